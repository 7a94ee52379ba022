package in.soni.app;

import android.app.Activity;

public class ActivityVideoContestCategoryList extends Activity {
}
