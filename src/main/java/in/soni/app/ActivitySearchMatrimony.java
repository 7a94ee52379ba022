package in.soni.app;

import android.app.Activity;

public class ActivitySearchMatrimony extends Activity {
}
