package in.soni.app;

import android.app.Activity;

public class ActivitySignup extends Activity {
}
