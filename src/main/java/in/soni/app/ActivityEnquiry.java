/*
 * Sends a free-text enquiry about a member: the Send handler checks that the message is not blank,
 * the sendData task posts it on a background thread through getRequest, and a toast reports the
 * reply. Message and Result are the fields through which the handler, the task and getRequest
 * share state, so the task relies on onClick having set Message first.
 */
package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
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

/**
 * Enquiry about a member, opened from the member detail's Call Now dialog with "resume_id" (the
 * member) and "company_id" (the logged-in user): the message is sent to SendEnquiryAPI.
 */
public class ActivityEnquiry extends Activity {
	EditText edtComment;
	Button btnSend;

	/**
	 * Message is set on the UI thread before the task runs; Result is written in doInBackground
	 * and read in onPostExecute.
	 */
	String Message, Result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enquiry);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle(R.string.menu_enquiry);
		bar.setDisplayHomeAsUpEnabled(true);

		edtComment = findViewById(R.id.edtComment);
		btnSend = findViewById(R.id.btnSend);

		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message = edtComment.getText().toString();
				// A message of only spaces counts as empty and shows form_alert.
				if (Message.trim().equals("")) {
					Toast.makeText(ActivityEnquiry.this, R.string.form_alert,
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
			dialog = ProgressDialog.show(ActivityEnquiry.this, "",
					getString(R.string.sending_alert), true);
		}

		protected Void doInBackground(Void... values) {
			Result = getRequest(Message);
			return null;
		}

		protected void onPostExecute(Void v) {
			dialog.dismiss();
			// Only a reply of OK, ignoring case and surrounding spaces, counts as sent; the
			// "Unable to connect." default, kept when the post throws, shows failed_enquiry.
			if (Result.trim().equalsIgnoreCase("OK")) {
				Toast.makeText(ActivityEnquiry.this, R.string.success_enquiry,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ActivityEnquiry.this, R.string.failed_enquiry,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Posts resume_id, company_id and message as a UTF-8 form and returns the reply text; any
	 * exception is swallowed and leaves the default string.
	 */
	public String getRequest(String message) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost request = new HttpPost(Constant.SendEnquiryAPI);
		String result = "Unable to connect.";
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// resume_id is read as an int with 0 when the extra is missing, while company_id is
			// read as a String extra.
			nameValuePairs.add(new BasicNameValuePair("resume_id",
					String.valueOf(getIntent().getIntExtra("resume_id", 0))));
			nameValuePairs.add(new BasicNameValuePair("company_id",
					getIntent().getStringExtra("company_id")));
			nameValuePairs.add(new BasicNameValuePair("message", message));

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
		// Closes with the same animation as the Up button.
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
