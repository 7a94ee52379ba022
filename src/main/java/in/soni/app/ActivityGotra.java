package in.soni.app;

import android.app.Activity;

public class ActivityGotra extends Activity {
}
