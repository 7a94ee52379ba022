package in.soni.app;

import android.app.Activity;

public class ActivityAnniversaryList extends Activity {
}
