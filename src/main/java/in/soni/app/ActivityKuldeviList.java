package in.soni.app;

import android.app.Activity;

public class ActivityKuldeviList extends Activity {
}
