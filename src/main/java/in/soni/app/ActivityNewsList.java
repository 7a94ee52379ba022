package in.soni.app;

/** The news titles; a tap opens nothing. */
public class ActivityNewsList extends ActivityMenuList {

	@Override
	String title() {
		return "News";
	}

	@Override
	String url() {
		return Constant.NewsAPI + "?accesskey=" + Constant.AccessKey;
	}

	@Override
	void open(int position) {
	}
}
