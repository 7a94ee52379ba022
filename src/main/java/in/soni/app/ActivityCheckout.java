/*
 * Lets a user pledge a donation: the click handler checks the three fields, the sendData task
 * posts them from a background thread, and a toast reports the outcome. The form values and the
 * reply pass between the handler, the task and getRequest through the activity's fields, so the
 * task must be started only after onClick has filled them. The donation plans are shown as HTML
 * from Constant.DonationPlans.
 */
package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * Donation form, opened by Home's Donate button with "category_id": shows the donation plans that
 * Home loaded and sends name, phone and amount to SendDataAPI.
 */
public class ActivityCheckout extends Activity {
	TextView txtText;
	EditText edtName, edtPhone, edtAmount;
	Button btnSend;

	/**
	 * Filled by onClick before the task starts; Result is written on the background thread in
	 * doInBackground and read in onPostExecute on the UI thread.
	 */
	String Name, Phone, Amount, Result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle("Donate");
		bar.setDisplayHomeAsUpEnabled(true);

		txtText = findViewById(R.id.txtText);
		edtName = findViewById(R.id.edtName);
		edtPhone = findViewById(R.id.edtPhone);
		edtAmount = findViewById(R.id.edtAmount);
		btnSend = findViewById(R.id.btnSend);

		// Home loads the plans in the background; until then there is nothing to show.
		if (Constant.DonationPlans != null)
			txtText.setText(Html.fromHtml(Constant.DonationPlans));

		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Name = edtName.getText().toString();
				Phone = edtPhone.getText().toString();
				Amount = edtAmount.getText().toString();
				// trim() makes blank input count as empty, so a phone of "   " shows form_alert
				// and nothing is sent.
				if (Name.trim().equals("") || Phone.trim().equals("") || Amount.trim().equals("")) {
					Toast.makeText(ActivityCheckout.this, R.string.form_alert,
							Toast.LENGTH_SHORT).show();
				} else {
					new sendData().execute();
				}
			}
		});
	}

	public class sendData extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ActivityCheckout.this, "",
					getString(R.string.sending_alert), true);
		}

		/**
		 * Runs off the UI thread, where the network call in getRequest is allowed.
		 */
		protected Void doInBackground(Void... values) {
			Result = getRequest(Name, Phone, Amount);
			return null;
		}

		protected void onPostExecute(Void v) {
			dialog.dismiss();
			// Any reply other than OK, ignoring case and surrounding spaces, counts as failure,
			// including the "Unable to connect." default that getRequest keeps when the post
			// throws.
			if (Result.trim().equalsIgnoreCase("OK")) {
				Toast.makeText(ActivityCheckout.this, R.string.success_order,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ActivityCheckout.this, R.string.failed_alert,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Builds a UTF-8 form body of four fields, posts it and returns the reply text; every
	 * exception is swallowed, so the caller sees only the default string.
	 */
	public String getRequest(String name, String phone, String amount) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost request = new HttpPost(Constant.SendDataAPI);
		String result = "Unable to connect.";
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			// A missing "category_id" extra is sent as 0.
			nameValuePairs.add(new BasicNameValuePair("category_id",
					String.valueOf(getIntent().getIntExtra("category_id", 0))));
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("phone", phone));
			nameValuePairs.add(new BasicNameValuePair("amount", amount));

			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(request);
			result = ActivityMatrimonialSignup.request(response);
		} catch (Exception e) {
		}
		return result;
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
		// Ends the screen directly and plays the same closing animation as the Up button.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
