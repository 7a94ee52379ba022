package in.soni.app;

/** A web page (e.g. a member's resume) from the "URL" extra: ActivityLiveYoutube on that URL. */
public class ActivityPayu extends ActivityLiveYoutube {
	@Override
	String title() {
		return "View";
	}

	@Override
	String page() {
		return getIntent().getStringExtra("URL");
	}
}
