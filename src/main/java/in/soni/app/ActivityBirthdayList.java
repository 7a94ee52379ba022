package in.soni.app;

/** Members whose birthday is today; a tap opens the birthday card. */
public class ActivityBirthdayList extends ActivityDirectoryList {

	@Override
	String listTitle() {
		return "Today's Birthdays";
	}

	@Override
	String listURL() {
		return Constant.BirthdayMenuAPI + "?accesskey=" + Constant.AccessKey;
	}

	@Override
	Class<?> detailClass() {
		return ActivityBirthdayDetail.class;
	}
}
