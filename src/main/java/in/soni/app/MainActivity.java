package in.soni.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: shows the home screen (ActivityHome) in frame_container. A "notific" extra names one of
 * the app's screens by its simple class name; that screen is opened over Home with the same extras.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nav_drawer_main);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.frame_container, new ActivityHome()).commit();
			openNotification(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openNotification(intent);
	}

	private void openNotification(Intent intent) {
		String screen = intent.getStringExtra("notific");
		if (screen == null)
			return;
		try {
			Intent iScreen = new Intent(this, Class.forName(getPackageName() + "." + screen));
			iScreen.putExtras(intent);
			startActivity(iScreen);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
