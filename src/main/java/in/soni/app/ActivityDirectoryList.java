/*
 * Loads a list of members from a JSON API, shows it and opens one member on tap. onCreate wires
 * the views and calls load(), whose getDataTask fetches and parses on a background thread via
 * parseJSONData and binds the rows in onPostExecute. Resume_ID, Rows and IOConnect are the state
 * shared between the two threads; subclasses change the layout, title, URL or detail screen
 * through the small overridable methods.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members whose name, city or gotra holds the "keyword" extra (all members without one). A row shows
 * name and city; a tap opens the member with the ids of the list as shown. The other member lists
 * extend this class and name only their URL and title (and the screen a tap opens).
 */
public class ActivityDirectoryList extends Activity {
	ListView listMenu;
	ProgressBar prgLoading;
	TextView txtAlert;

	/**
	 * Parallel to Rows: index i in both comes from the same element of "data", so a tapped
	 * position maps straight to its id.
	 */
	ArrayList<Integer> Resume_ID = new ArrayList<Integer>();
	ArrayList<HashMap<String, String>> Rows = new ArrayList<HashMap<String, String>>();

	int IOConnect = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle(listTitle());
		bar.setDisplayHomeAsUpEnabled(true);

		listMenu = findViewById(R.id.listMenu);
		prgLoading = findViewById(R.id.prgLoading);
		txtAlert = findViewById(R.id.txtAlert);

		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent iDetail = new Intent(ActivityDirectoryList.this, detailClass());
				// Sends the tapped id and the whole id list in list order; the lists read here are
				// the ones the last parseJSONData built.
				iDetail.putExtra("resume_id", Resume_ID.get(position));
				iDetail.putIntegerArrayListExtra("resume_array", Resume_ID);
				startActivity(iDetail);
				overridePendingTransition(R.anim.open_next, R.anim.close_next);
			}
		});

		load();
	}

	int layoutId() {
		return R.layout.directory_list;
	}

	String listTitle() {
		return "Directory";
	}

	String menuAPI() {
		return Constant.DirectoryMenuAPI;
	}

	String listURL() throws IOException {
		String keyword = getIntent().getStringExtra("keyword");
		// A null keyword gives an empty keyword parameter; otherwise it is form-encoded, so "Ram
		// Lal" is sent as "Ram+Lal".
		return menuAPI() + "?accesskey=" + Constant.AccessKey + "&keyword="
				+ (keyword == null ? "" : URLEncoder.encode(keyword, "UTF-8"));
	}

	Class<?> detailClass() {
		return ActivityDirectoryDetail.class;
	}

	void load() {
		new getDataTask().execute();
	}

	public class getDataTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the thread that creates the task, here the UI thread in load(); the views are
		 * only switched when the progress bar is not already showing.
		 */
		getDataTask() {
			if (!prgLoading.isShown()) {
				prgLoading.setVisibility(View.VISIBLE);
				txtAlert.setVisibility(View.GONE);
				listMenu.setVisibility(View.GONE);
			}
		}

		protected Void doInBackground(Void... values) {
			parseJSONData();
			return null;
		}

		protected void onPostExecute(Void v) {
			prgLoading.setVisibility(View.GONE);
			// The alert shows when the fetch threw an IOException or no member was parsed; a
			// JSONException midway keeps the rows read before it, so a partial list still shows.
			if (IOConnect == 0 && Resume_ID.size() > 0) {
				listMenu.setAdapter(new SimpleAdapter(ActivityDirectoryList.this, Rows,
						R.layout.directory_list_item, new String[] { "name", "city" },
						new int[] { R.id.txtText, R.id.txtSubText }));
				listMenu.setVisibility(View.VISIBLE);
			} else {
				txtAlert.setVisibility(View.VISIBLE);
			}
		}
	}

	public void parseJSONData() {
		// Fresh lists and a cleared flag mean each load starts from an empty state instead of
		// appending to an earlier one.
		Resume_ID = new ArrayList<Integer>();
		Rows = new ArrayList<HashMap<String, String>>();
		IOConnect = 0;
		try {
			String response = ActivityMenuList.get(listURL());

			JSONArray data = new JSONObject(response).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject member = data.getJSONObject(i).getJSONObject("Job_detail");
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("name", member.getString("name"));
				row.put("city", member.getString("city"));
				Resume_ID.add(member.getInt("id"));
				Rows.add(row);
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
