package in.soni.app;

import android.view.View;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/** A video's detail: ActivityPackageDetail on the video API, its record's "Video" page in the WebView. */
public class ActivityVideoGalleryDetail extends ActivityPackageDetail {
	@Override
	String detailAPI() {
		return Constant.VideoGalleryDetailAPI;
	}

	@Override
	void show(JSONObject detail) throws JSONException {
		bar.setTitle(detail.getString("Menu_name"));
		txtText.setText(detail.getString("Menu_name"));
		imgPreview.setVisibility(View.GONE);
		txtDescription.getSettings().setJavaScriptEnabled(true);
		txtDescription.setWebViewClient(new WebViewClient());
		txtDescription.loadUrl(detail.getString("Video"));
	}
}
