package in.soni.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the tests: the stand-in server, a stored login, waiting for the app's AsyncTasks. */
final class TestSupport {
	private TestSupport() {
	}

	/** Starts the stand-in admin server (stubs/) once for the JVM. */
	static void startServer() {
		portal.AdminServer.start();
	}

	/** Stores a login in MyPrefs as the app's login screens do. */
	static void logIn(String userId, String phone, String password) {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
				.putString("user_id", userId).putString("Phone", phone)
				.putString("Password", password).commit();
	}

	/** Runs the main looper until the condition holds, letting background tasks finish; fails after 15 s. */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached in 15 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts an activity with the given intent, as its caller would. */
	static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}
}
