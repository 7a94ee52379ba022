package in.soni.app;

import android.app.Activity;

public class ActivityNotification extends Activity {
}
