/*
 * Exercises ActivitySignup against the test server. fill types values into fields by position, and
 * toastAfter clicks a button and waits until the toast count rises, since replies arrive from an
 * AsyncTask. The tests cover a login that stores the client and opens MainActivity, refused logins
 * and empty fields that leave the form with nothing saved, and a registration repeated with the
 * same phone.
 */
package in.soni.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySignupTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	private static void fill(ActivitySignup a, int[] ids, String... values) {
		// values is matched to ids by index, so it needs at least as many entries as ids.
		for (int i = 0; i < ids.length; i++)
			((EditText) a.findViewById(ids[i])).setText(values[i]);
	}

	/** Clicks the button and waits for the toast it leads to. */
	private static String toastAfter(ActivitySignup a, int button) {
		// Counting first and waiting for an increase avoids reading a toast left by an earlier
		// step.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(button).performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String login(ActivitySignup a, String phone, String password) {
		fill(a, new int[] { R.id.edtPhone, R.id.edtPassword }, phone, password);
		return toastAfter(a, R.id.btnLogin);
	}

	private static String register(ActivitySignup a, String... values) {
		fill(a, new int[] { R.id.edtName, R.id.edtPhone1, R.id.edtPassword1, R.id.edtAddress, R.id.edtCity }, values);
		return toastAfter(a, R.id.btnSend);
	}

	@Test
	public void deactivatedAccountLeadsToSignupWhoseLoginStoresTheClientAndOpensMain() {
		// Client 2 is logged in so that MainActivity finishes and sends the user on to
		// ActivitySignup.
		TestSupport.logIn("2", "9000000002", "secret2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.await(() -> main.isFinishing());
		Intent toSignup = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivitySignup.class.getName(), toSignup.getComponent().getClassName());

		ActivitySignup signup = TestSupport.start(ActivitySignup.class, toSignup);
		fill(signup, new int[] { R.id.edtPhone, R.id.edtPassword }, "9000000001", "secret1");
		// A successful login finishes the signup screen, so isFinishing marks the point to check
		// what was stored.
		signup.findViewById(R.id.btnLogin).performClick();
		TestSupport.await(() -> signup.isFinishing());

		assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
		SharedPreferences prefs = signup.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		assertEquals("1", prefs.getString("user_id", null));
		assertEquals("Ramesh Soni", prefs.getString("Name", null));
		assertEquals("9000000001", prefs.getString("Phone", null));
		assertEquals("secret1", prefs.getString("Password", null));
		assertEquals("12 Johari Bazar", prefs.getString("Address", null));
		assertEquals("0", prefs.getString("IsMatrimonial", null));
	}

	@Test
	public void refusedLoginsAndEmptyFieldsToastAndStayOnTheForm() {
		ActivitySignup a = Robolectric.buildActivity(ActivitySignup.class).setup().get();
		String refused = "Invalid Mobile or Password or ID not activated.";

		fill(a, new int[] { R.id.edtPhone, R.id.edtPassword }, "9000000001", "");
		// Empty-field checks toast on the click itself, so these two need no waiting, and a count
		// of exactly 2 shows each click produced one toast.
		a.findViewById(R.id.btnLogin).performClick();
		assertEquals(a.getString(R.string.form_alert), ShadowToast.getTextOfLatestToast());
		fill(a, new int[] { R.id.edtName, R.id.edtPhone1, R.id.edtPassword1, R.id.edtAddress, R.id.edtCity },
				"Kiran Soni", "9000000088", "pw", "1 Main Road", "");
		a.findViewById(R.id.btnSend).performClick();
		assertEquals(a.getString(R.string.form_alert), ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());

		// A wrong password and client 2's account both get an empty reply and so the same message;
		// client 3 gets the "22" reply.
		assertEquals(refused, login(a, "9000000001", "wrong"));
		assertEquals(refused, login(a, "9000000002", "secret2"));
		assertEquals("You are already logged into other device.", login(a, "9000000003", "secret3"));
		// None of the refused logins starts a screen or saves a user_id.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(a.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user_id", null));
	}

	@Test
	public void registrationIsSubmittedOnceAndTheSamePhoneIsThenRefused() {
		ActivitySignup a = Robolectric.buildActivity(ActivitySignup.class).setup().get();
		String phone = "9000000077";
		assertEquals("Your profile has been submitted and will be activated after admin confirmation",
				register(a, "Kiran Soni", phone, "kiran7", "5 Station Road", "Ajmer"));
		// The server keeps the first registration, so the same data again gets the "-1" reply.
		assertEquals("User already registered. Please login to continue.",
				register(a, "Kiran Soni", phone, "kiran7", "5 Station Road", "Ajmer"));
	}
}
