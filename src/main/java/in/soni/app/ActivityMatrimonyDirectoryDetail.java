/*
 * Shows one member's profile, fetched by id from a JSON endpoint, as an HTML table inside a
 * WebView, with links to the profiles of listed relatives. onCreate wires the views and loads an
 * ad WebView. It then reads "resume_id" and "resume_array" from the launching Intent, builds the
 * request URL and starts getDataTask. parseJSONData fills the many string fields on a background
 * thread, and onPostExecute reads them on the UI thread to build the page. Next and previous
 * buttons, left and right swipes, and relative links all open a new instance of this same
 * activity, passing the id list along. A failed fetch shows the alert text instead of the detail.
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
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SimpleGestureListener so that SimpleGestureFilter, fed every touch from
 * dispatchTouchEvent, can report swipes back through onSwipe and double taps through onDoubleTap.
 */
public class ActivityMatrimonyDirectoryDetail extends Activity implements SimpleGestureFilter.SimpleGestureListener {

    ScrollView sclDetail;
    TextView txtText,txtSubText, txtAlert;
    WebView txtDescription;
    ImageView imgPreview;
    WebView webSlider;
    ProgressBar prgLoading;
    Button btnView,btnCallNow, btnNext, btnPrevious, btnSendEnquiry;
    ActionBar bar;
    /**
     * Values parsed from the server reply. parseJSONData writes them on the background thread, and
     * onPostExecute reads them only after doInBackground has returned. The labels shown for them
     * are chosen in onPostExecute, not by these names: Resume_Salary is printed under Father and
     * Resume_Experiene under Mother. MenuDetailAPI is built once in onCreate from the incoming id.
     */
    String MenuDetailAPI, Resume_Name, Resume_height, Resume_Experiene, Resume_Gender, Resume_Age, Resume_Job, Resume_Email, Resume_Salary, Resume_Mobile,
            Resume_Other, Resume_Qualification, Resume_Address, Resume_Image, Resume_Resume, Resume_ontime;
    LinearLayout detailLayout;
    ImageLoader imageLoader;
    static DBHelper dbhelper;
    /**
     * Stays 0 unless parseJSONData catches an IOException, which sets it to 1. onPostExecute needs
     * it to be 0 before it shows the detail. Each instance fetches only once, so it is never
     * reset.
     */
    int IOConnect = 0;
    DecimalFormat formatData = new DecimalFormat("#.##");
    /**
     * Hidden in onCreate. Its click listener opens inputDialog.
     */
    ImageButton btnAdd ;

    /**
     * Relation fields such as father, brother3 or daughter7 hold the id of a related profile as
     * text, and "0" means none. onPostExecute turns each value other than "0" into a "rel:" link.
     * These fields are read only when Resume_Name is non-null. That happens only after one full
     * pass of the parse loop, because a JSONException part way through sets Resume_Name back to
     * null.
     */
    String birth_date,
            birth_time,
            anniversary_date,
            birth_place,
            address2,
            city,
            tehsil,
            village,
            pincode,
            state,
            country,
            job_details,
            education,
            job_type,
            job_business,
            contact_person,
            search_tags,
            origin,
            ex_husband,
            married,
            married_date,
            father,
            mother,
            brother,
            brother2,
            brother3,
            brother4,
            brother5,
            brother6,
            brother7,
            brother8,
            brother9,
            brother10,
            sister,
            sister2,
            sister3,
            sister4,
            sister5,
            sister6,
            sister7,
            sister8,
            sister9,
            sister10,
            son,
            son2,
            son3,
            son4,
            son5,
            son6,
            son7,
            son8,
            son9,
            son10,
            daughter,
            daughter2,
            daughter3,
            daughter4,
            daughter5,
            daughter6,
            daughter7,
            daughter8,
            daughter9,
            daughter10,
            spouse,
            salutation,
            sasu_gotra,
            sasur_gotra,
            is_manglik,
            is_intercast,
            gallery,
            hide_address,
            hide_mobile,
            wife2,
            mother_gotra,
            dada,
            dadi,
            gotra;

    /**
     * Name of the private SharedPreferences file. The call button's Yes handler reads "user_id"
     * from it at click time.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences prefs;


    /**
     * Ordered ids that the next and previous actions step through. onCreate replaces it with the
     * "resume_array" extra, and every onward Intent passes it on. Because it is static, all
     * instances of this activity in the process share one reference.
     */
    static ArrayList<Integer> Resume_ID_List = new ArrayList<Integer>();

    /**
     * Id of the profile on screen. It is used in the request URL and looked up in Resume_ID_List
     * with indexOf. If it is not in the list, indexOf gives -1. Next then opens the id at index 0,
     * and previous calls get(-2), which throws and shows "No More Data".
     */
    Integer Resume_ID;

    private SimpleGestureFilter detector;

