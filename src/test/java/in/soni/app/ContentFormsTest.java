/*
 * Drives the two forms that post to the server. One is the enquiry, opened from a member's Call
 * Now dialog; the other is the donation checkout, opened from Home's Donate button. Each form is
 * first sent with a field left empty, which must show the form alert toast and no progress dialog.
 * It is then filled and sent, and the test waits until the reply's toast matches. started checks
 * and starts the intent the caller fired, and type fills one field.
 */
package in.soni.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The enquiry and donation forms: sent from their callers, and refused with an empty field. */
@RunWith(RobolectricTestRunner.class)
public class ContentFormsTest {
	@Before
	public void setUp() {
		TestSupport.startServer();
		TestSupport.logIn("1", "9000000001", "secret1");
	}

	private static <T extends Activity> T started(Activity caller, Class<T> cls) {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return TestSupport.start(cls, intent);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks Send and waits for the reply's toast. */
	private static void sendAndExpect(Activity a, int toast) {
		final String expected = a.getString(toast);
		a.findViewById(R.id.btnSend).performClick();
		// Comparing with the resource text means an earlier toast with another message does not
		// end the wait.
		TestSupport.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks Send with an empty field: the form alert, and no sending dialog. */
	private static void refused(Activity a) {
		a.findViewById(R.id.btnSend).performClick();
		assertEquals(a.getString(R.string.form_alert), ShadowToast.getTextOfLatestToast());
		// The absence of a ProgressDialog shows the form stopped before starting a request.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void callNowEnquirySendsTheMessage() {
		final ActivityDirectoryDetail detail = TestSupport.start(ActivityDirectoryDetail.class,
				new Intent().putExtra("resume_id", 101)
						.putIntegerArrayListExtra("resume_array", new ArrayList<Integer>(Arrays.asList(101))));
		TestSupport.await(() -> detail.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
		detail.findViewById(R.id.btnCallNow).performClick();
		// Confirming the dialog's positive button leads to the enquiry screen. Idling the main
		// looper runs any work the click queued before the started intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ActivityEnquiry enquiry = started(detail, ActivityEnquiry.class);
		// The enquiry must carry "1" in its "company_id" extra.
		assertEquals("1", enquiry.getIntent().getStringExtra("company_id"));

		refused(enquiry);
		type(enquiry, R.id.edtComment, "Please share the family details.");
		sendAndExpect(enquiry, R.string.success_enquiry);
	}

	@Test
	public void donateFormShowsThePlansAndSendsTheOrder() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Donate depends on DonationPlans, which Home loads in the background, so the click waits
		// for it.
		TestSupport.await(() -> Constant.DonationPlans != null);
		main.findViewById(R.id.btnDonate).performClick();
		ActivityCheckout checkout = started(main, ActivityCheckout.class);
		// The checkout gets category 42 from the stub data and shows that plan's text.
		assertEquals(42, checkout.getIntent().getIntExtra("category_id", 0));
		assertTrue(((TextView) checkout.findViewById(R.id.txtText)).getText().toString()
				.contains("Bhawan nirman yojana"));

		type(checkout, R.id.edtName, "Ramesh Soni");
		type(checkout, R.id.edtPhone, "9000000001");
		// Name and phone are filled but the amount is empty, so the send is still refused.
		refused(checkout);
		// An amount of 0 passes the empty-field check but ends in the failure toast; 501 ends in
		// the order toast.
		type(checkout, R.id.edtAmount, "0");
		sendAndExpect(checkout, R.string.failed_alert);
		type(checkout, R.id.edtAmount, "501");
		sendAndExpect(checkout, R.string.success_order);
	}
}
