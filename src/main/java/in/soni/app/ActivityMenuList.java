/*
 * Fetches a JSON list of titles, shows it and reacts to taps. onCreate sets up the views and
 * starts getDataTask, whose doInBackground runs parseJSONData on a worker thread to fill Menu_ID
 * and Menu_name, and whose onPostExecute binds the names or shows txtAlert. Subclasses reuse this
 * flow by overriding title(), url() and open(); the static get() is also the HTTP reader for the
 * directory and detail screens.
 */
package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of the titles of one category ("category_id", "category_name"); a tap opens the item in
 * ActivityPackageDetail. The other list screens on a {"data":[{"Menu":{...}}]} reply extend it and
 * name only their URL, title and what a tap opens.
 */
public class ActivityMenuList extends Activity {

	ListView listMenu;
	ProgressBar prgLoading;
	TextView txtAlert;

	/**
	 * Parallel lists: entry i of each comes from the same "Menu" object, so a tap position indexes
	 * both.
	 */
	ArrayList<Long> Menu_ID = new ArrayList<Long>();
	ArrayList<String> Menu_name = new ArrayList<String>();

	// Set to 1 only when the fetch fails with an IOException.
	int IOConnect = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle(title());
		bar.setDisplayHomeAsUpEnabled(true);

		listMenu = findViewById(R.id.listMenu);
		prgLoading = findViewById(R.id.prgLoading);
		txtAlert = findViewById(R.id.txtAlert);

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});

		new getDataTask().execute();
	}

	/** The action bar title: the category name the caller gives. */
	String title() {
		return getIntent().getStringExtra("category_name");
	}

	/** The list's URL with its parameters. */
	String url() {
		// category_id defaults to 0 when the caller gives none.
		return Constant.MenuAPI + "?accesskey=" + Constant.AccessKey + "&category_id="
				+ getIntent().getIntExtra("category_id", 0);
	}

	/** Opens the tapped item. */
	void open(int position) {
		Intent iDetail = new Intent(this, ActivityPackageDetail.class);
		// Sent as a long; ActivityPackageDetail reads it with getExtras().get, so the type does
		// not matter there.
		iDetail.putExtra("menu_id", Menu_ID.get(position));
		startActivity(iDetail);
		overridePendingTransition(R.anim.open_next, R.anim.close_next);
	}

	public class getDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The constructor runs on the UI thread in onCreate, before execute, so the progress bar
		 * shows while the fetch runs.
		 */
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
			// The alert shows on an IOException or an empty list; a JSONException after some items
			// leaves those items in the list, and they are shown.
			if (IOConnect == 0 && Menu_ID.size() > 0) {
				listMenu.setAdapter(new ArrayAdapter<String>(ActivityMenuList.this,
						R.layout.menu_list_item, R.id.txtText, Menu_name));
			} else {
				txtAlert.setVisibility(View.VISIBLE);
			}
		}
	}

	/** The body of a GET of url, its lines joined; connecting and reading give up after 15 s. */
	static String get(String url) throws IOException {
		// A new client per call, with 15000 ms for both connecting and waiting on the socket.
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
		HttpResponse httpResponse = httpClient.execute(new HttpGet(url));

		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				httpResponse.getEntity().getContent(), "UTF-8"));
		String line;
		String response = "";
		// readLine drops line breaks, so a body of "{\"data\":" and "[]}" on two lines comes back
		// as "{\"data\":[]}", enough for JSON but not for text whose newlines matter.
		while ((line = bufferedReader.readLine()) != null) {
			response += line;
		}
		return response;
	}

	public void parseJSONData() {
		try {
			String response = get(url());

			JSONArray data = new JSONObject(response).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject menu = data.getJSONObject(i).getJSONObject("Menu");
				// Menu_ID arrives as a string and is parsed to a long, so "42" becomes 42L.
				Menu_ID.add(Long.parseLong(menu.getString("Menu_ID")));
				Menu_name.add(menu.getString("Menu_name"));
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
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
