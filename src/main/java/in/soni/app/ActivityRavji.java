package in.soni.app;

/** The Rao ji page: ActivityHistory on Constant.Ravji. */
public class ActivityRavji extends ActivityHistory {
	@Override
	String title() {
		return "Rao Ji";
	}

	@Override
	String page() {
		return Constant.Ravji;
	}
}
