package in.soni.app;

import android.app.Activity;

public class ActivityOrgList extends Activity {
}
