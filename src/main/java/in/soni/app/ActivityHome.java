/*
 * Builds the home screen fragment. On view creation it starts background requests that copy the
 * member's basic details and verification status into static fields of Constant, and it loads a
 * slider page whose link clicks are turned into screen launches by matching patterns in the URL.
 * It also wires the buttons and a three-item grid, and shows an advertisement page in a
 * non-cancelable dialog whose close button appears after five seconds. It fills a countdown to
 * Constant.ProgramsDate, and HomeContentTask refills it once the details arrive. VerifyTask clears
 * the stored preferences and returns to signup when the server status is "0" or "22". The Constant
 * fields are written on worker threads and read on the main thread.
 */
package in.soni.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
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
 * Turns off lint's API-level check for the whole class, so calls that are newer than the minimum
 * SDK are not flagged anywhere in it.
 */
@SuppressLint("NewApi")
public class ActivityHome extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Shows the slider page. Its WebViewClient sends recognised link patterns to native screens
	 * instead of loading them.
	 */
	WebView webSlider;
	/**
	 * Grid entries in display order; the index of each entry is the position that onItemClick
	 * switches on.
	 */
	ArrayList<GridViewItem> data = new ArrayList<>();
	TextView txtCount, txtQuote, txtCountHeading;
	Button btnEvents, btnNews, btnDirectory, btnDonate, btnVyaapar;
	/**
	 * Name of the SharedPreferences file that both tasks read "Phone" from and that VerifyTask
	 * clears on sign-out.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences prefs;
	String is_verified;
	GridView gridview;
	AdapaterGridView gridviewAdapter;
	/**
	 * diff and milliseconds hold the milliseconds left until Constant.ProgramsDate;
	 * showBasicDetails sets them and later reads them in the same call to decide whether to clear
	 * the countdown.
	 */
	long currentTime, diff;
	long milliseconds;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container, because the fragment framework attaches the
		// returned view itself.
		View v = inflater.inflate(R.layout.fragment_list, container, false);

		 // Returns at once; any system prompt appears asynchronously under request code 1, and the
		 // rest of the setup does not wait for the answer.
		 ActivityCompat.requestPermissions(getActivity(), new
		 String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

		 // The Constant fields are static, so details fetched earlier in the process are reused; a
		 // new fetch starts only while both of these are still null.
		 if(Constant.WeddingDetail == null && Constant.Live_Youtube == null)
		 {
			 new HomeContentTask().execute();
		 }
		// Runs on every view creation, so the account status is checked each time home is shown.
		new VerifyTask().execute();

         webSlider = v.findViewById(R.id.txtSlider);
        webSlider.setVisibility(View.VISIBLE);
        // Scripts on the slider page need JavaScript to run.
        webSlider.getSettings().setJavaScriptEnabled(true);

        // With no connected network the bundled asset page is shown instead of a request that
        // would fail.
        if (isNetworkAvailable()) {
            // loading online data
            webSlider.loadUrl(Constant.SliderAPI + "?accesskey=" + Constant.AccessKey);
        } else {
            // loading offline data
            webSlider.loadUrl("file:///android_asset/404.html");
        }

        webSlider.setVerticalScrollBarEnabled(false);
        webSlider.setHorizontalScrollBarEnabled(false);
        webSlider.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
			}

			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

                 // Checks run in this order and the first match wins, so "app:news" is tested
                 // before the broader "news:" test. Most tests are substring matches; "ad:" and
                 // "videoad:" must start the URL.
                 if(url.contains("app:directory")){
                    view.getContext().startActivity(new Intent(view.getContext(), ActivitySearchJob.class));
                    getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
                }
                else if(url.contains("app:matrimony")){
					// IsMatrimony comes from VerifyTask. "0" sends the user to matrimonial signup,
					// and any other value sends them to the search screen.
					if (Constant.IsMatrimony.equals("0"))
					{
						startActivity(new Intent(getActivity(), ActivityMatrimonialSignup.class));
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}
					else
					{
						startActivity((new Intent(getActivity(), ActivitySearchMatrimony.class)));
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}

                }
				else if (url.contains("app:news")){
					startActivity((new Intent(getActivity(), ActivityNewsList.class)));
					getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
				}
				else if (url.contains("app:upcoming")){
					Intent iMenuList = new Intent(getActivity(), ActivityMenuList.class);
					iMenuList.putExtra("category_id", 41);
					iMenuList.putExtra("category_name", "Events");
					getActivity().startActivity(iMenuList);
					getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
				}
				else if (url.contains("app:videocomp")){
					startActivity((new Intent(getActivity(), ActivityVideoContestCategoryList.class)));
					getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
				}
				else if (url.contains("app:birthday")){
					startActivity((new Intent(getActivity(), ActivityBirthdayList.class)));
					getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
				}
				else if (url.contains("app:anniversary")){
					startActivity((new Intent(getActivity(), ActivityAnniversaryList.class)));
					getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
				}
				else if (url.contains("news:")) {
					String[] separated = url.split(":");
					Intent iDetail = new Intent(view.getContext(), ActivityNewsList.class);
					startActivity(iDetail);
					getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
				}
				else  if(url.contains("#external")) {
                    // Links marked "#external" are handed to whatever app handles ACTION_VIEW for
                    // that URI and leave the WebView.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
				else  if(url.contains("app-live")) {
                    // A failed launch is swallowed, so the tap simply does nothing.
                    try {
                        startActivity(new Intent(view.getContext(), ActivityLiveYoutube.class));
                        getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    }catch(Exception ex){}
                }
				else if (url.startsWith("ad:")) {
					try {
						Intent bList = new Intent(view.getContext(), ActivityAdDetail.class);
						bList.putExtra("menu_id", Long.parseLong(url.split(":")[1]));
						startActivity(bList);
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}
				}
				else if (url.startsWith("videoad:")) {
					// Unlike the "ad:" branch, the id goes in as a String, and a failure is shown
					// to the user as a toast.
					try {
						String[] separated = url.split(":");
						Intent iDetail = new Intent(getActivity(), ActivityVideoGalleryDetail.class);
						iDetail.putExtra("menu_id", separated[1]);
						startActivity(iDetail);
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){
						Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_LONG).show();
					}
				}
				else if (url.contains("cute-baby")) {
					try{
						startActivity((new Intent(view.getContext(), ActivityGalleryCategoryList.class)));
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}

				}
				else if (url.contains("blood-banner")) {
					try {
						startActivity((new Intent(view.getContext(), ActivitySearchBloodDonor.class)));
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}
				}
				else if (url.contains("bdy:")) {
					try{
						// For "bdy:7" the int 7 goes in as "resume_id". A bad number is swallowed.
						Intent bList = new Intent(view.getContext(), ActivityBirthdayDetail.class);
						bList.putExtra("resume_id", Integer.parseInt(url.split(":")[1]));
						startActivity(bList);
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}
				}
				else {
					// Any URL that matches no pattern stays inside the slider WebView.
					view.loadUrl(url);
				}
				// Returning true tells the WebView the URL was handled here. Every branch,
				// including the fallback load, has already dealt with it.
				return true;
			}

			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
			}
		});


		btnVyaapar = v.findViewById(R.id.btnVyaapar);
		btnNews = v.findViewById(R.id.btnNews);
		btnDirectory = v.findViewById(R.id.btnDirectory);
		btnEvents = v.findViewById(R.id.btnEvents);

		// Despite the field name, this button starts ActivityKuldeviList.
		btnNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						ActivityKuldeviList.class));
				getActivity().overridePendingTransition(R.anim.open_next,
						R.anim.close_next);
			}
		});

		btnEvents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Dialog rows in display order. Their indexes are the item values tested in
					// the listener below.
					final CharSequence[] items = { "संस्थान",
							"धर्मशालाएँ",
							"\u092e\u0948\u0922\u093c \u0915\u094d\u0937\u0924\u094d\u0930\u093f\u092f \u0938\u094d\u0935\u0930\u094d\u0923\u0915\u093e\u0930 \u0938\u092e\u093e\u091c \u0915\u093e \u0907\u0924\u093f\u0939\u093e\u0938",
							"हमारे राव जी की जानकारी",
							"\u092e\u0948\u0922\u093c \u0915\u094d\u0937\u0924\u094d\u0930\u093f\u092f \u0938\u094d\u0935\u0930\u094d\u0923\u0915\u093e\u0930 \u0938\u092e\u093e\u091c \u0915\u0940 \u0917\u094c\u0924\u094d\u0930" };
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("अन्य जानकारियाँ");
					builder.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// Rows 0 and 1 open the same list screen with category ids 44 and 51.
							// Row 4, and any index past 3, falls through to the gotra screen.
							if (item == 0) {
								Intent iMenuList = new Intent(getActivity(), ActivityOrgList.class);
								iMenuList.putExtra("category_id", 44);
								iMenuList.putExtra("category_name", "सामाजिक संस्थान");
								startActivity(iMenuList);
								getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
							} else if (item == 1) {
								Intent iMenuList = new Intent(getActivity(), ActivityOrgList.class);
								iMenuList.putExtra("category_id", 51);
								iMenuList.putExtra("category_name", "धर्मशालाएँ");
								startActivity(iMenuList);
								getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
							} else if (item == 2) {
								startActivity(new Intent(getActivity(), ActivityHistory.class));
								getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);

							}else if (item == 3) {
								startActivity(new Intent(getActivity(), ActivityRavji.class));
								getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);

							} else {
								startActivity(new Intent(getActivity(), ActivityGotra.class));
								getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);

							}
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}catch (Exception ex){
					Toast.makeText(getActivity(), ex.toString(),Toast.LENGTH_LONG).show();
				}
			}

		});

		btnDirectory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						ActivityMyDirectoryList.class));
				getActivity().overridePendingTransition(R.anim.open_next,
						R.anim.close_next);
			}
		});

		btnVyaapar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ActivityOrgList.class));
				getActivity().overridePendingTransition(R.anim.open_next,
						R.anim.close_next);
			}
		});


		new DownloadSplashTask().execute();

		// Not cancelable, so the back key and outside touches do not dismiss it; only the CLOSE
		// button does.
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Advertisement");
		alert.setCancelable(false);

		WebView webView = new WebView(getActivity());
		// A WebView holds a single client, so this one is replaced by the client set further down,
		// which is the one that handles link taps.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// A WebChromeClient lets the advertisement page use browser features such as JavaScript
		// dialogs.
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);

		if (isNetworkAvailable()) {
			// loading online data
			webView.loadUrl(Constant.AdPopup + "?accesskey=12345");
		} else {
			// loading offline data
			webView.loadUrl("file:///android_asset/404.html");
		}

		// Routes advertisement links. It differs from the slider: "news:" opens
		// ActivityPackageDetail with a long id, "videoad:" matches anywhere in the URL, "popup:"
		// is added, and the matrimony and list shortcuts are absent.
		webView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
			}

			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.contains("app:directory")) {
					view.getContext().startActivity(
							new Intent(view.getContext(), ActivitySearchJob.class));
					getActivity().overridePendingTransition(R.anim.open_next,
							R.anim.close_next);
				} else if (url.contains("news:")) {
					try {
						String[] separated = url.split(":");
						// For "news:15", separated[1] is "15" and becomes menu_id 15L. A
						// non-numeric id is swallowed.
						long menu_id = Long.parseLong(separated[1]);

						Intent iDetail = new Intent(view.getContext(), ActivityPackageDetail.class);
						iDetail.putExtra("menu_id", menu_id);
						startActivity(iDetail);
						getActivity().overridePendingTransition(R.anim.open_next,
								R.anim.close_next);
					}catch (Exception ex){}

				}
				else if (url.contains("#external")) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				else if (url.contains("app-live")) {
					try {
						startActivity(
								new Intent(view.getContext(), ActivityLiveYoutube.class));
						getActivity().overridePendingTransition(R.anim.open_next,
								R.anim.close_next);
					}catch(Exception ex){}
				}
				else if (url.startsWith("ad:")) {
					try {
						Intent bList = new Intent(view.getContext(),
								ActivityAdDetail.class);
						bList.putExtra("menu_id",
								Long.parseLong(url.split(":")[1]));
						startActivity(bList);
						getActivity().overridePendingTransition(
								R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}
				}
				else if (url.contains("videoad:")) {
					try {
						String[] separated = url.split(":");
						Intent iDetail = new Intent(getActivity(),
								ActivityVideoGalleryDetail.class);
						iDetail.putExtra("menu_id", separated[1]);
						startActivity(iDetail);
						getActivity().overridePendingTransition(
								R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}
				}
				else if (url.contains("cute-baby")) {
					try{
						startActivity((new Intent(view.getContext(), ActivityGalleryCategoryList.class)));
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}

				}
				else if (url.contains("blood-banner")) {
					try {
						startActivity((new Intent(view.getContext(), ActivitySearchBloodDonor.class)));
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}
				}
				else if (url.contains("bdy:")) {
					try{
						Intent bList = new Intent(view.getContext(), ActivityBirthdayDetail.class);
						bList.putExtra("resume_id", Integer.parseInt(url.split(":")[1]));
						startActivity(bList);
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}
				}
				else if (url.contains("popup:")) {
					try{
						Intent bList = new Intent(view.getContext(), ActivityPopupDetail.class);
						// For "popup:3" the long 3 goes in as "menu_id"; parse failures are
						// swallowed.
						bList.putExtra("menu_id", Long.parseLong(url.split(":")[1]));
						startActivity(bList);
						getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
					}catch (Exception ex){}
				}
				else {
					view.loadUrl(url);
				}
				return true;
			}

			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
			}
		});


		// Any failure while building or showing the dialog is swallowed, so the rest of the home
		// screen still gets set up.
		try {
			alert.setView(webView);

			alert.setNegativeButton("CLOSE",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

			final AlertDialog dig = alert.create();
			dig.show();
			// getButton returns the button only after show() has created the dialog's views, so
			// this must follow dig.show().
			final Button button = dig.getButton(DialogInterface.BUTTON_NEGATIVE);
			// Hidden and blank so the dialog cannot be closed during the first five seconds.
			button.setVisibility(View.GONE);
			button.setText("");

			// A Handler made on the main thread runs the runnable there, which allows it to touch
			// the button.
			final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
               @Override
               public void run() {
                  button.setVisibility(View.VISIBLE);
                  button.setText("CLOSE");
               }
            };
            // 5000 ms after the dialog appears, the CLOSE button is shown.
            handler.postDelayed(runnable, 5000);
		} catch (Exception ex) {
		}

		btnDonate = v.findViewById(R.id.btnDonate);

		btnDonate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens checkout with category id 42.
					Intent iMenuList = new Intent(getActivity(), ActivityCheckout.class);
					iMenuList.putExtra("category_id", 42);
					startActivity(iMenuList);
					getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
				}catch (Exception ex){

				}
			}

		});

		// counter
		txtCount = v.findViewById(R.id.txt_counter);
		// Digits are drawn in a font from the app's assets folder.
		txtCount.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/digit.ttf"));
		txtQuote = v.findViewById(R.id.txt_quote);
		txtCountHeading = v.findViewById(R.id.txt_counter_heading);
		// Fills the counter now with whatever Constant holds. HomeContentTask calls it again once
		// fresh details arrive.
		showBasicDetails(v);

		// gridview code
		gridview = v.findViewById(R.id.gridView1);
		gridview.setOnItemClickListener(this);

		// Adding order fixes the positions: events is 0, blog is 1, notifications is 2.
		data.add(new GridViewItem(getResources().getString(
				R.string.menu_product), getResources().getDrawable(
				R.drawable.ic_event)));
		data.add(new GridViewItem(getResources().getString(
				R.string.menu_blog), getResources().getDrawable(
				R.drawable.ic_blog)));
		data.add(new GridViewItem(getResources().getString(
				R.string.menu_notification), getResources().getDrawable(
				R.drawable.ic_notification)));

		setDataAdapter();

		return v;
	}

	/**
	 * Shows the quote, the heading and the countdown from Constant's basic details. onCreateView
	 * calls it, and HomeContentTask again once they have arrived.
	 */
	void showBasicDetails(View v) {
		// The Constant fields may still be unset on the first launch, before HomeContentTask has
		// filled them.
		txtQuote.setText(Constant.MotivationalQuote);

		txtCountHeading.setText(Constant.WeddingDate);
		txtCount.setText(Constant.ProgramsDate);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
			try {
				txtCountHeading = v.findViewById(R.id.txt_counter_heading);
				// Replaces the heading set above with the date plus " Starts In".
				txtCountHeading.setText(Constant.WeddingDate + " Starts In");

				// Strict parsing needs both a date and an hour:minute time. A date alone, extra
				// fields or null throws an exception, and the catch below clears both texts.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				simpleDateFormat.setLenient(false);

				// This goes negative once the program time has passed.
				milliseconds = simpleDateFormat.parse(Constant.ProgramsDate).getTime() - System.currentTimeMillis();
				diff = milliseconds;

				if (diff > 0)
				{
					// Ticks once a second for the remaining time, and onFinish clears the texts
					// when it runs out.
					new CountDownTimer(milliseconds, 1000L)
					{

						@Override
						public void onTick(long millisUntilFinished) {
							// This local diff shadows the field. For example, 90061000 ms gives "1
							// d : 1 h : 1 m : 1 s".
							long diff = millisUntilFinished - currentTime;

							long Seconds = diff / 1000 % 60;
							long Minutes = diff / (60 * 1000) % 60;
							long Hours = diff / (60 * 60 * 1000) % 24;
							int Days = (int) (diff / (24 * 60 * 60 * 1000));

							Long secondsLeft =
									(millisUntilFinished - System.currentTimeMillis()) / 1000;

							String daysLeft = String.format("%d days %d hours %d minutes %d seconds",
									secondsLeft / 86400,
									secondsLeft % 86400 / 3600,
									secondsLeft % 86400 % 3600 / 60,
									secondsLeft % 86400 % 3600 % 60);

							// Rewrites the counter on each tick from the days, hours, minutes and
							// seconds derived above.
							txtCount.setText(Days + " d : " + Hours + " h : "
									+ Minutes + " m : " + Seconds + " s");
						}

						@Override
						public void onFinish() {
							// When the countdown ends, both views are emptied instead of showing
							// zero.
							txtCountHeading.setText("");
							txtCount.setText("");
						}
					}.start();

				}else{
					// A program time that has already passed shows no heading or counter.
					txtCountHeading.setText("");
					txtCount.setText("");
				}
			} catch (Exception e) {
				// A parse failure ends here: both texts are cleared and the method returns,
				// leaving milliseconds and diff as they were.
				e.printStackTrace();

				Long secondsLeft =
						(milliseconds - System.currentTimeMillis()) / 1000;

				String daysLeft = String.format("%d days %d hours %d minutes %d seconds",
						secondsLeft / 86400,
						secondsLeft % 86400 / 3600,
						secondsLeft % 86400 % 3600 / 60,
						secondsLeft % 86400 % 3600 % 60);

				txtCountHeading.setText("");
				txtCount.setText("");

				return;
			}

		} catch (Exception ex) {
			ex.printStackTrace();

			Long secondsLeft =
					(milliseconds - System.currentTimeMillis()) / 1000;

			String daysLeft = String.format("%d days %d hours %d minutes %d seconds",
					secondsLeft / 86400,
					secondsLeft % 86400 / 3600,
					secondsLeft % 86400 % 3600 / 60,
					secondsLeft % 86400 % 3600 % 60);

			if (diff > 0) {
				txtCountHeading.setText("");
				txtCount.setText("");
			}

			return;
		}

        // Reached when the try block above completes without an exception. The catch paths return
        // on their own.
        Long secondsLeft =
                (milliseconds - System.currentTimeMillis()) / 1000;

        String daysLeft = String.format("%d days %d hours %d minutes %d seconds",
                secondsLeft / 86400,
                secondsLeft % 86400 /3600,
                secondsLeft % 86400 % 3600 /60,
                secondsLeft % 86400 % 3600 % 60);

        // Clears the counter texts again when no time remains.
        if(diff <= 0)
        {
            txtCountHeading.setText("");
            txtCount.setText("");
        }
	}

	private void setDataAdapter() {
		// Binds the grid to the data list, with one fragment_list_item row per entry.
		gridviewAdapter = new AdapaterGridView(getActivity(), R.layout.fragment_list_item, data);
		gridview.setAdapter(gridviewAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v,
			final int position, final long id) {
		// Events open a chooser. Row 0 lists category 41 and row 1 lists category 48.
		if (position == 0) {
			try {
				final CharSequence[] items = { "आने वाले कार्यक्रम",
						"हो चुके कार्यक्रम" };
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("कार्यक्रम");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							Intent iMenuList = new Intent(getActivity(), ActivityMenuList.class);
							iMenuList.putExtra("category_id", 41);
							iMenuList.putExtra("category_name", "Events");
							startActivity(iMenuList);
							getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
						} else {
							Intent iMenuList = new Intent(getActivity(), ActivityMenuList.class);
							iMenuList.putExtra("category_id", 48);
							iMenuList.putExtra("category_name", "Old Events");
							startActivity(iMenuList);
							getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}catch (Exception ex){

			}
		} else if (position == 1) {
			// Opens the blog list with category id 42.
			try {
				Intent iMenuList = new Intent(getActivity(), ActivityBlogList.class);
				iMenuList.putExtra("category_id", 42);
				iMenuList.putExtra("category_name", "Blog");
				startActivity(iMenuList);
				getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
			}catch(Exception ex) {}

		} else if (position == 2) {
			// Position 2 opens notifications directly, with no chooser.
			startActivity(new Intent(getActivity(), ActivityNotification.class));
			getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
		}
	}


	/**
	 * Returns true only when there is an active network and it reports connected.
	 * getActiveNetworkInfo gives null when there is no default network, as in airplane mode.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Fetches the basic details on a worker thread and then redraws the counter on the main
	 * thread.
	 */
	public class HomeContentTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// getView is null if the view was destroyed before the reply arrived; then there is
			// nothing to refresh.
			if (getView() != null)
				showBasicDetails(getView());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			parseJSONData();
			return null;
		}

		public void parseJSONData() {
            // Runs on the worker thread. A detached fragment has no activity to read preferences
            // or the device id from.
            if (getActivity() == null)
                return;
            prefs = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            // If no phone number is saved, string concatenation puts the text "null" in the mobile
            // parameter.
            String phone = prefs.getString("Phone", null);
            try {
				HttpClient client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000); //Timeout Limit
				HttpConnectionParams.setSoTimeout(client.getParams(), 15000);

				HttpGet post = new HttpGet(Constant.BasicDetailAPI +  "?accesskey=12345&mobile=" + phone +"&android_id=" + Settings.Secure.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID));

				HttpResponse response = client.execute(post);

				// Lines are joined without their line breaks, which is harmless for JSON.
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line;
				String sresponse = "";
				while ((line = in.readLine()) != null) {
					sresponse += line;
				}
				client.getConnectionManager().shutdown();

				// extract the "data" array
				JSONObject j = new JSONObject(sresponse);
				// Expects {"data":[{"Basic_detail":{...}}, ...]}. Each element overwrites the same
				// fields, so the last one wins, and an empty array leaves Constant unchanged.
				JSONArray result = j.getJSONArray("data");

				for (int i = 0; i < result.length(); i++) {
					JSONObject obj = result.getJSONObject(i);
					JSONObject menu = obj.getJSONObject("Basic_detail");

					// getString throws JSONException on the first missing key. Fields assigned
					// before it keep their new values and the rest keep their old ones.
					Constant.WeddingDate = menu.getString("wedding_date");
					Constant.WeddingDetail = menu.getString("wedding_detail");
					Constant.About = menu.getString("about");
					Constant.History = menu.getString("history");
					Constant.Gotra = menu.getString("gotra");
					Constant.Ravji = menu.getString("ravji");
					Constant.Liability = menu.getString("liability");
					Constant.Contact = menu.getString("contact");
                    Constant.ProgramsDate = menu.getString("programs_date");
                    Constant.Helpline = menu.getString("helpline");
					Constant.MotivationalQuote = menu.getString("motivational_quote");
					Constant.DonationPlans = menu.getString("donation_plans");
					Constant.UpcomingPlans = menu.getString("upcoming_plans");
					Constant.OtherInfo = menu.getString("other_info");
					Constant.Live_Youtube = menu.getString("live_youtube");
					Constant.Matri_Text = menu.getString("matri_text");

				}

			} catch (MalformedURLException e1) {
				// Failures are only logged. onPostExecute still runs and redraws the counter with
				// whatever Constant holds.
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the account status on a worker thread, then on the main thread signs the user out
	 * when the status says so.
	 */
	public class VerifyTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Home was left before the reply came: there is no screen to sign out of.
			if (getActivity() == null)
				return;

			// "0" means deactivated and "22" means the account is in use on another device. Any
			// other value leaves the user on home.
			if (Constant.IsVerified.equals("0"))
			{
				Toast.makeText(getActivity(), "User deactivated. Please contact admin.", Toast.LENGTH_LONG).show();
                prefs = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Clears every saved preference, not only the phone number. commit writes
                // synchronously, so the values are gone before signup starts.
                editor.clear();
                editor.commit();

                startActivity(new Intent(getActivity(), ActivitySignup.class));
				getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
                // Finishing the host activity keeps the back key from returning to home after
                // sign-out.
                getActivity().finish();
			}
            else if (Constant.IsVerified.equals("22"))
            {
                Toast.makeText(getActivity(), "User logged into other mobile.", Toast.LENGTH_LONG).show();
                prefs = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.commit();

                startActivity(new Intent(getActivity(), ActivitySignup.class));
                getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);
                getActivity().finish();
            }

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			parseVerifyData();
			return null;
		}

		public void parseVerifyData() {
            if (getActivity() == null)
                return;
            // Same guard and preference read as HomeContentTask, because this also runs on the
            // worker thread.
            prefs = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            String phone = prefs.getString("Phone", null);
            try {
				HttpClient client = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000); //Timeout Limit
				HttpConnectionParams.setSoTimeout(client.getParams(), 15000);

				// This request names the device parameter device_id, while the details request
				// uses android_id.
				HttpGet post = new HttpGet(Constant.VerifyDetailAPI + "?accesskey=12345&mobile=" + phone +"&device_id="+Settings.Secure.getString(getActivity().getContentResolver(),
						Settings.Secure.ANDROID_ID));

				HttpResponse response = client.execute(post);

				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line;
				String sresponse = "";
				while ((line = in.readLine()) != null) {
					sresponse += line;
				}
				client.getConnectionManager().shutdown();
				// extract the "data" array
				JSONObject j = new JSONObject(sresponse);
				JSONArray result = j.getJSONArray("data");

				for (int i = 0; i < result.length(); i++) {
					// Each element overwrites the three status fields, so the last element's
					// values stand.
					Constant.IsVerified = result.getJSONObject(i).getJSONObject("Basic_detail").getString("is_verified");
					Constant.IsMatrimony = result.getJSONObject(i).getJSONObject("Basic_detail").getString("is_matrimonial");
					Constant.IsReporter = result.getJSONObject(i).getJSONObject("Basic_detail").getString("is_reporter");
				}

			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
                // A reply that is not the expected JSON marks the user deactivated, so
                // onPostExecute signs them out. IO errors leave the old status and sign no one
                // out.
                Constant.IsVerified = "0";
                e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike HomeContentTask, it sends only the access key, with no phone or device id, and
	 * updates only the program date, helpline and quote. It runs on the caller's thread, and
	 * Android rejects network calls on the main thread, so callers must run it on a worker thread.
	 */
	public static void parseJSONData() {
        try {
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000); //Timeout Limit
			HttpConnectionParams.setSoTimeout(client.getParams(), 15000);

			// The access key comes from Constant here, rather than being written into the query
			// string as in the task requests.
			HttpGet post = new HttpGet(Constant.BasicDetailAPI + "?accesskey=" + Constant.AccessKey);

			HttpResponse response = client.execute(post);

			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line;
			String sresponse = "";
			while ((line = in.readLine()) != null) {
				sresponse += line;
			}
			client.getConnectionManager().shutdown();
			// extract the "data" array
			JSONObject j = new JSONObject(sresponse);
			JSONArray result = j.getJSONArray("data");

			// As in the tasks, the last element's values win, and a missing key stops the updates
			// partway through.
			for (int i = 0; i < result.length(); i++) {
				JSONObject obj = result.getJSONObject(i);
				JSONObject menu = obj.getJSONObject("Basic_detail");

                Constant.ProgramsDate = menu.getString("programs_date");
				Constant.Helpline = menu.getString("helpline");
				Constant.MotivationalQuote = menu.getString("motivational_quote");

			}

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
