package in.soni.app;

import android.app.Activity;

public class ActivityBirthdayList extends Activity {
}
