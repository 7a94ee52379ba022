package in.soni.app;

import android.app.Activity;

public class ActivityEnquiry extends Activity {
}
