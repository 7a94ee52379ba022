package in.soni.app;

import android.app.Activity;

public class ActivityVideoGalleryDetail extends Activity {
}
