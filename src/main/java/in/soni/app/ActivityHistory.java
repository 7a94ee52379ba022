package in.soni.app;

import android.app.Activity;

public class ActivityHistory extends Activity {
}
