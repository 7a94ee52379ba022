/*
 * Runs a matrimonial signup screen where a logged-in user enters a pay code, plus login and
 * list-loading helpers. Yes reveals the pay code field, while No and the login link return to
 * MainActivity. Submitting starts sendData, which calls getRequest on a background thread to post
 * the code and the stored user_id, then updates the screen from the shared Result field.
 * sendDataLogin follows the same route through getRequestLogin and resultAlertLogin, which saves
 * the user's details in the MyPrefs store that getRequest later reads. getDataTask fills the
 * gender and gotra lists through parseJSONData, then shows either the detail layout or the alert
 * text depending on IOConnect.
 */
package in.soni.app;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMatrimonialSignup extends FragmentActivity {
	
	/**
	 * Holds the same store name that onCreate and getRequest pass as a literal, so either one
	 * reaches the same preferences.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	/**
	 * Selects what getDataTask.onPostExecute reveals: 0 shows the detail scroll view, and any
	 * other value shows the alert text.
	 */
	int IOConnect = 0;
	Button btnSend, btnLogin, btnForgot, btnYes, btnNo, btnSubmitPaycode;
	Button btnShowLogin, btnShowRegister, btnGuestLogin;
	TextView txtAlert,txtSignupLink,txtLoginLink, txtHeading; 
	TextView txtForgotLink, txtMatriText, txtGuestSignUp; 
	EditText edtName,edtPhone,edtPassword, edtPayCode;
	ScrollView sclDetail;
	SharedPreferences prefs;
	LinearLayout lyt, matrilayout;
	ProgressBar prgLoading;
	static DBHelper dbhelper;

	String GotraApi, TaxCurrencyAPI;
	
	String Name, Phone, Password;
	String Comment= "", OrderList="";
	/**
	 * Written by doInBackground in sendData and sendDataLogin, then read in their onPostExecute,
	 * so it only holds a complete reply once the background step has finished.
	 */
	String Result;
	

	String CategoryApi, Category;
	ArrayList<String> GotraList, GotraId;
	ArrayList<String> CategoryList, CategoryId;
	String Address, City, Gotra, Father, DOB, Paycode;
	String LocationApi;

	EditText edtAddress, edtCity, edtGotra, edtFather, edtDOB;
	Spinner spinner, spinnerGotra, spinnerCategory;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrimonial_signup);
             	
    	ActionBar ab = getActionBar();
    	ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
    	ab.setTitle("Signup for Matrimonial");
    	// The bar is styled and titled first, then hidden, so none of it shows unless it is shown
    	// again later.
    	ab.hide();
    	
    	// The access key travels as a query parameter on the GET that parseJSONData sends.
    	GotraApi = Constant.GetGotraAPI+"?accesskey="+Constant.AccessKey;

    	edtPayCode = findViewById(R.id.edtPayCode);
    	matrilayout = findViewById(R.id.MatriDetailsLayout);
    	try{
    		txtMatriText = findViewById(R.id.txtMatriText);
    	} catch (Exception e){}
    	
    	// Matri_Text is null until Home has loaded the basic details (a push can open this screen first).
    	txtMatriText.setText(Html.fromHtml(Constant.Matri_Text == null ? "" : Constant.Matri_Text));
    	btnSend = findViewById(R.id.btnSend1);
    	btnSubmitPaycode = findViewById(R.id.btnSubmitPaycode);

    	btnYes = findViewById(R.id.btnYes);
    	btnNo = findViewById(R.id.btnNo);
    	
    	btnLogin = findViewById(R.id.btnLogin);
    	btnForgot = findViewById(R.id.btnForgot);
    	btnShowLogin = findViewById(R.id.btnShowLogin);
    	btnShowRegister = findViewById(R.id.btnShowRegister);
    	sclDetail = findViewById(R.id.sclDetail);
    	prgLoading = findViewById(R.id.prgLoading);
    	txtAlert = findViewById(R.id.txtAlert);
    	txtLoginLink = findViewById(R.id.txtLoginLink);
    	txtSignupLink = findViewById(R.id.txtSignupLink);
    	txtHeading= findViewById(R.id.txtHeading);
    	txtForgotLink = findViewById(R.id.txtForgotLink);
    	
    	btnGuestLogin = findViewById(R.id.btnGuestLogin);
    	lyt = findViewById(R.id.lytContent);
    	
		// Any failure is only shown as a toast, which leaves prefs null for code that reads it
		// later.
		try {
			prefs = this.getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();		
		}
		
		// Hiding progress bar
		prgLoading.setVisibility(View.INVISIBLE);
		
		// Expiry date check; the result is not used
		try{
			SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
			Date end_date = dateformat.parse("31/03/2017");
			Date today = new Date();
			today.after(end_date);
		} catch(Exception e){}
		
		// Shows both the details layout and the pay code field, which the layout may start hidden.
		btnYes.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {				
				matrilayout.setVisibility(View.VISIBLE);
				edtPayCode.setVisibility(View.VISIBLE);
			}
		});
		
		btnNo.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {				
				startActivity(new Intent(ActivityMatrimonialSignup.this,MainActivity.class));
				overridePendingTransition(R.anim.open_next, R.anim.close_next);
				finish();
			}
		});
		
		txtLoginLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ActivityMatrimonialSignup.this,MainActivity.class));
				overridePendingTransition(R.anim.open_next, R.anim.close_next);
				finish();
			}
		});
		
		// Only an exactly empty string is rejected, so a code of spaces such as "  " is still
		// sent.
		btnSubmitPaycode.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try{
					Paycode = edtPayCode.getText().toString();
					if (Paycode.equalsIgnoreCase("")) {
						Toast.makeText(ActivityMatrimonialSignup.this, R.string.form_alert,
						Toast.LENGTH_SHORT).show();
					} else {
						
						// Paycode is stored in the field just above, because doInBackground reads
						// that field rather than taking a parameter.
						new sendData().execute();
					}            
				} catch(Exception e){
					Toast.makeText(ActivityMatrimonialSignup.this, e.toString(), Toast.LENGTH_LONG).show();	
				}
				
			}});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
	/**
	 * Trimming matters because request ends every line with a newline, so a body of OK arrives as
	 * "OK\n". Any reply other than OK or Failed is only logged.
	 */
	public void resultAlert(String HasilProses) {

		if (HasilProses.trim().equalsIgnoreCase("OK")) {
			Toast.makeText(this, "Your profile has been submitted and will be activated after admin confirmation",
					Toast.LENGTH_LONG).show();
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
		} else if	(HasilProses.trim().equalsIgnoreCase("Failed")) {
			Toast.makeText(this, R.string.failed_alert, Toast.LENGTH_SHORT)
					.show();
		} else {
			Log.d("HasilProses", HasilProses);
		}
	}
	

	/**
	 * The dialog opened in onPreExecute is dismissed before the reply is checked, so it closes on
	 * every outcome.
	 */
	public class sendData extends AsyncTask<Void, Void, Void> {	
		ProgressDialog dialog;
	
		@Override
		protected void onPreExecute() {		
			dialog = ProgressDialog.show(ActivityMatrimonialSignup.this, "", 
					getString(R.string.sending_alert), true);
		}
		
		protected Void doInBackground(Void... values) {
	    	Result = getRequest(Paycode);
			
	        return null;
	    }
		
		protected void onPostExecute(Void v) {
			dialog.dismiss();
			// The fallback strings are compared without trimming because they come from getRequest
			// and request directly, not from a response body. Any other reply, including an error
			// text from the server, counts as success and hides the pay code controls.
			if (Result.trim().equals("-1") ) {			
				Toast.makeText(ActivityMatrimonialSignup.this, 
						"User already registered. Please login to continue.", 
						Toast.LENGTH_SHORT).show();
			}
			// getRequest's and request's texts for a request that failed or a reply that could not be read.
			else if (Result.equals("Unable to connect.") || Result.equals("Error")) {
				Toast.makeText(ActivityMatrimonialSignup.this, R.string.failed_alert, Toast.LENGTH_SHORT).show();
			}
			else{
				try{
					btnYes.setVisibility(View.GONE);
			    	btnNo.setVisibility(View.GONE);
			    	btnSubmitPaycode.setVisibility(View.GONE);
					edtPayCode.setVisibility(View.GONE);
					txtMatriText.setText("Your matrimonial request will be activated after approval.");
				} catch(Exception e){
					Toast.makeText(ActivityMatrimonialSignup.this, e.toString(), Toast.LENGTH_LONG).show();		
				}
			}
		}
	}
	
	/**
	 * Returns "Unable to connect." if building or sending the request throws, and returns
	 * request's "Error" if the body cannot be read. Any other value is the raw body with a
	 * trailing newline on each line.
	 */
	public String getRequest(String paycode) {
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpPost request = new HttpPost(Constant.SendMatrimonialSignUpAPI);
	    String result = "Unable to connect.";
	    try {
	    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(15);	    	
	    	nameValuePairs.add(new BasicNameValuePair("paycode", paycode));
			
	    	// user_id is the value resultAlertLogin stores after a login; if it has never been
	    	// stored, getString gives null.
	    	prefs = this.getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
	    	String user_id = (prefs.getString("user_id", null));
	    	
	    	nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
			
	        request.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
	        HttpResponse response = httpclient.execute(request);
            result = request(response);
            // The shutdown is skipped when execute throws, because the catch below jumps past it.
            httpclient.getConnectionManager().shutdown();
	    	
	    } catch (Exception e) {}
        return result;
	}
	
	/**
	 * Builds the fixed gender list as Gender, Male and Female with ids 0, 1 and 2, then downloads
	 * the gotra list. Network or JSON failures are swallowed, so GotraList can stay null or be
	 * only partly filled.
	 */
	public void parseJSONData() {
		try {
				CategoryList = new ArrayList<String>();
				CategoryId = new ArrayList<String>();
				
				CategoryList.add("Gender");
				CategoryId.add("0");
				CategoryList.add("Male");
				CategoryId.add("1");
				CategoryList.add("Female");
				CategoryId.add("2");
			
		} catch (Exception e){
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
		
		try {
			HttpClient httpClient = new DefaultHttpClient();			
		    HttpParams httpParams = httpClient.getParams();
		    // Both the connect timeout and the read timeout are 15000 ms, so a stalled server ends
		    // in the swallowed exception instead of hanging the task.
		    HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		    HttpConnectionParams.setSoTimeout(httpParams, 15000);			
			HttpGet httpGet = new HttpGet(GotraApi);						
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();				
			BufferedReader reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
		    String line;
	        String json = "";
	        while ((line = reader.readLine()) != null) {
	        	json = json + line;
	        }
			JSONObject jsonResponse = new JSONObject(json);			
			// Expects an object shaped like {"data":[{"categories":{"Category_name":...}}]}; a
			// missing key throws and ends parsing.
			JSONArray array = jsonResponse.getJSONArray("data");
			
			//Getting category
			GotraList = new ArrayList<String>();
			GotraId = new ArrayList<String>();
			// The placeholder entry Gotra sits first. With two data entries, GotraList becomes
			// Gotra plus the two names, size 3, and every id in GotraId is "0".
			GotraList.add("Gotra");
			GotraId.add("0");
			
			for (int i = 0; i < array.length(); i++)
	        {	
				GotraList.add(array.getJSONObject(i).getJSONObject("categories").getString("Category_name"));
				GotraId.add("0");
	        }
			
		} catch (Exception e) {		
		}
	}
	
	/**
	 * Checks the trimmed reply in order: empty means bad credentials or an inactive id, -1 means a
	 * bad key, 22 means another device is logged in. Anything else is parsed as JSON.
	 */
	public void resultAlertLogin(String HasilProses) {

		boolean is_matri = false;
		if (HasilProses.trim().equalsIgnoreCase("")) {
			Toast.makeText(this, "Invalid Mobile or Password or ID not activated.", Toast.LENGTH_SHORT)
					.show();
		} else if (HasilProses.trim().equalsIgnoreCase("-1")) {
			Toast.makeText(this, "Invalid Key", Toast.LENGTH_SHORT)
				.show();
		} else if (HasilProses.trim().equalsIgnoreCase("22")) {
			Toast.makeText(this, "You are already logged into other device.", Toast.LENGTH_SHORT)
			.show();
		} else {
			 try {
				 JSONObject jObj = new JSONObject (HasilProses);
				 JSONObject dataobj = jObj.getJSONObject("data");
				 
				 String id = dataobj.getString("id");
				 
				 // The edits are committed only when every getString succeeds; if any key is
				 // missing, nothing is saved and is_matri stays false.
				 SharedPreferences.Editor prefsEditor = prefs.edit();
				 prefsEditor.putString("user_id", id);
				 prefsEditor.putString("Name", dataobj.getString("name"));
				 prefsEditor.putString("Phone", dataobj.getString("phone"));
				 prefsEditor.putString("Password", dataobj.getString("password"));
				 prefsEditor.putString("Address", dataobj.getString("address"));
				 prefsEditor.putString("IsMatrimonial", dataobj.getString("is_matrimonial"));
				 
				 // Only the exact string 0 counts as not matrimonial, so a value such as 1 or 2
				 // leads to MainActivity.
				 if(dataobj.getString("is_matrimonial").equals("0")){
					 is_matri = false;
				 } else {
					 is_matri = true;
				 }
				 
				 prefsEditor.commit();
				 
			} catch (Exception e) {
			}         
			
			if(is_matri){
				startActivity(new Intent(ActivityMatrimonialSignup.this,MainActivity.class));
				overridePendingTransition(R.anim.open_next, R.anim.close_next);
				finish();
			}			
		}
	}
	
	/**
	 * The Name argument is not added to the form; only phone, password, the device's ANDROID_ID
	 * and api=2 are posted. Failures give the same fallback strings as getRequest.
	 */
	public String getRequestLogin(String Name, String Phone, String Password) {
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpPost request = new HttpPost(Constant.LoginClientAPI+"?accesskey="+Constant.AccessKey);
	    String result = "Unable to connect.";
	    try {
	    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);	    	
	    	nameValuePairs.add(new BasicNameValuePair("phone", Phone));
	    	nameValuePairs.add(new BasicNameValuePair("password", Password));
	    	String deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	    	nameValuePairs.add(new BasicNameValuePair("device_id", deviceid));
	    	nameValuePairs.add(new BasicNameValuePair("api", "2"));
			
	        request.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
	        HttpResponse response = httpclient.execute(request);
            result = request(response);
	    } catch (Exception e) {}
        return result;
	}
	
	/**
	 * Name, Phone and Password are read from the activity fields on the background thread, so they
	 * must be set before execute is called.
	 */
	public class sendDataLogin extends AsyncTask<Void, Void, Void> {	
		ProgressDialog dialog;
	
		@Override
		protected void onPreExecute() {		
			dialog = ProgressDialog.show(ActivityMatrimonialSignup.this, "", 
					getString(R.string.sending_alert), true);
		}
		
		protected Void doInBackground(Void... values) {
	    	Result = getRequestLogin(Name, Phone, Password);
			
	        return null;
	    }
		
		protected void onPostExecute(Void v) {
			dialog.dismiss();	
			resultAlertLogin(Result);			
		}
	}
	
	/**
	 * Rebuilds the body with a newline after every line, so callers must trim before comparing. If
	 * reading fails it returns "Error", even when part of the body was already read.
	 */
	public static String request(HttpResponse response) {
        String result = "Error";
        try {
            InputStream in = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder str = new StringBuilder();
            String line = null;
            while((line = reader.readLine()) != null) {
                str.append(line + "\n");
            }
            in.close();
            result = str.toString();
        } catch (Exception ex) {}
        return result;
    }
	
    /**
     * Work done in the constructor runs on whichever thread creates the task, so it must be
     * created on the UI thread because it changes views.
     */
    public class getDataTask extends AsyncTask<Void, Void, Void> { 
    	
		getDataTask() {		
			// Showing progress bar
			if (!prgLoading.isShown()) {				
				prgLoading.setVisibility(View.VISIBLE);
				
				txtAlert.setVisibility(View.GONE);
	    		sclDetail.setVisibility(View.INVISIBLE);
			}
		}
		
		protected Void doInBackground(Void... values) {
			parseJSONData();					
	        return null;
	    }
		
	    protected void onPostExecute(Void v) {	    	
	    	// Hiding progress bar	    	
	    	prgLoading.setVisibility(View.GONE);
	    	
			// The adapter is built from CategoryList, which parseJSONData fills before any network
			// step, so it exists even when the gotra download fails.
			ArrayAdapter<String> adapterCategoryList=new ArrayAdapter<String>(ActivityMatrimonialSignup.this, android.R.layout.simple_spinner_item, CategoryList);
			adapterCategoryList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			if (IOConnect == 0) {				
	    		// Showing detail layout
	    		sclDetail.setVisibility(View.VISIBLE);
	    	} else {
	    		// Showing alert text
	    		txtAlert.setVisibility(View.VISIBLE);
	    	}  	
	    }
    }	
	    
	/**
	 * Left-pads single digits to two characters, so pad(7) gives "07" while pad(12) gives "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
	
	@Override
	public void onBackPressed() {
		// finish is called after super so the activity closes, and the transition that follows
		// sets the closing animation.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
