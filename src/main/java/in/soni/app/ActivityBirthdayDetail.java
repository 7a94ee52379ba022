package in.soni.app;

import android.app.Activity;

public class ActivityBirthdayDetail extends Activity {
}
