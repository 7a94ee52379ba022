/*
 * Sends push broadcasts to the app and checks what its receiver does. Each push carries a Bundle
 * of notice fields under the action name and a pushData Bundle with article_id 301. send() idles
 * the main looper so the receiver runs, then returns the next activity the application started, or
 * null when it started none.
 */
package in.soni.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static Intent push(String action, String... keysAndValues) {
		Bundle notice = new Bundle();
		// Arguments alternate key and value; an odd count throws on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2)
			notice.putString(keysAndValues[i], keysAndValues[i + 1]);
		Bundle pushData = new Bundle();
		pushData.putString("article_id", "301");
		return new Intent(action).putExtra(action, notice).putExtra("pushData", pushData);
	}

	private static Intent send(Intent broadcast) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void receivedMessageIsStoredThroughDBHelper() {
		// A received message starts no screen; its text is expected in column 0 of the only
		// notification row.
		assertNull(send(push("com.pushbots.MSG_RECEIVE", "message", "Baithak on Sunday")));
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.openDataBase();
		ArrayList<String[]> rows = db.getAllNotifications();
		db.close();
		assertEquals(1, rows.size());
		assertEquals("Baithak on Sunday", rows.get(0)[0]);
	}

	@Test
	public void openedNoticeOpensItsScreenWhenLoggedInAndSignupOtherwise() {
		// Logged in, an opened notice is expected to start MainActivity with the notific and
		// article_id extras, and its openURL to start a VIEW intent for that address right after.
		TestSupport.logIn("1", "9000000001", "secret1");
		Intent main = send(push("com.pushbots.MSG_OPEN", "message", "New news", "nextActivity", "ActivityNotification",
				"openURL", "http://portal.example/admin/news.html"));
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("ActivityNotification", main.getStringExtra("notific"));
		assertEquals("301", main.getStringExtra("article_id"));
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://portal.example/admin/news.html"), browser.getData());

		// The intent from the push is handed to Home, which is expected to pass the article id on
		// to ActivityNotification; intents without a component are skipped on the way.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		Intent screen;
		do // past Home's storage permission request
			screen = shadowOf(home).getNextStartedActivity();
		while (screen.getComponent() == null);
		assertEquals(ActivityNotification.class.getName(), screen.getComponent().getClassName());
		assertEquals("301", screen.getStringExtra("article_id"));

		// Clearing MyPrefs removes the stored login, so the same notice is expected to open
		// ActivitySignup instead, with FLAG_ACTIVITY_NEW_TASK, which Android requires when an
		// activity is started from outside an activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().clear().commit();
		Intent signup = send(push("com.pushbots.MSG_OPEN", "message", "New news", "nextActivity", "ActivityNotification"));
		assertEquals(ActivitySignup.class.getName(), signup.getComponent().getClassName());
		assertTrue((signup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
