/*
 * Handles push-notification broadcasts for two action strings. For an opened message, it reads the
 * extras bundle stored under the action name. If a phone and password are saved in preferences, it
 * starts MainActivity carrying the nextActivity value; otherwise it starts the signup screen. It
 * also opens an http or https openURL in a viewer. For a received message, it stores the message
 * text through DBHelper.
 */
package in.soni.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class customHandler extends BroadcastReceiver {

	private String TAG = "PB3";
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		Intent i = null;
		Log.d(TAG, "action=" + action);
		// Preferences are read again on every broadcast. Of the values read, only Phone and
		// Password affect the flow below.
		prefs = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		String Phone = prefs.getString("Phone", null);
		String UserId = prefs.getString("user_id", null);
		String Password = prefs.getString("Password", null);
		String adminid = prefs.getString("adminid", null);
		String address = prefs.getString("address", null);
		String city = prefs.getString("city", null);
		String adminPhone = prefs.getString("admin_phone", null);
		String adminEmail = prefs.getString("admin_email", null);
		String adminName = prefs.getString("admin_name", null);
		String Name = prefs.getString("Name", null);
		String City = prefs.getString("City", null);
		String Address = prefs.getString("Address", null);

		// Push Message Opened
		if (action.equals("com.pushbots.MSG_OPEN")) {

			// Extract PushBots Notification Data
			Bundle Extras = intent.getExtras().getBundle(
					"com.pushbots.MSG_OPEN");

			Log.i(TAG,
					"User clicked notification with Message: "
							+ Extras.get("message"));
			if (Extras.get("article_id") != null)
				Log.i(TAG, "Article Id: " + Extras.get("article_id"));

			// Build the app's launch intent
			Intent launchIntent = new Intent(context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName()));
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// Open a stated Activity
			String nextActivity = Extras.getString("nextActivity");
			if (null != nextActivity) {
				try {
					Log.i(TAG, "Opening Custom Activity " + nextActivity);
					if (Phone != null && Password != null) {
						i = new Intent(context, MainActivity.class);
						i.putExtra("notific", nextActivity);

						// NEW_TASK is needed to start an activity from a receiver context.
						// REORDER_TO_FRONT brings an existing MainActivity forward rather than
						// stacking a new one, and the "notific" extra passes the activity name on
						// to it.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					} else
						context.startActivity(new Intent(context, ActivitySignup.class)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String openurl = Extras.getString("openURL");
			// Only http or https URLs are opened, and null or any other scheme is skipped. When a
			// message carries both nextActivity and openURL, the viewer starts first and
			// MainActivity starts after it.
			if (openurl != null
					&& (openurl.startsWith("http://") || openurl
							.startsWith("https://"))) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openurl));
				viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Log.d(TAG, "Opening url: " + openurl);
				context.startActivity(viewIntent);
			}
			// i is set only in the logged-in branch, and the pushData bundle's extras are merged
			// into it before it starts.
			if (null != i) {
				// Optional- add Pushbots data Extras
				i.putExtras(intent.getBundleExtra("pushData"));
				// Start the Activity
				context.startActivity(i);
			}

		}

		else if (action.equals("com.pushbots.MSG_RECEIVE")) {
			Bundle Extras = intent.getExtras().getBundle(
					"com.pushbots.MSG_RECEIVE");
			Log.i(TAG,
					"User received notification with Message: "
							+ Extras.get("message"));
			// Each received message opens the database, inserts one row and closes it again. Any
			// Throwable from addNotification is caught, so close still runs.
			DBHelper myDbHelper;
			myDbHelper = new DBHelper(context);
			myDbHelper.openDataBase();

			try {
				myDbHelper.addNotification(Extras.getString("message"));
			} catch (Throwable t) {
			}

			myDbHelper.close();

		}

	}

}
