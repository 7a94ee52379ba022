package in.soni.app;

import android.app.Activity;

public class ActivityPayu extends Activity {
}
