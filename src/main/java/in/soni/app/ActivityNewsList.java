package in.soni.app;

import android.app.Activity;

public class ActivityNewsList extends Activity {
}
