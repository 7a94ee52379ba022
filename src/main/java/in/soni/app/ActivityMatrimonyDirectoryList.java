package in.soni.app;

/** Matrimony profiles holding the "keyword" extra (all without one); a tap opens the profile. */
public class ActivityMatrimonyDirectoryList extends ActivityDirectoryList {

	@Override
	String listTitle() {
		return "Matrimony";
	}

	@Override
	String menuAPI() {
		return Constant.MatrimonyDirectoryMenuAPI;
	}

	@Override
	Class<?> detailClass() {
		return ActivityMatrimonyDirectoryDetail.class;
	}
}
