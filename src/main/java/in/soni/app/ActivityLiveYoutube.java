package in.soni.app;

import android.app.Activity;

public class ActivityLiveYoutube extends Activity {
}
