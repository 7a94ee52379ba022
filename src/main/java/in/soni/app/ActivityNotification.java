/*
 * Shows the stored push notifications read from DBHelper in onCreate. The database is opened, read
 * into an in-memory list and closed before the list is bound, so the adapter never touches the
 * database.
 */
package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/** The push messages DBHelper stored, newest first, each with the time it came in. */
public class ActivityNotification extends Activity {

	ListView listNotification;
	TextView txtAlert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle(R.string.menu_notification);
		bar.setDisplayHomeAsUpEnabled(true);

		listNotification = findViewById(R.id.ListViewNotification);
		txtAlert = findViewById(R.id.txtAlert);

		DBHelper dbhelper = new DBHelper(this);
		dbhelper.openDataBase();
		// Each row is a String array: index 0 is the message, index 1 the time it came in.
		final ArrayList<String[]> rows = dbhelper.getAllNotifications();
		dbhelper.close();

		if (rows.size() > 0) {
			// getView is overridden so that each row fills both of its TextViews from the array
			// instead of the default single text.
			listNotification.setAdapter(new ArrayAdapter<String[]>(this, R.layout.list_item_chat_message, rows) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A recycled row is reused as is; only a fresh one is inflated.
					if (convertView == null)
						convertView = getLayoutInflater().inflate(R.layout.list_item_chat_message, parent, false);
					((TextView) convertView.findViewById(R.id.noti_msg)).setText(rows.get(position)[0]);
					((TextView) convertView.findViewById(R.id.noti_ontime)).setText(rows.get(position)[1]);
					return convertView;
				}
			});
		} else {
			// With no stored rows only txtAlert shows.
			txtAlert.setVisibility(View.VISIBLE);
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
		// Plays the closing animation that matches the Up button.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
