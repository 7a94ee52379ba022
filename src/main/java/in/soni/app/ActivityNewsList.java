package in.soni.app;

/** The news titles; a tap opens the item in ActivityPackageDetail, as in ActivityMenuList. */
public class ActivityNewsList extends ActivityMenuList {

	@Override
	String title() {
		return "News";
	}

	@Override
	String url() {
		return Constant.NewsAPI + "?accesskey=" + Constant.AccessKey;
	}
}
