package in.soni.app;

import android.app.Activity;

public class ActivitySearchJob extends Activity {
}
