package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of one item (event, blog post, organisation...) for the "menu_id" extra: title, image and
 * HTML text. ActivityAdDetail, ActivityPopupDetail and ActivityVideoGalleryDetail are this screen
 * on another API.
 */
public class ActivityPackageDetail extends Activity {
	ActionBar bar;
	ScrollView sclDetail;
	ProgressBar prgLoading;
	TextView txtText, txtAlert;
	ImageView imgPreview;
	WebView txtDescription;

	/** The record of the reply; stays null when no row came back. */
	JSONObject Menu_detail;
	int IOConnect = 0;

	/** The API this screen reads the record from. */
	String detailAPI() {
		return Constant.MenuDetailAPI;
	}

	int layoutId() {
		return R.layout.package_detail;
	}

	/** The record's URL: the "menu_id" extra (a long, or a String on the video screen). */
	String detailURL() {
		return detailAPI() + "?accesskey=" + Constant.AccessKey + "&menu_id="
				+ getIntent().getExtras().get("menu_id");
	}

	/** The key of the record in each element of the reply's "data". */
	String recordKey() {
		return "Menu_detail";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());

		bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle(R.string.detail);
		bar.setDisplayHomeAsUpEnabled(true);

		sclDetail = findViewById(R.id.sclDetail);
		prgLoading = findViewById(R.id.prgLoading);
		txtAlert = findViewById(R.id.txtAlert);
		txtText = findViewById(R.id.txtText);
		imgPreview = findViewById(R.id.imgPreview);
		txtDescription = findViewById(R.id.txtDescription);

		new getDataTask().execute();
	}

	/** Shows the record; the video screen overrides it. */
	void show(JSONObject detail) throws JSONException {
		bar.setTitle(detail.getString("Menu_name"));
		txtText.setText(detail.getString("Menu_name"));
		txtDescription.loadDataWithBaseURL(Constant.AdminPageURL,
				detail.getString("Description"), "text/html", "UTF-8", null);
		new ImageLoader(this).DisplayImage(
				Constant.AdminPageURL + detail.getString("Menu_image"), imgPreview);
	}

	public class getDataTask extends AsyncTask<Void, Void, Void> {
		getDataTask() {
			prgLoading.setVisibility(View.VISIBLE);
			txtAlert.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			parseJSONData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			prgLoading.setVisibility(View.GONE);
			try {
				if (IOConnect == 0 && Menu_detail != null) {
					show(Menu_detail);
					sclDetail.setVisibility(View.VISIBLE);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			txtAlert.setVisibility(View.VISIBLE);
		}
	}

	/** Reads the record at detailURL(). */
	public void parseJSONData() {
		try {
			String response = ActivityMenuList.get(detailURL());

			JSONArray data = new JSONObject(response).getJSONArray("data");
			if (data.length() > 0)
				Menu_detail = data.getJSONObject(0).getJSONObject(recordKey());
		} catch (IOException e) {
			IOConnect = 1;
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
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
