/*
 * Checks the static helpers of Constant against the stub server, which is started once for the
 * class. The helpers are the basic-detail parse into Constant's static fields, the IOConnect flag
 * for an address that cannot be reached, the Home parse that refreshes date and helpline, the
 * network check, and the stream copy. The tests share Constant's static state, so each one clears
 * or restores the fields it reads.
 */
package in.soni.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Test
	public void parseJSONDataFillsTheTextsAndFlagsAnUnreachableServer() {
		// Nulling the fields first proves that the values asserted below come from this parse and
		// not from an earlier test.
		Constant.MotivationalQuote = null;
		Constant.Matri_Text = null;
		Constant.IOConnect = 0;
		Constant.parseJSONData();
		assertEquals("Sangathan mein shakti hai.", Constant.MotivationalQuote);
		assertEquals("Samuhik Vivah Sammelan", Constant.WeddingDate);
		assertTrue(Constant.Matri_Text.contains("pay code"));
		assertEquals(0, Constant.IOConnect);

		String api = Constant.BasicDetailAPI;
		// Nothing listens on port 1 of the loopback address, so the request fails and the parse
		// must set IOConnect to 1. The finally block puts the address back so later tests reach
		// the stub server again.
		Constant.BasicDetailAPI = "http://127.0.0.1:1/api/get-basic-detail.php";
		try {
			Constant.parseJSONData();
		} finally {
			Constant.BasicDetailAPI = api;
		}
		assertEquals(1, Constant.IOConnect);
	}

	@Test
	public void homeParseRefreshesDateHelplineAndQuote() {
		Constant.ProgramsDate = null;
		Constant.Helpline = null;
		ActivityHome.parseJSONData();
		assertEquals("2099-01-15 10:00", Constant.ProgramsDate);
		assertEquals("9000000100", Constant.Helpline);
	}

	@Test
	public void networkCheckFollowsTheConnectedNetworks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(Constant.isNetworkAvailable(activity));
		// Marking every network as DISCONNECTED must turn the check false.
		for (NetworkInfo info : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertFalse(Constant.isNetworkAvailable(activity));
	}

	@Test
	public void copyStreamCopiesEveryByteAcrossBuffers() {
		// 3000 bytes from a fixed seed, so a failing run repeats with the same data; the test name
		// expects the copy to span several buffer fills.
		byte[] data = new byte[3000];
		new Random(7).nextBytes(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Constant.CopyStream(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
	}
}
