/*
 * Tests the member and matrimony detail screens against the local admin server. Each screen is
 * started with a record id and the id list it steps through, and open() waits until the loading
 * spinner is gone before a test reads the HTML handed to the description WebView. Stepping is
 * checked through the intent each screen starts next: Next, Prev and horizontal swipes pick the
 * neighbour in the list, and at either end a No More Data toast is expected. openEdited routes the
 * detail request through a local proxy that rewrites the JSON reply with a regex, so a test can
 * change one field of a record without a second data file.
 */
package in.soni.app;

import static in.soni.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailTest {
	/**
	 * Ids in list order: a screen opened on 103 has 102 and 104 as neighbours, and 101 and 105 are
	 * the ends where stepping stops.
	 */
	static final ArrayList<Integer> MEMBERS = new ArrayList<>(Arrays.asList(101, 102, 103, 104, 105));
	/**
	 * Matrimony ids: 203 is last, so Next or a left swipe there only toasts, while 202 steps on to
	 * 203.
	 */
	static final ArrayList<Integer> PROFILES = new ArrayList<>(Arrays.asList(201, 202, 203));

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Before
	public void loggedIn() {
		TestSupport.logIn("1", "9000000001", "secret1");
	}

	/**
	 * Puts resume_id and resume_array in the intent, then waits for prgLoading to turn GONE, which
	 * the tests take as the record request having finished.
	 */
	private static <T extends Activity> T open(Class<T> screen, int id, ArrayList<Integer> list) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("resume_id", id).putIntegerArrayListExtra("resume_array", list);
		T detail = TestSupport.start(screen, intent);
		await(() -> detail.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
		return detail;
	}

	private static String page(Activity detail) {
		// Only the last HTML given through loadDataWithBaseURL is seen, that is what the screen
		// rendered itself, not any URL it loaded.
		return shadowOf((WebView) detail.findViewById(R.id.txtDescription)).getLastLoadDataWithBaseURL().data;
	}

	private static Intent next(Activity detail) {
		// Takes the next intent off Robolectric's queue of started activities, so each assertOpens
		// uses up one start and checks must follow the clicks one for one.
		return shadowOf(detail).getNextStartedActivity();
	}

	private static void assertOpens(Activity from, Class<?> screen, int id) {
		Intent opened = next(from);
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		assertEquals(id, opened.getIntExtra("resume_id", 0));
	}

	/**
	 * A down, move and up at y 400 within 20 ms; going from x 600 to 100 is the leftward swipe the
	 * tests expect to open the next record, and 100 to 600 the previous one.
	 */
	private static void swipe(Activity detail, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 400, 0));
	}

	@Test
	public void memberDetailRendersTheRecordAndSteps() {
		ActivityDirectoryDetail detail = open(ActivityDirectoryDetail.class, 103, MEMBERS);
		assertEquals("Shri Amit Soni", detail.getActionBar().getTitle().toString());
		String html = page(detail);
		assertTrue(html.contains("Amit Soni") && html.contains("9000000103") && html.contains("Relative Profiles"));
		assertTrue(html.contains("rel:101") && html.contains("rel:102") && html.contains("rel:104"));
		// Born 22 January: the same day of the year in every year, leap or not.
		int age = Period.between(LocalDate.of(2001, 1, 22), LocalDate.now()).getYears();
		// The number is matched as >N Years< so that the same digits elsewhere in the page cannot
		// satisfy the check.
		assertTrue(html.contains(">" + age + " Years<"));

		WebView web = detail.findViewById(R.id.txtDescription);
		// Calls the WebView client directly, as a tap on a rel: link would; the screen is expected
		// to open the detail of the id after the colon.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "rel:101");
		assertOpens(detail, ActivityDirectoryDetail.class, 101);

		// Next from 103 opens 104 and finishes this screen, so stepping replaces the screen
		// instead of stacking it; the same activity still serves the later clicks.
		detail.findViewById(R.id.btnNextJob).performClick();
		assertOpens(detail, ActivityDirectoryDetail.class, 104);
		assertTrue(detail.isFinishing());
		detail.findViewById(R.id.btnPrevJob).performClick();
		assertOpens(detail, ActivityDirectoryDetail.class, 102);
		// Swipes are expected to give the same neighbours as the buttons: leftward to 104,
		// rightward to 102.
		swipe(detail, 600, 100);
		assertOpens(detail, ActivityDirectoryDetail.class, 104);
		swipe(detail, 100, 600);
		assertOpens(detail, ActivityDirectoryDetail.class, 102);

		detail.findViewById(R.id.btnView).performClick();
		assertEquals("No Resume Attached", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void memberRulesMaskingRelativesEndsAndUnknownIds() {
		assertTrue(page(open(ActivityDirectoryDetail.class, 102, MEMBERS)).contains("xxxxxxxxxx"));
		String hidden = page(open(ActivityDirectoryDetail.class, 105, MEMBERS));
		assertTrue(hidden.contains("xxxxxxxxxx") && !hidden.contains("9000000105"));
		assertTrue("sister2 alone gives the heading", hidden.contains("Relative Profiles"));
		ActivityDirectoryDetail last = open(ActivityDirectoryDetail.class, 105, MEMBERS);
		// At the last id Next starts nothing: only the toast appears and the screen stays open.
		last.findViewById(R.id.btnNextJob).performClick();
		assertEquals("No More Data", ShadowToast.getTextOfLatestToast());
		assertFalse(last.isFinishing());

		ActivityDirectoryDetail first = open(ActivityDirectoryDetail.class, 101, MEMBERS);
		String shown = page(first);
		assertTrue(shown.contains("9000000101") && !shown.contains("xxxxxxxxxx"));
		first.findViewById(R.id.btnPrevJob).performClick();
		assertEquals("No More Data", ShadowToast.getTextOfLatestToast());
		// The server finds no record for 999 and answers with an empty data array, which the
		// screen is expected to show through txtAlert.
		ActivityDirectoryDetail unknown = open(ActivityDirectoryDetail.class, 999, MEMBERS);
		assertEquals(View.VISIBLE, unknown.findViewById(R.id.txtAlert).getVisibility());
	}

	@Test
	public void matrimonyProfileRendersMasksAndSteps() {
		ActivityMatrimonyDirectoryDetail profile = open(ActivityMatrimonyDirectoryDetail.class, 203, PROFILES);
		assertEquals("Kumari Kavita Sharma", profile.getActionBar().getTitle().toString());
		String html = page(profile);
		assertTrue(html.contains("xxxxxxxxxx") && !html.contains("9000000203"));
		assertTrue(html.contains("Relative Profiles") && html.contains("rel:201"));
		profile.findViewById(R.id.btnNextJob).performClick();
		assertEquals("No More Data", ShadowToast.getTextOfLatestToast());
		profile.findViewById(R.id.btnPrevJob).performClick();
		assertOpens(profile, ActivityMatrimonyDirectoryDetail.class, 202);
		// A left swipe on the last profile toasts like Next; the same swipe on 202 opens 203.
		swipe(profile, 600, 100);
		assertEquals("No More Data", ShadowToast.getTextOfLatestToast());
		ActivityMatrimonyDirectoryDetail middle = open(ActivityMatrimonyDirectoryDetail.class, 202, PROFILES);
		swipe(middle, 600, 100);
		assertOpens(middle, ActivityMatrimonyDirectoryDetail.class, 203);
	}

	/** Opens the screen on the stand-in's reply for the record with each match of regex replaced. */
	private static <T extends Activity> T openEdited(Class<T> screen, int id, String regex, String replacement)
			throws Exception {
		// The screen class picks which static API field to swap; any class other than the
		// matrimony screen is handled as the member screen.
		boolean matrimony = screen == ActivityMatrimonyDirectoryDetail.class;
		String api = matrimony ? Constant.MatrimonyDirectoryDetailAPI : Constant.DirectoryDetailAPI;
		// Port 0 lets the system pick a free port, which is read back below to build the local
		// URL.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", exchange -> {
			String json;
			// Forwards the screen's query unchanged to the saved API URL, so resume_id still picks
			// the record on the server.
			try (InputStream in = new URL(api + "?" + exchange.getRequestURI().getRawQuery()).openStream()) {
				json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// replaceAll works on the whole JSON text, so $1 in a replacement refers to group 1;
			// for example "birth_date":"[^"]*" matches that field whatever its value.
			byte[] body = json.replaceAll(regex, replacement).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		proxy.start();
		String local = "http://127.0.0.1:" + proxy.getAddress().getPort() + "/";
		if (matrimony)
			Constant.MatrimonyDirectoryDetailAPI = local;
		else
			Constant.DirectoryDetailAPI = local;
		// The field is put back and the proxy stopped only after open() returns, which is after
		// the spinner is gone, so the record has already come through the proxy.
		try {
			return open(screen, id, matrimony ? PROFILES : MEMBERS);
		} finally {
			if (matrimony)
				Constant.MatrimonyDirectoryDetailAPI = api;
			else
				Constant.DirectoryDetailAPI = api;
			proxy.stop(0);
		}
	}

	@Test
	public void matrimonyAgeCountsTheBirthdayOfThisMonth() throws Exception {
		// A profile born 30 years and 10 days ago is 30: the stand-in's profile 201 with only its
		// birth date changed.
		LocalDate born = LocalDate.now().minusYears(30).minusDays(10);
		ActivityMatrimonyDirectoryDetail profile = openEdited(ActivityMatrimonyDirectoryDetail.class, 201,
				"\"birth_date\":\"[^\"]*\"", "\"birth_date\":\"" + born + "\"");
		// Resume_Age is compared as text against Period's whole years, the java.time rule for age.
		assertEquals(String.valueOf(Period.between(born, LocalDate.now()).getYears()), profile.Resume_Age);
	}

	@Test
	public void recordsWithoutDatesShowAndRecordsMissingAKeyShowTheAlert() throws Exception {
		// Blanks both date fields; group 1 keeps the key in the replacement, so only the value
		// becomes empty.
		String noDates = "\"(birth|anniversary)_date\":\"[^\"]*\"";
		ActivityDirectoryDetail member = openEdited(ActivityDirectoryDetail.class, 103, noDates, "\"$1_date\":\"\"");
		assertTrue(page(member).contains("Amit Soni"));
		ActivityMatrimonyDirectoryDetail profile = openEdited(ActivityMatrimonyDirectoryDetail.class, 201, noDates,
				"\"$1_date\":\"\"");
		// A record without dates must still show the details scroll view rather than the alert.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.sclDetail).getVisibility());

		for (Class<? extends Activity> screen : Arrays.asList(ActivityDirectoryDetail.class,
				ActivityMatrimonyDirectoryDetail.class)) {
			// The rename happens in the proxy, after the server has filled in every key of its
			// MEMBER_KEYS list, so the screen really gets a record without wife2; both screens are
			// expected to show the alert then.
			Activity detail = openEdited(screen, screen == ActivityDirectoryDetail.class ? 103 : 201, "\"wife2\":",
					"\"wife2_unknown\":");
			assertEquals(View.VISIBLE, detail.findViewById(R.id.txtAlert).getVisibility());
		}
	}

	@Test
	public void adLinksThatNoAppOpensOpenNothing() {
		// With checkActivities on, startActivity throws when no installed activity resolves the
		// intent, so these links reach that case; the ad client is expected to return true and
		// leave the screen open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (Activity detail : new Activity[] { open(ActivityDirectoryDetail.class, 103, MEMBERS),
				open(ActivityMatrimonyDirectoryDetail.class, 201, PROFILES) }) {
			WebView ad = detail.findViewById(R.id.webAd);
			for (String link : new String[] { "geo:0,0?q=Jaipur", "unknown:page" })
				assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, link));
			assertFalse(detail.isFinishing());
		}
	}
}
