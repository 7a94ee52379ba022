package in.soni.app;

/** The gallery categories' titles; a tap opens nothing. */
public class ActivityGalleryCategoryList extends ActivityMenuList {

	@Override
	String title() {
		return "Gallery";
	}

	@Override
	String url() {
		return Constant.GalleryCategoryAPI + "?accesskey=" + Constant.AccessKey;
	}

	@Override
	void open(int position) {
	}
}
