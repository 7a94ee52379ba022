package in.soni.app;

import android.app.Activity;

public class ActivityPackageDetail extends Activity {
}
