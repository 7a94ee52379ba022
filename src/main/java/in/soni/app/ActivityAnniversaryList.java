package in.soni.app;

/** Members whose wedding anniversary is today. */
public class ActivityAnniversaryList extends ActivityDirectoryList {

	@Override
	String listTitle() {
		return "Today's Anniversaries";
	}

	@Override
	String listURL() {
		return Constant.AnniversaryMenuAPI + "?accesskey=" + Constant.AccessKey;
	}
}
