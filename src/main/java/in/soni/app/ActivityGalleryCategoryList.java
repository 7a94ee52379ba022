package in.soni.app;

import android.app.Activity;

public class ActivityGalleryCategoryList extends Activity {
}
