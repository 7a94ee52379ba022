package in.soni.app;

/** The gotra page: ActivityHistory on Constant.Gotra. */
public class ActivityGotra extends ActivityHistory {
	@Override
	String title() {
		return "Gotra";
	}

	@Override
	String page() {
		return Constant.Gotra;
	}
}
