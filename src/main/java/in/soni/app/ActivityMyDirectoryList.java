package in.soni.app;

import android.app.Activity;

public class ActivityMyDirectoryList extends Activity {
}
