package in.soni.app;

import android.app.Activity;

public class ActivityAdDetail extends Activity {
}