    float x1, x2;
    float y1, y2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_detail);
        // Created before any touch can arrive, because dispatchTouchEvent passes every event to it
        // without a null check.
        detector = new SimpleGestureFilter(this,this);

        // The title set here shows until onPostExecute replaces it with the salutation and name.
        bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
        bar.setTitle("Member Details");
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        imgPreview = findViewById(R.id.imgPreview);
        txtText = findViewById(R.id.txtText);
        txtSubText = findViewById(R.id.txtSubText);
        txtDescription = findViewById(R.id.txtDescription);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.GONE);
        sclDetail =findViewById(R.id.sclDetail);
        prgLoading = findViewById(R.id.prgLoading);
        txtAlert = findViewById(R.id.txtAlert);
        btnNext = findViewById(R.id.btnNextJob);
        btnPrevious = findViewById(R.id.btnPrevJob);
        btnCallNow = findViewById(R.id.btnCallNow);
        btnView = findViewById(R.id.btnView);
        webSlider = findViewById(R.id.webAd);
        webSlider.getSettings().setJavaScriptEnabled(true);
        // The remote ad is requested only when a connected network exists. Otherwise the bundled
        // 404.html asset page fills the ad area.
        if (isNetworkAvailable()) {
            webSlider.loadUrl(Constant.InnerAd + "?accesskey="+ Constant.AccessKey + "&id=24");
        }
        else {
            webSlider.loadUrl("file:///android_asset/404.html");
        }
        webSlider.setVerticalScrollBarEnabled(false);
        webSlider.setHorizontalScrollBarEnabled(false);
        // Client for the ad WebView. Each branch that returns true keeps the ad WebView on its
        // current page, even when no app accepted the Intent, because ActivityNotFoundException is
        // swallowed.
        webSlider.setWebViewClient(new WebViewClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                boolean override = false;
                // These are substring matches anywhere in the URL, not prefix checks. A matching
                // URL goes to the system VIEW intent. If no app handles it, nothing opens.
                if (url.contains("market://") || url.contains("play.google.com") || url.contains("maps") || url.contains("plus.google.com")|| url.contains("mailto:")
                        || url.contains("facebook.com") || url.contains("instagram.com") || url.contains("#external") || url.contains("twitter.com") || url.contains("vid:")|| url.contains("geo:")|| url.contains("sms:"))
                    override = true;
                else
                    override = false;

                if (override) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else {
                    // Every link is handed to the system viewer, so the in-app routing below is not reached
                    int linkMode = 0;
                    if (linkMode != 1) {
                        try {
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                        }
                        return true;
                    }
                    if(url.startsWith("ad:")){
                        try{
                            Intent bList = new Intent(view.getContext(), ActivityAdDetail.class);
                            String[] separated = url.split(":");
                            bList.putExtra("menu_id", Long.parseLong(separated[1]));
                            startActivity(bList);
                            overridePendingTransition(R.anim.open_next, R.anim.close_next);
                        }catch(Exception e){
                        }
                    }else{
                        if(url.startsWith("news:")){
                            try{
                                startActivity(new Intent(view.getContext(), ActivitySearchJob.class));
                                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                            }catch(Exception e){
                            }
                        }else{
                            if(url.startsWith("app:directory")){
                                if (url.contains("tel:"))
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMatrimonyDirectoryDetail.this);
                                    builder.setMessage("Do you want to make a call?")
                                            .setTitle("Call Us");
                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                    return true;
                                }
                                else
                                {
                                    if (url.endsWith(".mp4") || url.endsWith(".avi") || url.endsWith(".flv"))
                                    {
                                        try
                                        {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.parse(url), "video/mp4");
                                            view.getContext().startActivity(intent);
                                            return true;
                                        }
                                        catch (Exception e) {
                                            return true;
                                        }
                                    }
                                    else
                                    {
                                        if(url.endsWith("app-live")){
                                            if(url.contains("whatsapp:")){
                                                if(url.endsWith("share_android")){
                                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download our app:\n\"" + getString(R.string.app_name) + "\" \n"
                                                            + "https://play.google.com/store/apps/details?id=" + getPackageName());
                                                    sendIntent.setType("text/plain");
                                                    startActivity(Intent.createChooser(sendIntent,"Share"));
                                                    return true;
                                                }else{
                                                    if(url.endsWith("exit_android")){
                                                        android.os.Process.killProcess(android.os.Process.myPid());
                                                        System.exit(1);
                                                        return true;
                                                    }else{
                                                        if(url.endsWith("#external")){
                                                            if(url.endsWith(".mp3")||url.endsWith(".wav")){
                                                                override = super.shouldOverrideUrlLoading(view, url);
                                                            }else{
                                                                try{
                                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setDataAndType(Uri.parse(url), "audio/mp3");
                                                                    view.getContext().startActivity(intent);
                                                                }catch (Exception e) {
                                                                }
                                                                return true;
                                                            }
                                                        }else{
                                                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }else {
                                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url.replace("whatsapp", "smsto")));
                                                sendIntent.putExtra("sms_body", " ");
                                                sendIntent.setPackage("com.whatsapp");
                                                startActivity(Intent.createChooser(sendIntent, ""));
                                                return true;
                                            }
                                        }else{
                                            try{
                                                startActivity(new Intent(view.getContext(), ActivityLiveYoutube.class));
                                                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                                            }catch (Exception e) {
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }else{
                                try{
                                    String[] separated = url.split(":");
                                    Intent iDetail = new Intent(view.getContext(), ActivityPackageDetail.class);
                                    iDetail.putExtra("menu_id", Long.parseLong(separated[1]));
                                    startActivity(iDetail);
                                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                                }catch(Exception e){
                                }
                            }
                        }
                    }
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        // Opens the attached document for the profile. Resume_Resume is filled by parseJSONData.
        // An empty value shows a long toast, and anything else is turned into a viewer URL for
        // ActivityPayu.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Resume_Resume.equals(""))
            {
                Toast.makeText(ActivityMatrimonyDirectoryDetail.this, "No Resume Attached", Toast.LENGTH_LONG).show();
            }
            else
            {
                // The server path is joined to Constant.AdminPageURL and wrapped as the url
                // parameter of an embedded document viewer page. The whole string is passed to
                // ActivityPayu under the "URL" extra.
                String url = "https://docs.google.com/gview?embedded=true&url=" + Constant.AdminPageURL + Resume_Resume;
                Intent i = new Intent(ActivityMatrimonyDirectoryDetail.this, ActivityPayu.class);
                i.putExtra("URL",url);
                startActivity(i);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }

            }
        });

        detailLayout = findViewById(R.id.detailLayout);

        // Returning false leaves every touch unconsumed, so scrolling and taps reach the children
        // as usual. Swipes are already seen earlier, in dispatchTouchEvent.
        detailLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });
        // Two-step confirmation. Yes opens ActivityEnquiry with this profile's id. No opens a
        // second, non-cancelable dialog whose OK button only closes it, so nothing is sent from
        // that path.
        btnCallNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMatrimonyDirectoryDetail.this);
                builder.setMessage("Have you selected this candidate for job?")
                        .setTitle("Remove CV?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent iDetail = new Intent(ActivityMatrimonyDirectoryDetail.this, ActivityEnquiry.class);
                        iDetail.putExtra("resume_id", Resume_ID);
                        // Prefs are read at click time, so a user_id stored after this screen
                        // opened is still used. If the key was never stored, the default null is
                        // passed as "company_id".
                        prefs = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        iDetail.putExtra("company_id",prefs.getString("user_id", null) );
                        startActivity(iDetail);
                        overridePendingTransition(R.anim.open_next, R.anim.close_next);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMatrimonyDirectoryDetail.this);
                        builder.setMessage("Please select this candidate then send remove request")
                                .setTitle("Remove CV?")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                });
                builder.show();
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int wPix = dm.widthPixels;
        // Makes the preview a square as wide as the screen in pixels. On a display 1080 pixels
        // wide, the view is 1080 by 1080.
        imgPreview.setLayoutParams(new LinearLayout.LayoutParams(wPix, wPix));

        imageLoader = new ImageLoader(this);
        // dbhelper is static, so each new instance replaces the shared helper. onBackPressed
        // closes it.
        dbhelper = new DBHelper(this);

        Intent iGet = getIntent();
        // The extra defaults to 403 when the launching Intent carries no "resume_id". That value
        // is then used in the request and in list lookups like any other id.
        Resume_ID = iGet.getIntExtra("resume_id", 403);
        // Replaces the shared static list with the one sent by the launcher. Each screen this
        // activity opens sends the list onward, so stepping keeps working after a relative link.
        Resume_ID_List= iGet.getIntegerArrayListExtra("resume_array");

        // The detail request carries the access key and the id as query parameters. parseJSONData
        // uses this field as it stands when the task runs.
        MenuDetailAPI = Constant.MatrimonyDirectoryDetailAPI + "?accesskey=" + Constant.AccessKey + "&resume_id=" +Resume_ID;

        // The task is built here on the UI thread because its constructor shows the progress bar.
        // Only the parsing runs in the background.
        new getDataTask().execute();

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog();
            }
        });
        // Opens the next profile in the list. With list [7, 12, 30] and current id 12, indexOf
        // gives 1 and get(2) opens 30. On 30, get(3) throws IndexOutOfBoundsException, and the
        // catch shows a long "No More Data" toast.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = Resume_ID_List.indexOf(Resume_ID);
                try{

                    Intent iDetail = new Intent(ActivityMatrimonyDirectoryDetail.this, ActivityMatrimonyDirectoryDetail.class);
                    iDetail.putExtra("resume_id", Resume_ID_List.get(index+1));
                    iDetail.putIntegerArrayListExtra("resume_array",Resume_ID_List);
                    startActivity(iDetail);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    // Finishing after starting the new screen keeps only one detail screen of the
                    // sequence on the back stack. Back then returns to whatever opened the first
                    // one.
                    finish();


                }catch(Exception e){
                    Toast.makeText(ActivityMatrimonyDirectoryDetail.this, "No More Data", Toast.LENGTH_LONG).show();


                }
            }
        });

        // Mirrors the next button with index-1. At the first id, get(-1) throws and the same long
        // toast appears. If the current id is missing from the list, get(-2) throws.
        btnPrevious.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int index = Resume_ID_List.indexOf(Resume_ID);
                try{

                    Intent iDetail = new Intent(ActivityMatrimonyDirectoryDetail.this, ActivityMatrimonyDirectoryDetail.class);
                    iDetail.putExtra("resume_id", Resume_ID_List.get(index-1));
                    iDetail.putIntegerArrayListExtra("resume_array",Resume_ID_List);
                    startActivity(iDetail);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    finish();



                }catch(Exception e){
                    Toast.makeText(ActivityMatrimonyDirectoryDetail.this, "No More Data", Toast.LENGTH_LONG).show();

                }

            }
        });




    }
    /**
     * Every event is passed to the gesture filter before the normal dispatch. That lets swipes be
     * detected over the WebViews and scroll view, which would otherwise consume them. The event
     * then continues to the views unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
// Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }
    @Override
    public void onSwipe(int direction) {
        // The direction codes come from SimpleGestureFilter. A left swipe opens the next detail
        // screen, while a right swipe opens the previous one. An index out of range is caught and shown as a short "No More Data" toast.
        switch (direction) {
            case SimpleGestureFilter.SWIPE_LEFT:
                // currentIndex is looked up before the try. A missing neighbour throws inside the
                // try, so the short toast appears instead of a crash.
                int currentIndex = Resume_ID_List.indexOf(Resume_ID);
                try{
                     Intent iDetail = new Intent(ActivityMatrimonyDirectoryDetail.this, ActivityMatrimonyDirectoryDetail.class);
                  iDetail.putExtra("resume_id", Resume_ID_List.get(currentIndex+1));
                  iDetail.putIntegerArrayListExtra("resume_array",Resume_ID_List);
                  startActivity(iDetail);
                  overridePendingTransition(R.anim.open_next, R.anim.close_next);
                  finish();
                }catch(Exception e){
                    Toast.makeText(ActivityMatrimonyDirectoryDetail.this, "No More Data", Toast.LENGTH_SHORT).show();
                }

                break;
            case SimpleGestureFilter.SWIPE_RIGHT:
                try {
                    // Same stepping as the previous button, with index-1. A first position or an
                    // id not in the list makes get throw, and the short toast appears.
                    int index = Resume_ID_List.indexOf(Resume_ID);
                    Intent iDetail = new Intent(ActivityMatrimonyDirectoryDetail.this, ActivityMatrimonyDirectoryDetail.class);
                    iDetail.putExtra("resume_id",Resume_ID_List.get(index-1));
                    iDetail.putIntegerArrayListExtra("resume_array",Resume_ID_List);
                    startActivity(iDetail);
                    overridePendingTransition(R.anim.open_next, R.anim.close_next);
                    finish();

                }catch(Exception e){
                    Toast.makeText(ActivityMatrimonyDirectoryDetail.this, "No More Data", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    /**
     * Double taps reported by the gesture filter are ignored.
     */
    @Override
    public void onDoubleTap() {
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Be sure to call the superclass implementation
        return super.onTouchEvent(event);
    }

    /**
     * Returns true without inflating a menu. The action bar therefore shows only the home-as-up
     * control, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Age is the difference in calendar years, less one if today's day of the year comes before
     * the birth day's. A birth year 20 years back gives 20 on or after that day of the year, and
     * 19 before it. month is zero-based, as Calendar.set expects.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        // set changes only the date fields and keeps today's time of day. Only YEAR and
        // DAY_OF_YEAR are compared, so the time has no effect on the result.
        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(age);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The up arrow closes this screen with the same exit animation as the back button.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * Opens the database before building the dialog, so an SQLException from openDataBase is
     * rethrown to the caller, the btnAdd click. The dialog cannot be dismissed by tapping outside
     * it. Only Add or Cancel close it.
     */
    void inputDialog(){
        try{
            dbhelper.openDataBase();

                    AlertDialog.Builder alert = new AlertDialog.Builder(this);

                    alert.setTitle(R.string.order);

                    alert.setMessage(R.string.number_order);

                    alert.setCancelable(false);
                    // Set an EditText view to get user input
                    final EditText edtQuantity = new EditText(this);
                    // LengthFilter caps the text at three characters. With number-only input,
                    // entries range from 0 to 999.
                    edtQuantity.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
                    edtQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
                    alert.setView(edtQuantity);
                    alert.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            edtQuantity.getText().toString();


                        }
                    });

                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }

                    });
                    alert.show();

        }catch(SQLException sqle){

            throw sqle;

        }
    }

    /**
     * String.valueOf turns a null into the text "null" before escaping, so a missing value prints
     * that word instead of throwing. Escaping makes characters such as <, > and & in server text
     * appear literally instead of being read as markup in the detail page.
     */
    private static String htmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * True only when an active network exists and reports itself connected. onCreate calls this
     * once, to choose between the remote ad and the bundled page.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Runs the detail fetch. The constructor runs on the creating UI thread, doInBackground calls
     * parseJSONData off it, and onPostExecute builds the page back on the UI thread.
     */
    public class getDataTask extends AsyncTask<Void, Void, Void> {

        getDataTask() {
            // Shows the spinner only if it is not already visible. The failure alert is hidden at
            // the same moment, so the two never show together.
            if (!prgLoading.isShown()) {
                prgLoading.setVisibility(View.VISIBLE);
                txtAlert.setVisibility(View.GONE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            parseJSONData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The spinner is hidden whatever the outcome. Then exactly one of the detail and the
            // alert is made visible.
            prgLoading.setVisibility(View.GONE);
            // Both conditions must hold. Resume_Name is non-null only after a complete record was
            // parsed, and IOConnect is 0 only if no IOException was caught during the fetch.
            if( Resume_Name!= null && IOConnect == 0){
                sclDetail.setVisibility(View.VISIBLE);

                txtText.setText(Resume_Name);
                // The name goes into the action bar title and the HTML header, so the two text
                // views are cleared or hidden.
                bar.setTitle(salutation + " " + Resume_Name);
                txtSubText.setText("");
                txtText.setVisibility(View.GONE);
                txtSubText.setVisibility(View.GONE);

                // An empty image path falls back to avatar.jpg. The chosen file name is appended
                // to Constant.AdminPageURL for the header image.
                String image = "";
                if(!Resume_Image.equals("")){
                    if(Resume_Image.isEmpty() || Resume_Image == null){
                        image = "avatar.jpg";
                    }
                    else{
                        image = Resume_Image;
                    }
                }
                else{
                    image = "avatar.jpg";
                }

                // Page header: a style block that loads a font from the app assets and stripes
                // alternate rows, then a fixed-layout table. Its first row holds the form number,
                // salutation and name, and a 120-pixel-wide photo.
                String details = "" +
                        "<head><style type='text/css'> @font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/fonts/ave.ttf\")\n" +
                        "}* { font-family:MyFont; } tr:nth-child(even) {background: #ffebd4}\n" +
                        "tr:nth-child(odd) {background: #FFF} table { border: solid 1px #cacaca; } td { border: none; padding: 2px; }</style></head><table cellspacing='0' cellpadding='0' " +
                        "style='width: 100%; table-layout: fixed;'><tr><td style='text-transform:uppercase; padding:5px; font-weight: bold; font-size: 18px;' valign='center'>" +
                        "<b style='font-size: 16px'>Form: " + Resume_ID + "</b><br /><br /><b>" + htmlText(salutation) + "<br />" + htmlText(Resume_Name) + "</b></td>" +
                        "<td><img src='" + htmlText(Constant.AdminPageURL + image) + "' style='width: 120px; float:left;' /></td></tr>";

                        details += "<tr><td  valign='top' style='padding:5px'><b>Father</b>: </td><td>" + htmlText(Resume_Salary) + "</td></tr>";
                        details += "<tr><td valign='top' style='padding:5px'><strong>Mother:</strong></td><td>";

                // An experience value of "0" is printed as " Fresher". Any other value is escaped
                // and printed between spaces.
                if(Resume_Experiene.equals("0")){
                    details += " Fresher";
                }
                else{
                    details += " " + htmlText(Resume_Experiene) + " ";
                }

                // The mobile number is replaced by ten x characters when the gender is "Female" or
                // hide_mobile is "1". This happens before the mobile row below is written.
                if(Resume_Gender.equals("Female")) {
                    Resume_Mobile = "xxxxxxxxxx";
                }
                Resume_Address = "";
                if(hide_mobile.equals("1")){
                    Resume_Mobile = "xxxxxxxxxx";
                }

                // birth_date arrives here already reordered to dd-mm-yyyy by parseJSONData.
                // Resume_Age is either computed from it there or left as the server's "age" value.
                details += "<tr><td  valign='top' style='padding:5px'><strong>DOB:</strong></td><td style='word-wrap: break-word'>" + htmlText(birth_date) + "</td></tr>";
                details += "<tr><td  valign='top' style='padding:5px'><strong>Age:</strong></td><td style='word-wrap: break-word'>" + htmlText(Resume_Age) + " Years</td></tr>";
                details += "<tr><td  valign='top' style='padding:5px'><strong>Height:</strong></td><td style='word-wrap: break-word'>" + htmlText(Resume_height) + " </td></tr>";
                details += "<tr><td  valign='top' style='padding:5px'><strong>Birth Place:</strong></td><td style='word-wrap: break-word'>" + htmlText(birth_place) + "</td></tr>";
                details += "<tr><td  valign='top' style='padding:5px'><strong>Birth Time:</strong></td><td style='word-wrap: break-word'>" + htmlText(birth_time) + "</td></tr>";
                details += "<tr><td  valign='top' style='padding:5px'><strong>Manglik:</strong></td><td style='word-wrap: break-word'>" + htmlText(is_manglik) + "</td>";

                details += "<tr><td  valign='top' style='padding:5px' style='word-wrap: break-word'><strong>Gender:</strong></td><td style='word-wrap: break-word'>" + htmlText(Resume_Gender) +   " </td></tr>";
                details += "<tr style=''><td  valign='top' style='padding:5px' style='word-wrap: break-word'><strong>Maritial Status:</strong></td><td style='word-wrap: break-word'>" + htmlText(married) +   " </td></tr>";

                if(is_intercast.equals("0"))
                {
                }

                // A Second Wife row is added only when wife2 is non-empty.
                if(!wife2.equals(""))
                {

                       details += "<tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Second Wife:</strong></td><td style='word-wrap: break-word'>" + htmlText(wife2) + "</td></tr>";

                }

                details += "<tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Gotra:</strong></td><td style='word-wrap: break-word'>" + htmlText(gotra) + "</td></tr>" +
                 " <tr><td  valign='top' style='padding:5px; word-wrap: break-word' ><strong>Mother Gotra:</strong></td><td style='word-wrap: break-word'>" + htmlText(mother_gotra) + "</td></tr>";




                     // The mobile and email rows use display:none. Their tel: and mailto: links
                     // are in the markup, but the rows are not drawn.
                     details +=  " <tr style='display: none' ><td  valign='top' style='padding:5px'><strong>Mobile:</strong></td><td style='word-wrap: break-word'><a href='tel:" + htmlText(Resume_Mobile) + "'>" + htmlText(Resume_Mobile) + "</a></td></tr>";



                    details +=  "<tr  style='display: none;'><td   valign='top' style='padding:5px; word-wrap: break-word'><strong>Email:</strong></td><td style='word-wrap: break-word'><a href='mailto:" + htmlText(Resume_Email) + "'>" + htmlText(Resume_Email) + "</a></td></tr>";


                details += "<tr ><td  valign='top' style='padding:5px'><strong>City:</strong></td><td style='word-wrap: break-word'>" + htmlText(city) + "</td></tr>";
                details += "<tr ><td  valign='top' style='padding:5px'><strong>Education:</strong></td><td style='word-wrap: break-word'>" + htmlText(education) + "</td></tr>";
                details += "<tr ><td  valign='top' style='padding:5px'><strong>Job Type:</strong></td><td style='word-wrap: break-word'>" + htmlText(job_type) + "</td></tr>";
                details += "<tr ><td  valign='top' style='padding:5px'><strong>Job/Business:</strong></td><td style='word-wrap: break-word'>" + htmlText(job_business) + "</td></tr>";
                details += "<tr ><td  valign='top' style='padding:5px'><strong>Contact Person:</strong></td><td style='word-wrap: break-word'>" + htmlText(contact_person) + "</td></tr>";
                details += "<tr style='display:none'><td  valign='top' style='padding:5px'><strong>Resume Updated:</strong></td><td style='word-wrap: break-word'>" + htmlText(Resume_ontime) + "</td></tr>";
                // The Preference section spans both columns on a white background. It prints the
                // escaped "other" value.
                details += "<tr><td colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><br /><hr /><br /><strong>Preference:</strong></td></tr>";
                details += "<tr><td colspan='2' style='padding:5px; word-wrap: break-word; background-color:#fff;' valign='top'>" + htmlText(Resume_Other) + "</td></tr>";


                if(Resume_Resume.isEmpty()){
                }


                // Adds the Relative Profiles heading when at least one of these ids differs from
                // "0". The test covers father, mother, spouse and the first four brother, sister,
                // son and daughter slots.
                if(!father.equals("0") || !mother.equals("0") || !brother.equals("0") || !sister.equals("0") || !brother2.equals("0") || !sister2.equals("0") || !brother3.equals("0") || !sister3.equals("0") || !brother4.equals("0")|| !sister4.equals("0")  || !spouse.equals("0")
                        || !son.equals("0") || !son2.equals("0") || !son3.equals("0") || !son4.equals("0")
                        || !daughter.equals("0") || !daughter2.equals("0") || !daughter3.equals("0") || !daughter4.equals("0"))  {

                    details += "<tr><td  style='padding:5px' colspan='2'  valign='top'><br /><br /><b>Relative Profiles:</b><br /></td></tr>";
                }
                // Each link below carries the escaped id after "rel:". The detail client set
                // further down turns a click on it into a new detail screen.
                if(!father.equals("0"))
                {
                    details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(father) + "'>Father's Profile</a></td></tr>";
                }
                if(!mother.equals("0"))
                {
                    details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(mother) + "'>Mother's Profile</a></td></tr>";
                }
                if(!brother.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother) + "'>First Brother's Profile</a></td></tr>";
                }
                if(!brother2.equals("0"))
                {
                    details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother2) + "'>Second Brother's Profile</a></td></tr>";
                }
                if(!brother3.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother3) + "'>Third Brother's Profile</a></td></tr>";
                }
                if(!brother4.equals("0"))
                {
                    details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother4) + "'>Fourth Brother's Profile</a></td></tr>";
                }
                if(!brother5.equals("0"))
                {
                    details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother5) + "'>Fifth Brother's Profile</a></td></tr>";
                }
                if(!brother6.equals("0"))
                {
                    details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother6) + "'>Sixth Brother's Profile</a></td></tr>";
                }
                if(!brother7.equals("0"))
                {
                    details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother7) + "'>Sevent Brother's Profile</a></td></tr>";
                }
                if(!brother8.equals("0"))
                {
                    details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother8) + "'>Eight Brother's Profile</a></td></tr>";
                }
                if(!brother9.equals("0"))
                {
                    details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother9) + "'>Ninth Brother's Profile</a></td></tr>";
                }
                if(!brother10.equals("0"))
                {
                    details += "<tr><td  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(brother10) + "'>Tenth Brother's Profile</a></td></tr>";
                }
                if(!sister.equals("0"))
                {
                    details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister) + "'>First Sister's Profile</a></td></tr>";
                }
                if(!sister2.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister2) + "'>Second Sister's Profile</a></td></tr>";
                }
                if(!sister3.equals("0"))
                {
                    details += "<tr><td colspan='2'  style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister3) + "'>Third Sister's Profile</a></td></tr>";
                }
                if(!sister4.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister4) + "'>Fourth Sister's Profile</a></td></tr>";
                }
                if(!sister5.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister5) + "'>Fifth Sister's Profile</a></td></tr>";
                }
                if(!sister6.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister6) + "'>Sixth Sister's Profile</a></td></tr>";
                }
                if(!sister7.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister7) + "'>Seventh Sister's Profile</a></td></tr>";
                }
                if(!sister8.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister8) + "'>Eight Sister's Profile</a></td></tr>";
                }
                if(!sister9.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister9) + "'>Ninth Sister's Profile</a></td></tr>";
                }
                if(!sister10.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(sister10) + "'>Tenth Sister's Profile</a></td></tr>";
                }
                if(!spouse.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(spouse) + "'>Husband's / Wife's Profile</a></td></tr>";
                }
                if(!son.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son) + "'>First Son's Profile</a></td></tr>";
                }
                if(!son2.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son2) + "'>Second Son's Profile</a></td></tr>";
                }
                if(!son3.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son3) + "'>Third Son's Profile</a></td></tr>";
                }
                if(!son4.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son4) + "'>Fourth Son's Profile</a></td></tr>";
                }
                if(!son5.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son5) + "'>Fifth Son's Profile</a></td></tr>";
                }
                if(!son6.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son6) + "'>Sixth Son's Profile</a></td></tr>";
                }
                if(!son7.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son7) + "'>Seventh Son's Profile</a></td></tr>";
                }
                if(!son8.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son8) + "'>Eighth Son's Profile</a></td></tr>";
                }
                if(!son9.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son9) + "'>Ninth Son's Profile</a></td></tr>";
                }
                if(!son10.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(son10) + "'>Tenth Son's Profile</a></td></tr>";
                }
                if(!daughter.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter) + "'>First Daughter's Profile</a></td></tr>";
                }
                if(!daughter2.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter2) + "'>Second Daughter's Profile</a></td></tr>";
                }
                if(!daughter3.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter3) + "'>Third Daughter's Profile</a></td></tr>";
                }
                if(!daughter4.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter4) + "'>Fourth Daughter's Profile</a></td></tr>";
                }
                if(!daughter5.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter5) + "'>Fifth Daughter's Profile</a></td></tr>";
                }
                if(!daughter6.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter6) + "'>Sixth  Daughter's Profile</a></td></tr>";
                }
                if(!daughter7.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter7) + "'>Seventh Daughter's Profile</a></td></tr>";
                }
                if(!daughter8.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter8) + "'>Eight Daughter's Profile</a></td></tr>";
                }
                if(!daughter9.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter9) + "'>Ninth Daughter's Profile</a></td></tr>";
                }
                if(!daughter10.equals("0"))
                {
                    details += "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><a href='rel:" + htmlText(daughter10) + "'>Tenth Daughter's Profile</a></td></tr>";
                }
                 // Closes the page with a fixed notice in Hindi, then ends the table.
                 details +=  "<tr><td  colspan='2' style='padding:5px; background-color:#fff;'  valign='top'><br /><br /><br /><br /><hr/><br /><br /> यह परिवार विवरणिका समाज को जोड़ने और उनके आपसी मेलजोल बढ़ाने के उद्देश्य से तैयार की गयी है। इस परिवार विवरणिका से किसी भी प्रकार ही छेड़छाड़ करने या इसका दुरुपयोग करने पर उसके खिलाफ कानूनी करवाई की जाएगी।<br /><br /><br /><br /></td></tr></table>\n";

                txtDescription.loadDataWithBaseURL("", details, "text/html", "UTF-8", "");
                // Client for the detail WebView. It intercepts the "rel:" links written above and
                // leaves other URLs to the default handling.
                txtDescription.setWebViewClient(new WebViewClient() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean override = true;
                        // A link "rel:12" splits on ":" into ["rel", "12"], so id 12 opens in a
                        // new detail screen with the same list. This screen is not finished, so
                        // Back returns to it. If the id is not a number, parseInt throws, the
                        // catch swallows it, nothing opens, and override stays true so the WebView
                        // does not navigate either.
                        if(url.startsWith("rel:")){
                            try{
                                Intent bList = new Intent(view.getContext(), ActivityAdDetail.class);
                                String[] separated = url.split(":");
                                Intent iDetail = new Intent(ActivityMatrimonyDirectoryDetail.this, ActivityMatrimonyDirectoryDetail.class);
                                iDetail.putExtra("resume_id", Integer.parseInt(separated[1]));
                                iDetail.putIntegerArrayListExtra("resume_array",Resume_ID_List);
                                startActivity(iDetail);
                                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                            }catch(Exception e){
                            }
                        } else {
                            // Any other URL gets the default WebViewClient decision, so the
                            // WebView handles it as it would without this client.
                            override = super.shouldOverrideUrlLoading(view, url);
                        }
                        return override;
                    }
                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    }
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }
                });
                // Loads the header photo into imgPreview from the admin URL plus Resume_Image.
                imageLoader.DisplayImage(Constant.AdminPageURL + Resume_Image, imgPreview);
                // Sets a white background under the loaded HTML.
                txtDescription.setBackgroundColor(Color.parseColor("#ffffff"));

            } else {
                // Shown when the fetch failed or no complete record was parsed. The detail scroll
                // view is left as the layout set it.
                txtAlert.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Runs on the background thread. It makes a blocking GET to MenuDetailAPI, reads the whole
     * body into a string, and parses its "data" array. Each element's "Job_detail" object
     * overwrites the same fields, so with several records the last one wins. An empty array
     * assigns nothing and leaves Resume_Name null, which leads onPostExecute to show the alert.
     */
    public void parseJSONData(){
        try{
            HttpClient httpClient = new DefaultHttpClient();
            // Waits at most 15000 ms to connect and 15000 ms between reads. A timeout surfaces as
            // an IOException and sets IOConnect.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
            HttpGet httpGet = new HttpGet(MenuDetailAPI);
            HttpResponse httpResponse = httpClient.execute(httpGet);

            HttpEntity httpEntity = httpResponse.getEntity();
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));

            String json = "", line;

            // readLine drops line breaks as the lines are joined. JSON does not depend on them, so
            // parsing is unaffected.
            while ((line = reader.readLine()) != null) {
                json += line;
            }
            // The connection manager is shut down only after the body has been fully read into
            // json, so parsing no longer needs the connection.
            httpClient.getConnectionManager().shutdown();
            JSONObject jObject = new JSONObject(json);
            JSONArray jArray = jObject.getJSONArray("data");

            for(int i = 0; i < jArray.length(); i++){
                JSONObject jsonObject = jArray.getJSONObject(i).getJSONObject("Job_detail");
                // getString throws JSONException for a missing key, which the last catch handles.
                // It turns non-string values into text, so a numeric 0 from the server becomes "0"
                // and matches the "0" checks in onPostExecute.
                Resume_Name = jsonObject.getString("name");
                Resume_height = jsonObject.getString("height");
                contact_person = jsonObject.getString("contact_person");
                gallery = jsonObject.getString("gallery");
                Resume_Salary = jsonObject.getString("salary");
                Resume_Qualification = jsonObject.getString("qualification");
                Resume_Age = jsonObject.getString("age");
                Resume_Gender = jsonObject.getString("gender");
                Resume_Experiene = jsonObject.getString("experience");
                Resume_Other = jsonObject.getString("other");
                Resume_Job = jsonObject.getString("current_job");
                Resume_Email = jsonObject.getString("email");
                Resume_Mobile = jsonObject.getString("mobile");
                Resume_Image = jsonObject.getString("image");
                Resume_Resume = jsonObject.getString("resume");
                Resume_Address = jsonObject.getString("address");
                Resume_ontime= jsonObject.getString("ontime");

                salutation= jsonObject.getString("salutation");
                birth_date= jsonObject.getString("birth_date");
                birth_time= jsonObject.getString("birth_time");
                anniversary_date= jsonObject.getString("anniversary_date");
                birth_place= jsonObject.getString("birth_place");
                address2= jsonObject.getString("address2");
                city= jsonObject.getString("city");
                tehsil= jsonObject.getString("tehsil");
                village= jsonObject.getString("village");
                pincode= jsonObject.getString("pincode");
                state= jsonObject.getString("state");
                country= jsonObject.getString("country");
                gotra= jsonObject.getString("gotra");
                mother_gotra= jsonObject.getString("mother_gotra");
                sasur_gotra= jsonObject.getString("sasur_gotra");
                sasu_gotra= jsonObject.getString("sasu_gotra");
                job_details= jsonObject.getString("job_details");
                education= jsonObject.getString("education");
                job_type= jsonObject.getString("job_type");
                // job_business is read from the "qualification" key, the same key as
                // Resume_Qualification.
                job_business= jsonObject.getString("qualification");
                search_tags= jsonObject.getString("search_tags");
                origin= jsonObject.getString("origin");
                // ex_husband is read from the "vidhva" key.
                ex_husband= jsonObject.getString("vidhva");
                married= jsonObject.getString("married");
                married_date= jsonObject.getString("anniversary_date");
                father= jsonObject.getString("father");
                mother= jsonObject.getString("mother");
                brother= jsonObject.getString("brother");
                brother2= jsonObject.getString("brother2");
                brother3= jsonObject.getString("brother3");
                brother4= jsonObject.getString("brother4");
                brother5= jsonObject.getString("brother5");
                brother6= jsonObject.getString("brother6");
                brother7= jsonObject.getString("brother7");
                brother8= jsonObject.getString("brother8");
                brother9= jsonObject.getString("brother9");
                brother10= jsonObject.getString("brother10");
                sister= jsonObject.getString("sister");
                sister2= jsonObject.getString("sister2");
                sister3= jsonObject.getString("sister3");
                sister4= jsonObject.getString("sister4");
                sister5= jsonObject.getString("sister5");
                sister6= jsonObject.getString("sister6");
                sister7= jsonObject.getString("sister7");
                sister8= jsonObject.getString("sister8");
                sister9= jsonObject.getString("sister9");
                sister10= jsonObject.getString("sister10");
                son= jsonObject.getString("son");
                son2= jsonObject.getString("son2");
                son3= jsonObject.getString("son3");
                son4= jsonObject.getString("son4");
                son5= jsonObject.getString("son5");
                son6= jsonObject.getString("son6");
                son7= jsonObject.getString("son7");
                son8= jsonObject.getString("son8");
                son9= jsonObject.getString("son9");
                son10= jsonObject.getString("son10");
                daughter= jsonObject.getString("daughter");
                daughter2= jsonObject.getString("daughter2");
                daughter3= jsonObject.getString("daughter3");
                daughter4= jsonObject.getString("daughter4");
                daughter5= jsonObject.getString("daughter5");
                daughter6= jsonObject.getString("daughter6");
                daughter7= jsonObject.getString("daughter7");
                daughter8= jsonObject.getString("daughter8");
                daughter9= jsonObject.getString("daughter9");
                daughter10= jsonObject.getString("daughter10");
                hide_address= jsonObject.getString("hide_address");
                hide_mobile= jsonObject.getString("hide_mobile");
                dada= jsonObject.getString("dada");
                dadi= jsonObject.getString("dadi");
                is_intercast= jsonObject.getString("is_intercast");
                is_manglik= jsonObject.getString("is_manglik");
                // Only "0" becomes "No". Any other value, empty text included, becomes "Yes".
                if(is_manglik.equals("0")){
                    is_manglik="No";
                }else{
                    is_manglik="Yes";
                }
                wife2= jsonObject.getString("wife2");
                spouse= jsonObject.getString("spouse");
                // The server date arrives as yyyy-mm-dd and is rebuilt as dd-mm-yyyy, so
                // "yyyy-mm-dd" turns into "dd-mm-yyyy". A value without three dash-separated
                // parts (empty, or written otherwise) is shown as it came.
                String[] separateBirth_date = birth_date.split("-");

                // "0000-00-00" marks an unset birth date. In that case, as for a date without
                // three parts, Resume_Age keeps the server's "age" value instead of being
                // recomputed. A zero date is still reordered below, becoming "00-00-0000".
                if(separateBirth_date.length == 3 && !birth_date.equals("0000-00-00")){
                    // Splitting "yyyy-mm-dd" on "-" gives year, month and day in that order. The
                    // month part is lowered by one for Calendar's zero-based months, so "08"
                    // becomes 7.
                    Resume_Age=getAge(Integer.parseInt(separateBirth_date[0]), Integer.parseInt(separateBirth_date[1]) - 1, Integer.parseInt(separateBirth_date[2]));
                }
                // Swapping the first and last parts rebuilds the date as dd-mm-yyyy for display.
                if(separateBirth_date.length == 3)
                    birth_date=separateBirth_date[2]+"-"+ separateBirth_date[1]+"-"+separateBirth_date[0];

                // married_date is read from "anniversary_date" and gets the same three-part
                // reordering.
                String[] separateMarried_date = married_date.split("-");
                if(separateMarried_date.length == 3)
                    married_date=separateMarried_date[2]+"-"+separateMarried_date[1]+"-"+separateMarried_date[0];
            }
        }catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException and is caught first here, so in
            // that case IOConnect stays 0. Only the stack trace is printed.
            e.printStackTrace();
        } catch (IOException e) {
            // Marks a network or read failure. onPostExecute then shows the alert even if some
            // fields were already filled.
            IOConnect = 1;
            e.printStackTrace();
        } catch (JSONException e) {
            // A reply that lacks a key is not shown half read: onPostExecute shows the alert.
            Resume_Name = null;
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity. The shared database helper is closed
        // here, and the exit animation matches the up button's.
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
