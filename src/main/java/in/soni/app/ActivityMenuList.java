package in.soni.app;

import android.app.Activity;

public class ActivityMenuList extends Activity {
}
