package in.soni.app;

import android.app.Activity;

public class ActivityCheckout extends Activity {
}
