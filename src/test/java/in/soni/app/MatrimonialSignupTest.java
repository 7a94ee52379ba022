/*
 * Drives the matrimonial signup screen under Robolectric against the local admin server, with
 * client 1's login stored and Constant.parseJSONData run before every test. Each test builds a
 * fresh activity through open() and fills the form through submit(), which clicks Yes, types the
 * pay code and clicks submit, in that order. Replies from the server arrive through background
 * work, so checks on them go through await, which idles the main looper until the condition holds.
 */
package in.soni.app;

import static in.soni.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatrimonialSignupTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Before
	public void loggedInWithTheTextsLoaded() {
		TestSupport.logIn("1", "9000000001", "secret1");
		Constant.parseJSONData();
	}

	private static ActivityMatrimonialSignup open() {
		return Robolectric.buildActivity(ActivityMatrimonialSignup.class).setup().get();
	}

	private static void submit(ActivityMatrimonialSignup signup, String payCode) {
		signup.findViewById(R.id.btnYes).performClick();
		((EditText) signup.findViewById(R.id.edtPayCode)).setText(payCode);
		signup.findViewById(R.id.btnSubmitPaycode).performClick();
	}

	@Test
	public void yesSendsThePayCodeOnceForTheLoggedInClient() {
		ActivityMatrimonialSignup signup = open();
		TextView text = signup.findViewById(R.id.txtMatriText);
		assertTrue(text.getText().toString().contains("pay code"));
		assertEquals(View.GONE, signup.findViewById(R.id.edtPayCode).getVisibility());

		// An empty code is checked straight after the click, without await, so the details layout
		// and the form_alert toast must already be in place before any reply could arrive.
		submit(signup, "");
		assertEquals(View.VISIBLE, signup.findViewById(R.id.MatriDetailsLayout).getVisibility());
		assertEquals(signup.getString(R.string.form_alert), ShadowToast.getTextOfLatestToast());

		// The server stores paycode and user_id 1 in matrimonial_requests and answers OK; the
		// screen is then expected to swap its text and hide the submit button.
		submit(signup, "PAY-1001");
		await(() -> text.getText().toString().equals("Your matrimonial request will be activated after approval."));
		assertEquals(View.GONE, signup.findViewById(R.id.btnSubmitPaycode).getVisibility());

		// A new screen for the same user: the server now finds user_id 1 in matrimonial_requests
		// and answers -1, which the screen turns into this toast. Requests live in the server's
		// memory for the whole JVM, so this step relies on the submit just above.
		submit(open(), "PAY-1002");
		await(() -> "User already registered. Please login to continue.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPayCodeThatCannotBeSentKeepsTheForm() {
		// The API URL is a static field, so it is saved here and put back in finally; without
		// that, every later test would post to an address the test expects to refuse the
		// connection.
		String api = Constant.SendMatrimonialSignUpAPI;
		Constant.SendMatrimonialSignUpAPI = "http://127.0.0.1:1/api/add-matrimonial-client.php";
		try {
			ActivityMatrimonialSignup signup = open();
			submit(signup, "PAY-1003");
			await(() -> signup.getString(R.string.failed_alert).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.VISIBLE, signup.findViewById(R.id.btnSubmitPaycode).getVisibility());
		} finally {
			Constant.SendMatrimonialSignUpAPI = api;
		}
	}

	@Test
	public void opensBeforeTheTextsAreLoaded() {
		// Null rather than empty: the screen must cope with texts that have not been loaded and
		// show an empty intro instead of failing.
		Constant.Matri_Text = null;
		assertEquals("", ((TextView) open().findViewById(R.id.txtMatriText)).getText().toString());
	}

	@Test
	public void noAndTheLoginLinkGoBackToMainActivity() {
		// A fresh activity per id keeps the first click's started intent out of the second check,
		// since getNextStartedActivity takes intents off a queue.
		for (int id : new int[] { R.id.btnNo, R.id.txtLoginLink }) {
			ActivityMatrimonialSignup signup = open();
			signup.findViewById(id).performClick();
			assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
			assertTrue(signup.isFinishing());
		}
	}
}
