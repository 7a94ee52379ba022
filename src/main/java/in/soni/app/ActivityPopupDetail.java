package in.soni.app;

import android.app.Activity;

public class ActivityPopupDetail extends Activity {
}
