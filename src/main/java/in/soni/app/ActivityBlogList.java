package in.soni.app;

import android.app.Activity;

public class ActivityBlogList extends Activity {
}
