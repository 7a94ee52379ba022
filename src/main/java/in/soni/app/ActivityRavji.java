package in.soni.app;

import android.app.Activity;

public class ActivityRavji extends Activity {
}
