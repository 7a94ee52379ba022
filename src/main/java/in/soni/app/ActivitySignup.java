/*
 * Two independent forms post to the server from background tasks. Each button checks its fields
 * for emptiness, copies them into the shared fields, then starts an AsyncTask whose doInBackground
 * runs the blocking POST and stores the reply in Result, which onPostExecute hands to the matching
 * result handler on the main thread. Login and register both write Phone and Password, so these
 * hold whichever form was submitted last. Only a login reply that parses as JSON saves the client
 * into "MyPrefs" and moves on to MainActivity.
 */
package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Login (phone, password) and registration (name, phone, password, address, city) on one screen.
 * Login is the request and reply handling of ActivityMatrimonialSignup.getRequestLogin and
 * resultAlertLogin; a successful login opens MainActivity.
 */
public class ActivitySignup extends Activity {
	EditText edtPhone, edtPassword;
	EditText edtName, edtPhone1, edtPassword1, edtAddress, edtCity;
	Button btnLogin, btnSend;
	SharedPreferences prefs;

	String Name, Phone, Password, Address, City;
	/**
	 * Raw reply text, written on the background thread and read in onPostExecute; AsyncTask runs
	 * those two in that order.
	 */
	String Result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle("Login / Register");

		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		edtPhone = findViewById(R.id.edtPhone);
		edtPassword = findViewById(R.id.edtPassword);
		btnLogin = findViewById(R.id.btnLogin);
		edtName = findViewById(R.id.edtName);
		edtPhone1 = findViewById(R.id.edtPhone1);
		edtPassword1 = findViewById(R.id.edtPassword1);
		edtAddress = findViewById(R.id.edtAddress);
		edtCity = findViewById(R.id.edtCity);
		btnSend = findViewById(R.id.btnSend);

		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Not trimmed: a phone of only spaces passes the empty check and is sent as typed.
				Phone = edtPhone.getText().toString();
				Password = edtPassword.getText().toString();
				if (Phone.equals("") || Password.equals("")) {
					Toast.makeText(ActivitySignup.this, R.string.form_alert, Toast.LENGTH_SHORT).show();
				} else {
					// Each click starts a new task; the modal progress dialog keeps the buttons
					// from being pressed again meanwhile.
					new sendDataLogin().execute();
				}
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Name = edtName.getText().toString();
				Phone = edtPhone1.getText().toString();
				Password = edtPassword1.getText().toString();
				Address = edtAddress.getText().toString();
				City = edtCity.getText().toString();
				if (Name.equals("") || Phone.equals("") || Password.equals("") || Address.equals("")
						|| City.equals("")) {
					Toast.makeText(ActivitySignup.this, R.string.form_alert, Toast.LENGTH_SHORT).show();
				} else {
					new sendData().execute();
				}
			}
		});
	}

	public String getRequestLogin(String Phone, String Password) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost request = new HttpPost(Constant.LoginClientAPI + "?accesskey=" + Constant.AccessKey);
		// Returned when the POST or reading its reply throws; resultAlertLogin then fails to parse
		// it as JSON and shows failed_alert.
		String result = "Unable to connect.";
		try {
			// Sized for the four pairs added below.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("phone", Phone));
			nameValuePairs.add(new BasicNameValuePair("password", Password));
			// The device's ANDROID_ID goes along as device_id with each login.
			String deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceid));
			nameValuePairs.add(new BasicNameValuePair("api", "2"));

			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(request);
			result = ActivityMatrimonialSignup.request(response);
		} catch (Exception e) {}
		return result;
	}

	public void resultAlertLogin(String HasilProses) {
		// Each reply is trimmed before comparison, so a trailing newline still matches; an empty
		// reply means the credentials were refused.
		if (HasilProses.trim().equalsIgnoreCase("")) {
			Toast.makeText(this, "Invalid Mobile or Password or ID not activated.", Toast.LENGTH_SHORT).show();
		} else if (HasilProses.trim().equalsIgnoreCase("-1")) {
			Toast.makeText(this, "Invalid Key", Toast.LENGTH_SHORT).show();
		} else if (HasilProses.trim().equalsIgnoreCase("22")) {
			Toast.makeText(this, "You are already logged into other device.", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// A missing key in "data" throws and lands in the failed_alert branch; nothing is
				// saved then, because the puts only take effect at commit.
				JSONObject dataobj = new JSONObject(HasilProses).getJSONObject("data");

				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putString("user_id", dataobj.getString("id"));
				prefsEditor.putString("Name", dataobj.getString("name"));
				prefsEditor.putString("Phone", dataobj.getString("phone"));
				prefsEditor.putString("Password", dataobj.getString("password"));
				prefsEditor.putString("Address", dataobj.getString("address"));
				prefsEditor.putString("IsMatrimonial", dataobj.getString("is_matrimonial"));
				// commit writes synchronously, so MainActivity sees the client as soon as it
				// starts; finish then drops this screen from the back stack.
				prefsEditor.commit();

				startActivity(new Intent(ActivitySignup.this, MainActivity.class));
				overridePendingTransition(R.anim.open_next, R.anim.close_next);
				finish();
			} catch (Exception e) {
				Toast.makeText(this, R.string.failed_alert, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class sendDataLogin extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable with this overload, so it stays until onPostExecute
			// dismisses it.
			dialog = ProgressDialog.show(ActivitySignup.this, "", getString(R.string.sending_alert), true);
		}

		protected Void doInBackground(Void... values) {
			// Runs off the main thread and reads the Phone and Password the click handler just
			// set.
			Result = getRequestLogin(Phone, Password);
			return null;
		}

		protected void onPostExecute(Void v) {
			dialog.dismiss();
			resultAlertLogin(Result);
		}
	}

	public String getRequest() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost request = new HttpPost(Constant.SendSignUpAPI);
		// Returned when the POST fails; it matches neither reply code, so resultAlert shows
		// failed_alert.
		String result = "Unable to connect.";
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
			nameValuePairs.add(new BasicNameValuePair("name", Name));
			nameValuePairs.add(new BasicNameValuePair("phone", Phone));
			nameValuePairs.add(new BasicNameValuePair("password", Password));
			nameValuePairs.add(new BasicNameValuePair("address", Address));
			nameValuePairs.add(new BasicNameValuePair("city", City));

			// Form-encoded as UTF-8 so non-ASCII names, addresses and cities are sent intact.
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(request);
			result = ActivityMatrimonialSignup.request(response);
		} catch (Exception e) {}
		return result;
	}

	public void resultAlert(String HasilProses) {
		// Only "OK" in any case means accepted and an exact "-1" means the phone is taken;
		// anything else, including the connection default, is a failure. Registration never logs
		// in or leaves the screen.
		if (HasilProses.trim().equalsIgnoreCase("OK")) {
			Toast.makeText(this, "Your profile has been submitted and will be activated after admin confirmation",
					Toast.LENGTH_LONG).show();
		} else if (HasilProses.trim().equals("-1")) {
			Toast.makeText(this, "User already registered. Please login to continue.", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.failed_alert, Toast.LENGTH_SHORT).show();
		}
	}

	public class sendData extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ActivitySignup.this, "", getString(R.string.sending_alert), true);
		}

		protected Void doInBackground(Void... values) {
			Result = getRequest();
			return null;
		}

		protected void onPostExecute(Void v) {
			dialog.dismiss();
			resultAlert(Result);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
