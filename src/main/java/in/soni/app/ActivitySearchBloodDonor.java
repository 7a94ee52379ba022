package in.soni.app;

import android.app.Activity;

public class ActivitySearchBloodDonor extends Activity {
}
