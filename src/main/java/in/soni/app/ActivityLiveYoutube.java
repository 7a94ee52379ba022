package in.soni.app;

/** The live broadcast: ActivityHistory loading the URL Constant.Live_Youtube. */
public class ActivityLiveYoutube extends ActivityHistory {
	@Override
	String title() {
		return "Live";
	}

	@Override
	String page() {
		return Constant.Live_Youtube;
	}

	@Override
	void load(String page) {
		webView1.loadUrl(page);
	}
}
