package in.soni.app;

import android.app.Activity;

public class ActivityDirectoryList extends Activity {
}
