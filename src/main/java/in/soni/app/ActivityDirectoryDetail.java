/*
 * Shows one directory member's profile. onCreate wires the views and buttons, reads resume_id and
 * resume_array from the launching Intent, builds MenuDetailAPI and starts getDataTask. The task
 * runs parseJSONData off the UI thread, which downloads the JSON reply and copies the record's
 * keys into the many String fields. onPostExecute then reads those same fields on the UI thread
 * and builds an HTML table for txtDescription. Next, previous, swipes and relative links each open
 * a new instance of this activity with another id and the same id list, so Resume_ID_List travels
 * from screen to screen. A second WebView shows an advert page, loaded from the network or, when
 * offline, from a bundled asset.
 */
package in.soni.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDirectoryDetail extends Activity implements SimpleGestureFilter.SimpleGestureListener {
	/**
	 * Name of the SharedPreferences file opened when the call button's Yes choice reads user_id
	 * for the enquiry screen.
	 */
	public static final String MyPREFERENCES = "MyPrefs";

	/**
	 * Created in onCreate with this activity as its listener. dispatchTouchEvent feeds it every
	 * touch, which is how onSwipe gets called.
	 */
	private SimpleGestureFilter detector;
	float x1, x2, y1, y2;
	LinearLayout detailLayout;

	/**
	 * Static, so one id list is shared by every instance of this screen. onCreate replaces it with
	 * the list from the Intent, and next, previous, swipes and rel: links pass it on unchanged.
	 * The order of this list alone decides which profile next and previous open.
	 */
	static ArrayList<Integer> Resume_ID_List = new ArrayList<Integer>();

	/**
	 * txtDescription renders the generated profile table and handles its rel: links. webSlider
	 * shows the advert page and has JavaScript turned on.
	 */
	WebView txtDescription, webSlider;
	ImageView imgPreview;
	TextView txtText, txtSubText, txtAlert;
	ProgressBar prgLoading;

	ImageLoader imageLoader;
	ScrollView sclDetail;

	Button btnNext, btnPrevious, btnCallNow, btnView;

	ActionBar bar;

	SharedPreferences prefs;

	/**
	 * Request URL built in onCreate from the resume id. parseJSONData reads it on the worker
	 * thread, so it has to be set before getDataTask is executed.
	 */
	String MenuDetailAPI;

	/**
	 * Boxed Integer, so Resume_ID_List.indexOf compares by value with equals when next, previous
	 * and swipes look up the current position.
	 */
	Integer Resume_ID;
	/**
	 * Doubles as the success flag. It stays null until parseJSONData reads a record, is set back
	 * to null on a JSONException, and onPostExecute renders the profile only when it is non-null.
	 */
	String Resume_Name;
	String Resume_Salary;
	String Resume_Qualification;
	String Resume_Age;
	String Resume_Gender;
	String Resume_Experiene;
	String Resume_Other;
	String Resume_Job;
	String Resume_Email;
	String Resume_Mobile;
	String Resume_Image;
	String Resume_Resume;
	String Resume_Address;
	String Resume_ontime;

	/**
	 * These fields hold the raw strings of the Job_detail object. parseJSONData rewrites
	 * is_manglik, birth_date, married_date and Resume_Age. onPostExecute overwrites Resume_Mobile
	 * and Resume_Address when they are masked.
	 */
	String salutation;
	String birth_date;
	String birth_time;
	String anniversary_date;
	String birth_place;
	String address2;
	String city;
	String tehsil;
	String village;
	String pincode;
	String state;
	String country;
	String gotra;
	String mother_gotra;
	String sasur_gotra;
	String sasu_gotra;
	String job_details;
	String education;
	String job_type;
	String job_business;
	String search_tags;
	String origin;
	String ex_husband;
	String married;
	String married_date;
	/**
	 * Each relative field holds a profile id as text. The value "0" means no such relative, and
	 * any other value becomes a rel: link in the table.
	 */
	String father;
	String mother;
	String brother;
	String brother2;
	String brother3;
	String brother4;
	String brother5;
	String brother6;
	String brother7;
	String brother8;
	String brother9;

	String brother10;
	String sister;
	String sister2;
	String sister3;
	String sister4;
	String sister5;
	String sister6;
	String sister7;
	String sister8;
	String sister9;
	String sister10;
	String son;
	String son2;
	String son3;
	String son4;
	String son5;
	String son6;
	String son7;
	String son8;
	String son9;
	String son10;
	String daughter;
	String daughter2;
	String daughter3;
	String daughter4;
	String daughter5;
	String daughter6;
	String daughter7;
	String daughter8;
	String daughter9;
	String daughter10;
	/**
	 * hide_address and hide_mobile are compared only with "1". Any other value, including empty,
	 * leaves the address or number visible.
	 */
	String hide_address;
	String hide_mobile;
	String dada;
	String dadi;
	/**
	 * is_intercast is compared with "0". Any other value adds "(Other Caste)" beside the spouse
	 * name in the table.
	 */
	String is_intercast;
	String is_manglik;
	String wife2;
	String spouse;

	ImageButton btnAdd;

	/**
	 * Set to 1 by parseJSONData when an IOException ends the download, and onPostExecute then
	 * shows txtAlert instead of the profile. It starts at 0, and each instance starts a single
	 * getDataTask from onCreate.
	 */
	int IOConnect = 0;
	DecimalFormat formatData = new DecimalFormat("#.##");

	// ///////////////////////////////////////////
	// //////////// ACTIVITY OVERRIDE METHOD ////////////////
	// ///////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_detail);

		detector = new SimpleGestureFilter(this, this);

		// getActionBar is used without a null check, so the theme must provide an action bar. The
		// title set just below is only shown until onPostExecute replaces it with the salutation
		// and the name.
		bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.header)));

		bar.setTitle("Member Details");

		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);

		// Initializing UI variable.
		imgPreview = findViewById(R.id.imgPreview);
		txtText = findViewById(R.id.txtText);
		txtSubText = findViewById(R.id.txtSubText);
		txtDescription = findViewById(R.id.txtDescription);
		btnAdd = findViewById(R.id.btnAdd);

		// Hidden when the screen opens. Its click listener, set further down, opens inputDialog.
		btnAdd.setVisibility(View.GONE);

		sclDetail = findViewById(R.id.sclDetail);
		prgLoading = findViewById(R.id.prgLoading);
		txtAlert = findViewById(R.id.txtAlert);
		btnNext = findViewById(R.id.btnNextJob);
		btnPrevious = findViewById(R.id.btnPrevJob);
		btnCallNow = findViewById(R.id.btnCallNow);
		btnView = findViewById(R.id.btnView);
		webSlider = findViewById(R.id.webAd);

		webSlider.getSettings().setJavaScriptEnabled(true);
		// Online, the advert URL carries the access key and a fixed id. Offline, the bundled
		// 404.html asset is loaded instead, so no request is attempted.
		if (isNetworkAvailable()) {
			webSlider.loadUrl(Constant.InnerAd + "?accesskey="
					+ Constant.AccessKey + "&id=16");
		} else {
			webSlider.loadUrl("file:///android_asset/404.html");
		}
		webSlider.setVerticalScrollBarEnabled(false);
		webSlider.setHorizontalScrollBarEnabled(false);

		// Every link tapped on the advert page passes through this handler. Returning true tells
		// the WebView not to load the link itself, so the advert page stays where it is.
		webSlider.setWebViewClient(new WebViewClient() {
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links are always opened by an outside app; the in-app
				// handlers behind the status checks are never reached.
				if (!url.contains("market://") && !url.contains("play.google.com")
						&& !url.contains("maps") && !url.contains("plus.google.com")
						&& !url.contains("mailto:") && !url.contains("facebook.com")
						&& !url.contains("instagram.com") && !url.contains("#external")
						&& !url.contains("twitter.com") && !url.contains("vid:")
						&& !url.contains("geo:") && !url.contains("sms:")) {
					int Status = 0;
					if (Status != 1) {
						// true is returned even when starting the view intent fails. The advert
						// WebView therefore never navigates away on a tap.
						try {
							view.getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (ActivityNotFoundException e) {
							// No app on the device opens this link.
						}
						return true;
					} else if (url.startsWith("ad:")) {
						if (url.startsWith("news:")) {
							if (url.startsWith("app:directory")) {
								if (!url.contains("tel:")) {
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
											ActivityDirectoryDetail.this);
									// set message
									alertDialogBuilder.setMessage(
											"Do you want to make a call?")
											.setTitle("Call Us");
									alertDialogBuilder.setPositiveButton("Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													view.getContext()
															.startActivity(
																	new Intent(
																			Intent.ACTION_VIEW,
																			Uri.parse(url)));
													dialog.dismiss();
												}
											});
									alertDialogBuilder.setNegativeButton("No",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
												}
											});
									alertDialogBuilder.show();
									return true;
								} else if (url.endsWith(".mp4")
										|| url.endsWith(".avi")
										|| url.endsWith(".flv")) {
									try {
										Intent intent = new Intent(
												android.content.Intent.ACTION_VIEW);
										intent.setDataAndType(Uri.parse(url),
												"video/mp4");
										view.getContext().startActivity(intent);
									} catch (Exception e) {
									}
									return true;
								} else if (url.endsWith("app-live")) {
									if (url.contains("whatsapp:")) {
										if (!url.endsWith("share_android")) {
											Intent sharingIntent = new Intent(
													android.content.Intent.ACTION_SEND);
											sharingIntent.putExtra(
													android.content.Intent.EXTRA_SUBJECT,
													getString(R.string.app_name));
											sharingIntent
													.putExtra(
															android.content.Intent.EXTRA_TEXT,
															"Download our app:\n"
																	+ "\""
																	+ getString(R.string.app_name)
																	+ "\" "
																	+ "\n"
																	+ "https://play.google.com/store/apps/details?id="
																	+ getPackageName());
											sharingIntent.setType("text/plain");
											startActivity(Intent.createChooser(
													sharingIntent, "Share"));

											return true;
										} else if (!url.endsWith("exit_android")) {
											android.os.Process
													.killProcess(android.os.Process
															.myPid());
											System.exit(1);

											return true;
										} else if (url.endsWith("#external")) {
											if (url.endsWith(".mp3")
													|| url.endsWith(".wav")) {
												try {
													Intent intent = new Intent(
															Intent.ACTION_VIEW);

													intent.setDataAndType(
															Uri.parse(url),
															"audio/mp3");
													view.getContext()
															.startActivity(
																	intent);
												} catch (Exception e) {
												}
												return true;
											} else {
												return super
														.shouldOverrideUrlLoading(
																view, url);
											}
										} else {
											view.getContext()
													.startActivity(
															new Intent(
																	Intent.ACTION_VIEW,
																	Uri.parse(url)));

											return true;
										}
									} else {
										Intent intent = new Intent(
												Intent.ACTION_SENDTO,
												Uri.parse(url.replace(
														"whatsapp", "smsto")));
										intent.putExtra("sms_body", " ");
										intent.setPackage("com.whatsapp");
										startActivity(Intent
												.createChooser(intent, ""));

										return true;
									}
								} else {
									try {
										startActivity(new Intent(view
												.getContext(),
												ActivityLiveYoutube.class));

										overridePendingTransition(
												R.anim.open_next,
												R.anim.close_next);
									} catch (Exception ex) {

									}
									return true;
								}
							} else {
								try {
									startActivity(new Intent(view.getContext(),
											ActivitySearchJob.class));
									overridePendingTransition(
											R.anim.open_next, R.anim.close_next);
								} catch (Exception ex) {

								}
								return true;
							}
						} else {
							try {
								String[] separated = url.split(":");

								Intent detailIntent = new Intent(view
										.getContext(),
										ActivityPackageDetail.class);
								detailIntent.putExtra("menu_id",
										Long.parseLong(separated[1]));

								ActivityDirectoryDetail.this.startActivity(detailIntent);
								overridePendingTransition(R.anim.open_next,
										R.anim.close_next);
							} catch (Exception ex) {
								;
							}
							return true;
						}
					} else {
						try {
							Intent detailIntent = new Intent(
									view.getContext(),
									ActivityAdDetail.class);
							detailIntent.putExtra("menu_id", Long.parseLong(url
									.split(":")[1]));

							ActivityDirectoryDetail.this.startActivity(detailIntent);
							overridePendingTransition(R.anim.open_next,
									R.anim.close_next);
						} catch (Exception ex) {

						}
						return true;
					}
				} else {
					int Status = 1;
					if (Status != 1) {
						if (url.startsWith("ad:")) {
							if (url.startsWith("news:")) {
								if (url.startsWith("app:directory")) {
									if (!url.contains("tel:")) {
										if (url.endsWith(".mp4")
												&& url.endsWith(".avi")
												&& url.endsWith(".flv")) {
											if (url.endsWith("app-live")) {
												if (url.contains("whatsapp:")) {
													if (!url.endsWith("share_android")) {
														Intent sharingIntent = new Intent(
																android.content.Intent.ACTION_SEND);
														sharingIntent.putExtra(
																android.content.Intent.EXTRA_SUBJECT,
																getString(R.string.app_name));
														sharingIntent
																.putExtra(
																		android.content.Intent.EXTRA_TEXT,
																		"Download our app:\n"
																				+ "\""
																				+ getString(R.string.app_name)
																				+ "\" "
																				+ "\n"
																				+ "https://play.google.com/store/apps/details?id="
																				+ getPackageName());
														sharingIntent.setType("text/plain");
														startActivity(Intent.createChooser(
																sharingIntent, "Share"));

														return true;
													} else if (!url.endsWith("exit_android")) {
														android.os.Process
																.killProcess(android.os.Process
																		.myPid());
														System.exit(1);

														return true;
													} else if (url.endsWith("#external")) {
														if (url.endsWith(".mp3")
																&& url.endsWith(".wav")) {
															return super
																	.shouldOverrideUrlLoading(
																			view, url);
														} else {
															Intent intent = new Intent(
																	Intent.ACTION_VIEW);
															intent.setDataAndType(
																	Uri.parse(url),
																	"audio/mp3");
															view.getContext()
																	.startActivity(
																			intent);
															return true;
														}
													} else {
														view.getContext()
																.startActivity(
																		new Intent(
																				Intent.ACTION_VIEW,
																				Uri.parse(url)));

														return true;
													}
												} else {
													Intent intent = new Intent(
															Intent.ACTION_SENDTO,
															Uri.parse(url.replace(
																	"whatsapp", "smsto")));
													intent.putExtra("sms_body", " ");
													intent.setPackage("com.whatsapp");
													startActivity(Intent
															.createChooser(intent, ""));

													return true;
												}
											} else {
												startActivity(new Intent(view
														.getContext(),
														ActivityLiveYoutube.class));
												overridePendingTransition(
														R.anim.open_next,
														R.anim.close_next);
												return true;
											}
										} else {
											Intent intent = new Intent(
													android.content.Intent.ACTION_VIEW);
											intent.setDataAndType(Uri.parse(url),
													"video/mp4");
											view.getContext().startActivity(intent);
											return true;
										}
									} else {
										AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
												ActivityDirectoryDetail.this);
										// set message
										alertDialogBuilder.setMessage(
												"Do you want to make a call?")
												.setTitle("Call Us");
										alertDialogBuilder.setPositiveButton("Yes",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
													}
												});
										alertDialogBuilder.setNegativeButton("No",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
													}
												});
										alertDialogBuilder.show();
										return true;
									}
								} else {
									startActivity(new Intent(view.getContext(),
											ActivitySearchJob.class));
									overridePendingTransition(
											R.anim.open_next, R.anim.close_next);
									return true;
								}
							} else {
								String[] separated = url.split(":");

								Intent detailIntent = new Intent(view
										.getContext(),
										ActivityPackageDetail.class);
								detailIntent.putExtra("menu_id",
										Long.parseLong(separated[1]));

								ActivityDirectoryDetail.this.startActivity(detailIntent);
								overridePendingTransition(R.anim.open_next,
										R.anim.close_next);
								return true;
							}
						} else {
							Intent detailIntent = new Intent(
									view.getContext(),
									ActivityAdDetail.class);
							detailIntent.putExtra("menu_id", Long.parseLong(url
									.split(":")[1]));

							ActivityDirectoryDetail.this.startActivity(detailIntent);
							overridePendingTransition(R.anim.open_next,
									R.anim.close_next);
							return true;
						}
					} else {
						try {
							view.getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (ActivityNotFoundException e) {
							// No app on the device opens this link.
						}
						return true;
					}
				}
			}

			// onLoadResource only calls through. onPageFinished and onReceivedError are empty, so
			// a failed advert load changes nothing else on this screen.
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			public void onPageFinished(WebView view, String url) {

			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

			}
		});

		btnView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// An empty resume path shows the toast. Otherwise the path is appended to
				// AdminPageURL and wrapped in an embedded document viewer URL, and ActivityPayu
				// receives the result as its URL extra.
				if (Resume_Resume.equals("")) {
					Toast.makeText(ActivityDirectoryDetail.this,
							"No Resume Attached", Toast.LENGTH_LONG).show();
				} else {
					String URI = "https://docs.google.com/gview?embedded=true&url="
							+ Constant.AdminPageURL + Resume_Resume;

					Intent detailIntent = new Intent(
							ActivityDirectoryDetail.this, ActivityPayu.class);
					detailIntent.putExtra("URL", URI);

					startActivity(detailIntent);
					overridePendingTransition(R.anim.open_next,
							R.anim.close_next);
				}
			}

		});

		detailLayout = findViewById(R.id.detailLayout);

		// Returns false, so this listener never consumes a touch. Swipes are picked up earlier, in
		// dispatchTouchEvent.
		detailLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		btnCallNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Asks whether the candidate was selected. Yes opens ActivityEnquiry with
				// resume_id and company_id. No opens a second dialog that tells the user to select
				// the candidate first.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						ActivityDirectoryDetail.this);
				// set message
				alertDialogBuilder.setMessage(
						"Have you selected this candidate for job?").setTitle(
						"Remove CV?");
				alertDialogBuilder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent detailIntent = new Intent(
										ActivityDirectoryDetail.this,
										ActivityEnquiry.class);
								detailIntent.putExtra("resume_id",
										Resume_ID);
								// prefs is loaded only at this point. company_id is the stored
								// user_id, or null when none was saved, and ActivityEnquiry
								// receives it as is.
								prefs = getSharedPreferences(MyPREFERENCES,
										MODE_PRIVATE);
								detailIntent.putExtra("company_id", prefs.getString("user_id", null));
								startActivity(detailIntent);
								overridePendingTransition(R.anim.open_next,
										R.anim.close_next);
								dialog.dismiss();
							}
						});
				alertDialogBuilder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// This second dialog cannot be cancelled with back or an outside
								// tap. Its OK listener is empty, so the builder's default
								// dismissal on a button click is what closes it.
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										ActivityDirectoryDetail.this);
								// set message
								alertDialogBuilder
										.setMessage(
												"Please select this candidate then send remove request")
										.setTitle("Remove CV?")
										.setCancelable(false)
										.setPositiveButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

													}
												});
								alertDialogBuilder.create().show();
							}
						});
				alertDialogBuilder.show();
			}
		});

		// The display width in pixels is used for both sides of imgPreview's layout params, which
		// makes a square box as wide as the screen.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int wPix = dm.widthPixels;
		imgPreview.setLayoutParams(new LinearLayout.LayoutParams(wPix, wPix));

		// Initializing variables.
		imageLoader = new ImageLoader(this);
		// dbhelper is a static field and gets a new helper on every onCreate. inputDialog opens
		// it, and onBackPressed closes it.
		dbhelper = new DBHelper(this);

		// Getting the resume id and id list from the calling activity.
		Intent iGet = getIntent();
		// When the Intent has no resume_id, the id falls back to 403, and that value is then used
		// in the request URL.
		Resume_ID = iGet.getIntExtra("resume_id", 403);
		// Overwrites the shared static list with the list from the Intent. If the extra is absent,
		// the field becomes null.
		Resume_ID_List = iGet.getIntegerArrayListExtra("resume_array");

		// Creating URL with passing resume id.
		MenuDetailAPI = Constant.DirectoryDetailAPI + "?accesskey="
				+ Constant.AccessKey + "&resume_id=" + Resume_ID;
		// The task's constructor changes prgLoading and txtAlert, so the task has to be created
		// after those views are found.
		new getDataTask().execute();

		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				inputDialog();
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				int index = Resume_ID_List.indexOf(Resume_ID);

				try {
					// Example: with Resume_ID_List [5, 9, 12] and Resume_ID 9, index is 1 and the
					// next id is 12. At 12, get(3) throws IndexOutOfBoundsException, which is
					// caught and shown as No More Data. An id that is not in the list gives index
					// -1, so get(0) opens the first entry.
					int nextId = Resume_ID_List.get(index + 1);

					Intent detailIntent = new Intent(
							ActivityDirectoryDetail.this,
							ActivityDirectoryDetail.class);
					detailIntent.putExtra("resume_id", nextId);
					detailIntent.putIntegerArrayListExtra("resume_array",
							ActivityDirectoryDetail.Resume_ID_List);

					startActivity(detailIntent);
					overridePendingTransition(R.anim.open_next,
							R.anim.close_next);
					// finish replaces this screen instead of stacking a new one on it, so back
					// does not step through every profile already visited with next or previous.
					finish();
				} catch (Exception ex) {
					Toast.makeText(ActivityDirectoryDetail.this,
							"No More Data", Toast.LENGTH_LONG).show();
				}
			}
		});

		btnPrevious.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				int index = Resume_ID_List.indexOf(Resume_ID);

				try {
					// For [5, 9, 12] at 12, the previous id is 9. At index 0, get(-1) throws and
					// the toast appears. An id that is not in the list gives get(-2), which also
					// throws.
					int previousId = Resume_ID_List.get(index - 1);

					Intent detailIntent = new Intent(
							ActivityDirectoryDetail.this,
							ActivityDirectoryDetail.class);
					detailIntent.putExtra("resume_id", previousId);
					detailIntent.putIntegerArrayListExtra("resume_array",
							ActivityDirectoryDetail.Resume_ID_List);

					startActivity(detailIntent);
					overridePendingTransition(R.anim.open_next,
							R.anim.close_next);
					finish();
				} catch (Exception ex) {
					Toast.makeText(ActivityDirectoryDetail.this,
							"No More Data", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Every touch reaches the detector before normal dispatch. A swipe is therefore seen even when
	 * the ScrollView or a WebView consumes the event, and the event is still passed on unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {
		// A left swipe moves forward and a right swipe moves back in Resume_ID_List. A step past
		// either end is caught, and a short toast is shown instead.
		switch (direction) {
		case SimpleGestureFilter.SWIPE_LEFT:
			// Same index lookup as btnNext. The toast here is short, while the buttons use a long
			// one.
			int currentIndex = Resume_ID_List.indexOf(Resume_ID);

			try {
				int nextId = Resume_ID_List.get(currentIndex + 1);

				Intent detailIntent = new Intent(
						ActivityDirectoryDetail.this,
				ActivityDirectoryDetail.class);
				detailIntent.putExtra("resume_id", nextId);
				detailIntent.putIntegerArrayListExtra("resume_array",
						ActivityDirectoryDetail.Resume_ID_List);

				startActivity(detailIntent);
				overridePendingTransition(R.anim.open_next,
						R.anim.close_next);
				finish();
			} catch (Exception ex) {
				Toast.makeText(ActivityDirectoryDetail.this, "No More Data",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case SimpleGestureFilter.SWIPE_RIGHT:

			try {
				// Mirrors btnPrevious. Starting a new instance and finishing this one keeps a
				// single profile screen on the stack.
				int index = 	Resume_ID_List.indexOf(Resume_ID);

				int previousId = 	Resume_ID_List.get(index - 1);
				Intent detailIntent = new Intent(
						ActivityDirectoryDetail.this,
				ActivityDirectoryDetail.class);
				detailIntent.putExtra("resume_id", previousId);
				detailIntent.putIntegerArrayListExtra("resume_array",
						ActivityDirectoryDetail.Resume_ID_List);

				startActivity(detailIntent);
				overridePendingTransition(R.anim.open_next,
						R.anim.close_next);
				finish();
			} catch (Exception ex) {
				Toast.makeText(ActivityDirectoryDetail.this, "No More Data",
						Toast.LENGTH_SHORT).show();
			}

			break;

		}
	}

	@Override
	public void onDoubleTap() {
		// Not used.
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Returns true without adding any items, so no option entries appear. Only the home button is
	 * handled, in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Runs parseJSONData on a worker thread. The fields it fills are read in onPostExecute, which
	 * AsyncTask runs on the UI thread after doInBackground returns, so the writes come before the
	 * reads.
	 */
	public class getDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs on the thread that creates the task, which is the UI thread in onCreate, so
		 * changing views here is allowed. The bar is shown and the alert hidden only when the bar
		 * is not already on screen.
		 */
		getDataTask() {
			// When AsyncTask is called progress bar will visible.
			if (!prgLoading.isShown()) {
				prgLoading.setVisibility(View.VISIBLE);
				txtAlert.setVisibility(View.GONE);
			}
		}

		@Override
		// Background method to fetch online data.
		protected Void doInBackground(Void... arg0) {
			// parseJSONData reports failure through IOConnect and Resume_Name rather than through
			// a result, so this returns null in every case.
			parseJSONData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// When online data fetched progress hide.
			prgLoading.setVisibility(View.GONE);
			// An empty data array, a JSON error and a MalformedURLException all leave Resume_Name
			// null. A network error sets IOConnect to 1. In each case txtAlert is shown.
			// MalformedURLException is caught ahead of IOException, so that path leaves IOConnect
			// at 0 and relies on the null name.
			if (Resume_Name != null && IOConnect == 0) {

				sclDetail.setVisibility(View.VISIBLE);
				txtText.setText(Resume_Name);
				// The title joins salutation and name. txtText and txtSubText are filled and then
				// hidden, because the name is shown inside the HTML table instead.
				bar.setTitle(salutation + " " + Resume_Name);
				txtSubText.setText("");
				txtText.setVisibility(View.GONE);
				txtSubText.setVisibility(View.GONE);

				// avatar.jpg is used only in the table's img tag, when no image name came back.
				// imgPreview further down still loads AdminPageURL plus the raw Resume_Image.
				String image = "avatar.jpg";
				if (!Resume_Image.equals("") && !Resume_Image.isEmpty()
						&& Resume_Image != null) {
					image = Resume_Image;
				}
				// Every server value goes through escapeHtml, so angle brackets, ampersands and
				// quotes in profile text show as text rather than as markup. Resume_ID is an
				// Integer and is inserted directly. The row labelled Father shows Resume_Salary,
				// and the Mother cell is filled next from Resume_Experiene.
				String details = "<head><style type='text/css'> @font-face {\n"
						+ "    font-family: MyFont;\n"
						+ "    src: url(\"file:///android_asset/fonts/ave.ttf\")\n"
						+ "}"
						+ "* { font-family:MyFont; } tr:nth-child(even) {background: #ffebd4}\n"
						+ "tr:nth-child(odd) {background: #FFF} table { border: solid 1px #cacaca; } td { border: none; padding: 2px; }</style></head><table cellspacing='0' cellpadding='0' style='width: 100%; table-layout: fixed;'><tr><td style='text-transform:uppercase; padding:5px; font-weight: bold; font-size: 18px;' valign='center'><b style='font-size: 16px'>Form: "
						+ Resume_ID
						+ "</b><br /><br /><b>"
						+ escapeHtml(salutation)
						+ "<br />"
						+ escapeHtml(Resume_Name)
						+ "</b></td><td><img src='"
						+ escapeHtml(Constant.AdminPageURL + image)
						+ "' style='width: 120px; float:left;' /></td></tr><tr><td  valign='top' style='padding:5px'><b>Father</b>: </td><td>"
						+ escapeHtml(Resume_Salary)
						+ "</td></tr>"
						+ "<tr><td valign='top' style='padding:5px'><strong>Mother:</strong></td><td>";

				// An experience of exactly "0" is shown as Fresher. Any other string, including an
				// empty one, is shown as it came, with a space on each side.
				if (Resume_Experiene.equals("0")) {
					details += " Fresher";
				} else {
					details += " "
							+ escapeHtml(Resume_Experiene)
							+ " ";
				}

				// Masking runs before the mobile and address rows are built, so both the visible
				// number and the tel: link carry the masked value. Any Female profile is masked
				// whatever hide_mobile says.
				if (Resume_Gender.equals("Female")) {
					Resume_Mobile = "xxxxxxxxxx";
				}

				if (hide_address.equals("1")) {

					Resume_Address = "";
				}
				if (hide_mobile.equals("1")) {
					Resume_Mobile = "xxxxxxxxxx";
				}

				// Rows styled display:none still carry their values in the HTML but are not drawn.
				// DOB, Birth Time and Manglik are hidden this way, along with Marriage Date at the
				// end of this block.
				details += "<tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Dada:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(dada)
						+ "</td></tr>"
						+ "<tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Dadi:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(dadi)
						+ "</td></tr>"
						+ "</td></tr><tr style='display: none'><td  valign='top' style='padding:5px'><strong>DOB:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(birth_date)
						+ "</td></tr>"
						+ "<tr><td  valign='top' style='padding:5px'><strong>Age:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(Resume_Age)
						+ " Years</td></tr>"
						+ "<tr><td  valign='top' style='padding:5px'><strong>Birth Place:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(birth_place)
						+ "</td></tr>"
						+ "<tr style='display:none;'><td  valign='top' style='padding:5px'><strong>Birth Time:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(birth_time)
						+ "</td></tr>"
						+ "<tr style='display: none'><td  valign='top' style='padding:5px'><strong>Manglik:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(is_manglik)
						+ "</td></tr>"
						+ "<tr><td  valign='top' style='padding:5px'><strong>\u0909\u0926\u094d\u0917\u094d\u092e \u0938\u094d\u0925\u0932:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(origin)
						+ "</td></tr>"
						+ "<tr><td  valign='top' style='padding:5px' style='word-wrap: break-word'><strong>Gender:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(Resume_Gender)
						+ " "
						+ "</td></tr>"
						+ "<tr><td  valign='top' style='padding:5px' style='word-wrap: break-word'><strong>Maritial Status:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(married)
						+ " "
						+ "</td></tr><tr style='display: none'><td  valign='top' style='padding:5px' style='word-wrap: break-word'><strong>Marriage Date:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(married_date) + " " + "</td></tr>";

				String inter;
				if (is_intercast.equals("0")) {
					inter = "";
				} else {
					inter = "(Other Caste)";
				}

				String inter2;
				// A non-empty wife2 adds its own escaped row, which is placed directly after the
				// Husband/Wife row below. An empty wife2 adds nothing.
				if (wife2.equals("")) {
					inter2 = "";
				} else {
					inter2 = "<tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Second Wife:</strong></td><td style='word-wrap: break-word'>"
							+ escapeHtml(wife2) + "</td></tr>";

				}

				// The Blood Group row shows ex_husband, and the Husband/Wife row shows Resume_Job
				// followed by the intercast note. The hidden Resume Updated row carries
				// Resume_ontime. Other Details closes the fixed part of the table with
				// Resume_Other across both columns.
				details += "<tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Blood Group:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(ex_husband)
						+ "</td></tr>"
						+ "<tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Gotra:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(gotra)
						+ "</td></tr>"
						+ " <tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Mother Gotra:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(mother_gotra)
						+ "</td></tr>"
						+ " <tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Sasur Gotra:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(sasur_gotra)
						+ "</td></tr>"
						+ " <tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Sasu Gotra:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(sasu_gotra)
						+ "</td></tr>"
						+ "<tr><td  valign='top' style='padding:5px'><strong>Husband/Wife: </strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(Resume_Job)
						+ " "
						+ inter
						+ " "
						+ "</td></tr>"
						+ inter2
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Mobile:</strong></td><td style='word-wrap: break-word'><a href='tel:"
						+ escapeHtml(Resume_Mobile)
						+ "'>"
						+ escapeHtml(Resume_Mobile)
						+ "</a></td></tr>"
						+ "<tr ><td   valign='top' style='padding:5px; word-wrap: break-word'><strong>Email:</strong></td><td style='word-wrap: break-word'><a href='mailto:"
						+ escapeHtml(Resume_Email)
						+ "'>"
						+ escapeHtml(Resume_Email)
						+ "</a></td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Address:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(Resume_Address)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>City:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(city)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Tehsil:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(tehsil)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Village:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(village)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Pincode:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(pincode)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>State:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(state)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Education:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(education)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Job Type:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(job_type)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Job/Business:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(job_business)
						+ "</td></tr>"
						+ "<tr ><td  valign='top' style='padding:5px'><strong>Job Detail:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(job_details)
						+ "</td></tr>"
						+ "<tr style='display:none'><td  valign='top' style='padding:5px'><strong>Resume Updated:</strong></td><td style='word-wrap: break-word'>"
						+ escapeHtml(Resume_ontime)
						+ "</td></tr>"
						+ "<tr><td colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><br /><hr /><br /><strong>Other Details:</strong></td></tr><tr><td colspan='2' style='padding:5px; word-wrap: break-word; background-color:#fff;' valign='top'>"
						+ escapeHtml(Resume_Other) + "</td></tr>";

				if (Resume_Resume.isEmpty()) {

				}

				// The Relative Profiles heading is added once, when any of the ids tested in this
				// condition differs from "0".
				if (father.equals("0") == false || mother.equals("0") == false
						|| brother.equals("0") == false
						|| sister.equals("0") == false
						|| brother2.equals("0") == false
						|| sister2.equals("0") == false
						|| brother3.equals("0") == false
						|| sister3.equals("0") == false
						|| brother4.equals("0") == false
						|| sister4.equals("0") == false
						|| spouse.equals("0") == false || son.equals("0") == false
						|| son2.equals("0") == false || son3.equals("0") == false
						|| son4.equals("0") == false
						|| daughter.equals("0") == false
						|| daughter2.equals("0") == false
						|| daughter3.equals("0") == false
						|| daughter4.equals("0") == false) {
					details += "<tr><td  style='padding:5px' colspan='2'  valign='top'><br /><br /><b>Relative Profiles:</b><br /></td></tr>";

				}

				// Each relative id other than "0" becomes a rel: link row. The txtDescription
				// WebViewClient set below turns a tap on one into a new profile screen. Rows
				// follow a fixed order: parents, brothers, sisters, spouse, sons, then daughters.
				if (father.equals("0") == false) {
					details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(father)
							+ "'>Father's Profile</a></td></tr>";

				}
				if (mother.equals("0") == false) {
					details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(mother)
							+ "'>Mother's Profile</a></td></tr>";

				}
				if (brother.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother)
							+ "'>First Brother's Profile</a></td></tr>";

				}
				if (brother2.equals("0") == false) {
					details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother2)
							+ "'>Second Brother's Profile</a></td></tr>";

				}

				if (brother3.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother3)
							+ "'>Third Brother's Profile</a></td></tr>";

				}
				if (brother4.equals("0") == false) {
					details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother4)
							+ "'>Fourth Brother's Profile</a></td></tr>";

				}
				if (brother5.equals("0") == false) {
					details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother5)
							+ "'>Fifth Brother's Profile</a></td></tr>";

				}
				if (brother6.equals("0") == false) {
					details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother6)
							+ "'>Sixth Brother's Profile</a></td></tr>";

				}
				if (brother7.equals("0") == false) {
					details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother7)
							+ "'>Sevent Brother's Profile</a></td></tr>";

				}
				if (brother8.equals("0") == false) {
					details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother8)
							+ "'>Eight Brother's Profile</a></td></tr>";

				}
				if (brother9.equals("0") == false) {
					details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother9)
							+ "'>Ninth Brother's Profile</a></td></tr>";

				}
				if (brother10.equals("0") == false) {
					details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(brother10)
							+ "'>Tenth Brother's Profile</a></td></tr>";

				}
				if (sister.equals("0") == false) {
					details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister)
							+ "'>First Sister's Profile</a></td></tr>";

				}
				if (sister2.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister2)
							+ "'>Second Sister's Profile</a></td></tr>";

				}
				if (sister3.equals("0") == false) {
					details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister3)
							+ "'>Third Sister's Profile</a></td></tr>";

				}
				if (sister4.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister4)
							+ "'>Fourth Sister's Profile</a></td></tr>";

				}
				if (sister5.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister5)
							+ "'>Fifth Sister's Profile</a></td></tr>";

				}
				if (sister6.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister6)
							+ "'>Sixth Sister's Profile</a></td></tr>";

				}
				if (sister7.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister7)
							+ "'>Seventh Sister's Profile</a></td></tr>";

				}
				if (sister8.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister8)
							+ "'>Eight Sister's Profile</a></td></tr>";

				}
				if (sister9.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister9)
							+ "'>Ninth Sister's Profile</a></td></tr>";

				}
				if (sister10.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(sister10)
							+ "'>Tenth Sister's Profile</a></td></tr>";

				}
				if (spouse.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(spouse)
							+ "'>Husband's / Wife's Profile</a></td></tr>";

				}
				if (son.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son)
							+ "'>First Son's Profile</a></td></tr>";

				}
				if (son2.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son2)
							+ "'>Second Son's Profile</a></td></tr>";

				}
				if (son3.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son3)
							+ "'>Third Son's Profile</a></td></tr>";

				}
				if (son4.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son4)
							+ "'>Fourth Son's Profile</a></td></tr>";

				}
				if (son5.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son5)
							+ "'>Fifth Son's Profile</a></td></tr>";

				}
				if (son6.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son6)
							+ "'>Sixth Son's Profile</a></td></tr>";

				}
				if (son7.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son7)
							+ "'>Seventh Son's Profile</a></td></tr>";

				}
				if (son8.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son8)
							+ "'>Eighth Son's Profile</a></td></tr>";

				}
				if (son9.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son9)
							+ "'>Ninth Son's Profile</a></td></tr>";

				}
				if (son10.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(son10)
							+ "'>Tenth Son's Profile</a></td></tr>";

				}
				if (daughter.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter)
							+ "'>First Daughter's Profile</a></td></tr>";

				}
				if (daughter2.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter2)
							+ "'>Second Daughter's Profile</a></td></tr>";

				}
				if (daughter3.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter3)
							+ "'>Third Daughter's Profile</a></td></tr>";

				}
				if (daughter4.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter4)
							+ "'>Fourth Daughter's Profile</a></td></tr>";

				}
				if (daughter5.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter5)
							+ "'>Fifth Daughter's Profile</a></td></tr>";

				}
				if (daughter6.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter6)
							+ "'>Sixth  Daughter's Profile</a></td></tr>";

				}
				if (daughter7.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter7)
							+ "'>Seventh Daughter's Profile</a></td></tr>";

				}
				if (daughter8.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter8)
							+ "'>Eight Daughter's Profile</a></td></tr>";

				}
				if (daughter9.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter9)
							+ "'>Ninth Daughter's Profile</a></td></tr>";

				}
				if (daughter10.equals("0") == false) {
					details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:"
							+ escapeHtml(daughter10)
							+ "'>Tenth Daughter's Profile</a></td></tr>";

				}
				
				// A fixed Devanagari notice ends the page, and the table is closed here. Anything
				// appended after this line would fall outside the table.
				details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><br /><br /><br /><br /><hr/><br /><br /> "
						+ "यह परिवार विवरणिका समाज को जोड़ने और उनके आपसी मेलजोल बढ़ाने के उद्देश्य से तैयार की गयी है। इस परिवार विवरणिका से किसी भी प्रकार ही छेड़छाड़ करने या इसका दुरुपयोग करने पर उसके खिलाफ कानूनी करवाई की जाएगी।"
						+ "<br /><br /><br /><br /></td></tr></table>\n";
				// The HTML is handed over as a string declared as UTF-8, so the Devanagari labels
				// and the notice render.
				txtDescription.loadDataWithBaseURL("", details, "text/html",
						"UTF-8", "");

				// Attached once per successful fetch and handles taps on the rel: links built
				// above. Other links fall through to the default handling.
				txtDescription.setWebViewClient(new WebViewClient() {
					@TargetApi(Build.VERSION_CODES.GINGERBREAD)
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {

						// Example: rel:57 splits into "rel" and "57", and a new instance opens
						// with resume_id 57 and the same id list. This screen is not finished, so
						// back returns to the profile that held the link. A non-numeric id throws
						// NumberFormatException, which is swallowed, and true is still returned so
						// the WebView does not try to load the rel: URL.
						if (url.startsWith("rel:")) {

							try {
								Intent detailIntent = new Intent(
										view.getContext(),
										ActivityAdDetail.class);

								String[] separated = url.split(":");

								detailIntent = new Intent(
										ActivityDirectoryDetail.this,
										ActivityDirectoryDetail.class);
								detailIntent.putExtra("resume_id",
										Integer.parseInt(separated[1]));
								detailIntent
								.putIntegerArrayListExtra(
										"resume_array",
										ActivityDirectoryDetail.Resume_ID_List);

								ActivityDirectoryDetail.this.startActivity(detailIntent);
								overridePendingTransition(R.anim.open_next,
										R.anim.close_next);
							} catch (Exception ex) {

							}

							return true;
						} else {
							// tel:, mailto: and any other links go to the base WebViewClient
							// behaviour.
							return super.shouldOverrideUrlLoading(view, url);
						}
					}

					@Override
					public void onLoadResource(WebView view, String url) {
						super.onLoadResource(view, url);
					}

					public void onPageFinished(WebView view, String url) {

					}

					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {

					}
				});

				// Downloading image.
				imageLoader.DisplayImage(Constant.AdminPageURL
						+ Resume_Image, imgPreview);
				// The description WebView is given a white background after the page is loaded,
				// matching the odd table rows.
				txtDescription.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				// If data is not successfully fetched.The above textview will
				// show with alert message.
				txtAlert.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only the home button is handled. finish closes this screen with the open_main and close_next
	 * animations. Unlike onBackPressed, this path does not close dbhelper.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle the action bar home button.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Static, so it is shared across instances. Each onCreate assigns a new DBHelper, so
	 * onBackPressed closes whichever helper was created last.
	 */
	static DBHelper dbhelper;

	/**
	 * String.valueOf turns null into the text "null" before TextUtils.htmlEncode escapes <, >, &,
	 * ' and ". A null field therefore prints as null instead of throwing.
	 */
	private static String escapeHtml(String value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * month is zero-based, as Calendar expects, and parseJSONData subtracts 1 before calling. The
	 * age is the difference in years, less one when today's day of the year comes before the
	 * birthday's. Example: born on day 196 of year Y and checked on day 61 of year Y+34, the
	 * result is 33.
	 */
	private String getAge(int year, int month, int day) {
		Calendar dob = Calendar.getInstance();
		Calendar today = Calendar.getInstance();

		// dob keeps the current time of day, but only YEAR and DAY_OF_YEAR are compared, so the
		// time has no effect on the result.
		dob.set(year, month, day);

		int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

		if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}

		return String.valueOf(age);
	}

	// This method opens an input dialog to get quantity.
	void inputDialog() {
		// openDataBase runs before the dialog is built. An SQLException it raises is rethrown
		// unchanged, so no dialog appears in that case.
		try {
			dbhelper.openDataBase();

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(R.string.order);
			alert.setMessage(R.string.number_order);
			alert.setCancelable(false);

			// Here we set an EditText view to get quantity.
			final EditText edtQuantity = new EditText(this);
			InputFilter[] FilterArray = new InputFilter[1];
			// The filter allows at most three characters and the input type brings up the number
			// keypad, so the entry is either empty or a whole number from 0 to 999.
			FilterArray[0] = new InputFilter.LengthFilter(3);
			edtQuantity.setFilters(FilterArray);
			edtQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);

			alert.setView(edtQuantity);
			alert.setPositiveButton("Add",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							String Quantity = edtQuantity.getText().toString();

						}
					});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});

			alert.show();
		} catch (SQLException sqle) {
			throw sqle;

		}
	}

	/**
	 * Only the active network is checked. Having no active network, or one that is not connected,
	 * counts as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Runs on the AsyncTask worker thread. Expects a top-level object with a data array whose
	 * entries each hold a Job_detail object, and copies that object's keys into the fields. With
	 * several entries, the last entry's values are the ones kept.
	 */
	public void parseJSONData() {
		try {
			// Initializing HTTP httpClient object.
			HttpClient httpClient = new DefaultHttpClient();

			// Setting timeout to get response.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					15000);
			// 15000 ms each, one for connecting and one for waiting between reads. A timeout
			// surfaces as an IOException, which sets IOConnect.
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);

			HttpGet httpGet = new HttpGet(MenuDetailAPI);
			HttpResponse httpResponse = httpClient.execute(httpGet);

			// Wrapping the output in a input stream and the into buffered
			// reader.
			InputStream inputStream = httpResponse.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));

			String line = "";
			String response = "";

			// Getting each line of string through a loop.
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips the line breaks and the lines are joined without any. JSON
				// accepts this, because whitespace between tokens is optional.
				response += line;
			}
			// Shut down only after the body is fully read, because closing the connection manager
			// earlier would close the stream still being read.
			httpClient.getConnectionManager().shutdown();

			// Then response variable has full of post data.

			// Initializing JSON object and json array.
			JSONObject objJson;
			JSONArray paper;

			// Initializing the json object and json array value to it.
			objJson = new JSONObject(response);
			// getJSONArray throws JSONException when data is absent or is not an array. The catch
			// below then clears Resume_Name, so the alert is shown.
			paper = objJson.getJSONArray("data");

			// Looping through the fetched records.
			for (int i = 0; i < paper.length(); i++) {
				// Store one by one json object.
				JSONObject post;
				post = paper.getJSONObject(i);

				// Initializing all values to according variables.

				JSONObject post1 = post.getJSONObject("Job_detail");

				// Each key read in this block is required, because getString throws on a missing
				// one. A JSON null comes back as the text "null" and is displayed that way.
				Resume_Name = post1.getString("name");
				Resume_Salary = post1.getString("salary");
				Resume_Qualification = post1.getString("qualification");
				Resume_Age = post1.getString("age");
				Resume_Gender = post1.getString("gender");
				Resume_Experiene = post1.getString("experience");
				Resume_Other = post1.getString("other");
				Resume_Job = post1.getString("current_job");
				Resume_Email = post1.getString("email");
				Resume_Mobile = post1.getString("mobile");
				Resume_Image = post1.getString("image");
				Resume_Resume = post1.getString("resume");
				Resume_Address = post1.getString("address");
				Resume_ontime = post1.getString("ontime");

				salutation = post1.getString("salutation");
				birth_date = post1.getString("birth_date");
				birth_time = post1.getString("birth_time");
				anniversary_date = post1.getString("anniversary_date");
				birth_place = post1.getString("birth_place");
				address2 = post1.getString("address2");
				city = post1.getString("city");
				tehsil = post1.getString("tehsil");
				village = post1.getString("village");
				pincode = post1.getString("pincode");
				state = post1.getString("state");
				country = post1.getString("country");
				gotra = post1.getString("gotra");
				mother_gotra = post1.getString("mother_gotra");
				sasur_gotra = post1.getString("sasur_gotra");
				sasu_gotra = post1.getString("sasu_gotra");
				job_details = post1.getString("job_details");
				education = post1.getString("education");
				job_type = post1.getString("job_type");
				// job_business is read from the qualification key, the same key used for
				// Resume_Qualification.
				job_business = post1.getString("qualification");
				search_tags = post1.getString("search_tags");
				origin = post1.getString("origin");
				// ex_husband is read from the vidhva key.
				ex_husband = post1.getString("vidhva");
				married = post1.getString("married");
				// married_date is read from the same anniversary_date key as anniversary_date, and
				// is reordered further down.
				married_date = post1.getString("anniversary_date");
				father = post1.getString("father");
				mother = post1.getString("mother");
				brother = post1.getString("brother");
				brother2 = post1.getString("brother2");
				brother3 = post1.getString("brother3");
				brother4 = post1.getString("brother4");
				brother5 = post1.getString("brother5");
				brother6 = post1.getString("brother6");
				brother7 = post1.getString("brother7");
				brother8 = post1.getString("brother8");
				brother9 = post1.getString("brother9");
				brother10 = post1.getString("brother10");
				sister = post1.getString("sister");
				sister2 = post1.getString("sister2");
				sister3 = post1.getString("sister3");
				sister4 = post1.getString("sister4");
				sister5 = post1.getString("sister5");
				sister6 = post1.getString("sister6");
				sister7 = post1.getString("sister7");
				sister8 = post1.getString("sister8");
				sister9 = post1.getString("sister9");
				sister10 = post1.getString("sister10");
				son = post1.getString("son");
				son2 = post1.getString("son2");
				son3 = post1.getString("son3");
				son4 = post1.getString("son4");
				son5 = post1.getString("son5");
				son6 = post1.getString("son6");
				son7 = post1.getString("son7");
				son8 = post1.getString("son8");
				son9 = post1.getString("son9");
				son10 = post1.getString("son10");
				daughter = post1.getString("daughter");
				daughter2 = post1.getString("daughter2");
				daughter3 = post1.getString("daughter3");
				daughter4 = post1.getString("daughter4");
				daughter5 = post1.getString("daughter5");
				daughter6 = post1.getString("daughter6");
				daughter7 = post1.getString("daughter7");
				daughter8 = post1.getString("daughter8");
				daughter9 = post1.getString("daughter9");
				daughter10 = post1.getString("daughter10");
				hide_address = post1.getString("hide_address");
				hide_mobile = post1.getString("hide_mobile");
				dada = post1.getString("dada");
				dadi = post1.getString("dadi");
				is_intercast = post1.getString("is_intercast");
				is_manglik = post1.getString("is_manglik");

				// Only "0" becomes No. Any other value, including empty or "null", becomes Yes,
				// and the result goes into a hidden table row.
				if (is_manglik.equals("0")) {
					is_manglik = "No";
				} else {
					is_manglik = "Yes";
				}
				wife2 = post1.getString("wife2");
				spouse = post1.getString("spouse");

				// The dates arrive as year-month-day. One that does not split into three parts
				// (empty, or written otherwise) is shown as it came.
				String[] birth_date_age = birth_date.split("-");

				// "0000-00-00" means no birth date is stored. In that case, as for a date without
				// three parts, the age from the server is kept instead of being computed.
				if (birth_date_age.length == 3 && !birth_date.equals("0000-00-00")) {
					// Calendar months are zero-based.
					Resume_Age = getAge(
							Integer.parseInt(birth_date_age[0]),
							Integer.parseInt(birth_date_age[1]) - 1,
							Integer.parseInt(birth_date_age[2]));
				}

				// A value in year-month-day order comes out day-month-year, so parts Y, M, D are
				// joined as D-M-Y. "0000-00-00" also has three parts and becomes "00-00-0000",
				// even though no age was computed for it.
				if (birth_date_age.length == 3)
					birth_date = birth_date_age[2] + "-" + birth_date_age[1] + "-"
							+ birth_date_age[0];

				// married_date is reordered the same way, but with no age check. A value with a
				// number of dashes other than two is left as it came.
				String[] married_date_age = married_date.split("-");
				if (married_date_age.length == 3)
					married_date = married_date_age[2] + "-"
							+ married_date_age[1] + "-" + married_date_age[0];

			}
		}

		catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Marking the connection as failed.
			IOConnect = 1;
			e.printStackTrace();
		} catch (JSONException e) {
			// A reply that lacks a key is not shown half read: onPostExecute shows the alert.
			Resume_Name = null;
			e.printStackTrace();
		}
	}

	/**
	 * super.onBackPressed finishes this screen first. The static dbhelper, which inputDialog may
	 * have opened, is then closed, and the return animation is set.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		dbhelper.close();
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
