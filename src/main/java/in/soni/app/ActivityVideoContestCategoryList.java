package in.soni.app;

/** The video contest categories' titles; a tap opens nothing. */
public class ActivityVideoContestCategoryList extends ActivityMenuList {

	@Override
	String title() {
		return "Video Contest";
	}

	@Override
	String url() {
		return Constant.VideoContestGalleryCategoryAPI + "?accesskey=" + Constant.AccessKey;
	}

	@Override
	void open(int position) {
	}
}
