package in.soni.app;

import android.app.Activity;

public class ActivityMatrimonyDirectoryList extends Activity {
}
