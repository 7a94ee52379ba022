package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * A text page in a WebView: the samaj history that Home loaded into Constant.History, or txtAlert
 * while it is not loaded. ActivityRavji, ActivityGotra, ActivityLiveYoutube and ActivityPayu are
 * this screen on another page.
 */
public class ActivityHistory extends Activity {
	WebView webView1;
	TextView txtAlert;

	String title() {
		return "History";
	}

	/** The HTML (or, where load() is overridden, the URL) to show; null when not loaded yet. */
	String page() {
		return Constant.History;
	}

	void load(String page) {
		webView1.loadDataWithBaseURL(Constant.AdminPageURL, page, "text/html", "UTF-8", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wview);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle(title());
		bar.setDisplayHomeAsUpEnabled(true);

		webView1 = findViewById(R.id.webView1);
		txtAlert = findViewById(R.id.txtAlert);
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.setWebViewClient(new WebViewClient());

		if (page() == null) {
			webView1.setVisibility(View.GONE);
			txtAlert.setVisibility(View.VISIBLE);
		} else {
			load(page());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
