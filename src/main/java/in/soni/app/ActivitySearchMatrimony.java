package in.soni.app;

/** A keyword field whose search button opens the matrimony profiles for that keyword. */
public class ActivitySearchMatrimony extends ActivitySearchJob {

	@Override
	String searchTitle() {
		return "Search Matrimony";
	}

	@Override
	Class<?> listClass() {
		return ActivityMatrimonyDirectoryList.class;
	}
}
