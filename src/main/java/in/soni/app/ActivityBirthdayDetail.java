package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A member's birthday card for the "resume_id" extra: name, birth date and photo. */
public class ActivityBirthdayDetail extends Activity {
	ActionBar bar;
	ScrollView sclDetail;
	ProgressBar prgLoading;
	TextView txtText, txtSubText, txtAlert;
	ImageView imgPreview;

	String Name, BirthDate, Image;
	int IOConnect = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthday_detail);

		bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle("Happy Birthday");
		bar.setDisplayHomeAsUpEnabled(true);

		sclDetail = (ScrollView) findViewById(R.id.sclDetail);
		prgLoading = (ProgressBar) findViewById(R.id.prgLoading);
		txtAlert = (TextView) findViewById(R.id.txtAlert);
		txtText = (TextView) findViewById(R.id.txtText);
		txtSubText = (TextView) findViewById(R.id.txtSubText);
		imgPreview = (ImageView) findViewById(R.id.imgPreview);

		new getDataTask().execute();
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
			if (IOConnect == 0 && Name != null) {
				txtText.setText(Name);
				txtSubText.setText("Birth date: " + BirthDate);
				new ImageLoader(ActivityBirthdayDetail.this).DisplayImage(
						Constant.AdminPageURL + Image, imgPreview);
				sclDetail.setVisibility(View.VISIBLE);
			} else {
				txtAlert.setVisibility(View.VISIBLE);
			}
		}
	}

	public void parseJSONData() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
			HttpGet httpGet = new HttpGet(Constant.DirectoryDetailAPI + "?accesskey="
					+ Constant.AccessKey + "&resume_id="
					+ getIntent().getIntExtra("resume_id", 0));
			HttpResponse httpResponse = httpClient.execute(httpGet);

			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent(), "UTF-8"));
			String line;
			String response = "";
			while ((line = bufferedReader.readLine()) != null) {
				response += line;
			}

			JSONArray data = new JSONObject(response).getJSONArray("data");
			if (data.length() > 0) {
				JSONObject member = data.getJSONObject(0).getJSONObject("Job_detail");
				BirthDate = member.getString("birth_date");
				Image = member.getString("image");
				Name = member.getString("name");
			}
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
