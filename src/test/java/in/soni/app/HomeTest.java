/*
 * Checks MainActivity, the home screen, against the stub server. It covers the grid and buttons,
 * the basic details loaded in the background and the splash image saved, and the account check
 * that keeps or signs out a client. It also covers the countdown to the programme date, the
 * advertisement popup, and the links of the slider, Events dialog and grid. Home reads and writes
 * Constant's static fields, so tests set the fields they depend on before starting Home. Where the
 * timing of replies matters, a PausedExecutorService holds the AsyncTasks until the test runs
 * them.
 */
package in.soni.app;

import static in.soni.app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The server is started once for the class, while the login is redone before each test because
	 * some tests switch to clients 2 and 3.
	 */
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Before
	public void loggedIn() {
		TestSupport.logIn("1", "9000000001", "secret1");
	}

	private static MainActivity startHome() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Intent next(MainActivity main) {
		return shadowOf(main).getNextStartedActivity();
	}

	private static void assertOpens(MainActivity main, Class<?> screen) {
		assertEquals(screen.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void startShowsHomeWithItsGridAndButtons() {
		MainActivity main = startHome();

		GridView grid = main.findViewById(R.id.gridView1);
		// Three grid items, titled in this order.
		assertEquals(3, grid.getAdapter().getCount());
		int[] titles = { R.string.menu_product, R.string.menu_blog, R.string.menu_notification };
		for (int i = 0; i < 3; i++)
			assertEquals(main.getString(titles[i]), ((GridViewItem) grid.getAdapter().getItem(i)).getTitle());
		for (int id : new int[] { R.id.btnNews, R.id.btnEvents, R.id.btnDirectory, R.id.btnVyaapar, R.id.btnDonate })
			assertTrue(((TextView) main.findViewById(id)).getText().length() > 0);
	}

	@Test
	public void firstHomeShowsTheBasicDetailsOnceLoadedAndSavesTheSplash() {
		// A cold start: nothing loaded yet when Home's view is made.
		Constant.WeddingDetail = null;
		Constant.Live_Youtube = null;
		Constant.History = null;
		Constant.WeddingDate = Constant.ProgramsDate = Constant.MotivationalQuote = null;
		// Deleting the splash file means a non-empty file afterwards was written by this start.
		File splash = DownloadSplashTask.splashFile();
		splash.delete();

		// The replies arrive after Home's view is made.
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTasks queue on the paused executor, so Home's view is made before any reply
		// arrives; the counter stays empty until runAll releases them.
		ShadowPausedAsyncTask.overrideExecutor(background);
		MainActivity main = startHome();
		TextView counter = main.findViewById(R.id.txt_counter);
		assertEquals("", counter.getText().toString());
		background.runAll();
		// Waits for all three results: the texts parsed, the splash written, and the counter
		// filled.
		await(() -> Constant.History != null && splash.length() > 0 && counter.getText().length() > 0);

		assertEquals("2099-01-15 10:00", Constant.ProgramsDate);
		assertTrue(Constant.Gotra.contains("Kashyap"));
		// The saved splash must have the same byte length as the placeholder image the stub
		// serves.
		assertEquals(new File("stubs/placeholder.png").length(), splash.length());
		assertEquals("Samuhik Vivah Sammelan Starts In",
				((TextView) main.findViewById(R.id.txt_counter_heading)).getText().toString());
		assertEquals("Sangathan mein shakti hai.", ((TextView) main.findViewById(R.id.txt_quote)).getText().toString());
		String shown = counter.getText().toString();
		assertTrue(shown, shown.matches("\\d+ d : \\d+ h : \\d+ m : \\d+ s"));
		// One second of main-looper time must change the display, so the countdown ticks on the
		// main thread.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(!shown.equals(counter.getText().toString()));
	}

	@Test
	public void accountCheckKeepsAVerifiedClientAndSignsOutTheOthers() {
		// Emptied so that the await below only passes once the check has set the value.
		Constant.IsVerified = "";
		MainActivity main = startHome();
		await(() -> "1".equals(Constant.IsVerified));
		// Idling runs anything the reply queued before asserting that Home stays open.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		// Clients 2 and 3 are each refused with their own message; each must finish Home, open
		// signup, and lose the stored phone.
		String[][] refusals = { { "2", "9000000002", "secret2", "User deactivated. Please contact admin." },
				{ "3", "9000000003", "secret3", "User logged into other mobile." } };
		for (String[] client : refusals) {
			TestSupport.logIn(client[0], client[1], client[2]);
			MainActivity refused = startHome();
			await(refused::isFinishing);
			assertEquals(client[3], ShadowToast.getTextOfLatestToast());
			assertOpens(refused, ActivitySignup.class);
			// The "Phone" entry of "MyPrefs" being gone shows the login was cleared.
			assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).getString("Phone", null));
		}
	}

	@Test
	public void leavingHomeBeforeTheAccountCheckAnswersKeepsTheLogin() {
		TestSupport.logIn("2", "9000000002", "secret2");
		Constant.IsVerified = "0";
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Home is destroyed while the account check is still held. When refused client 2's reply
		// then runs, the login must stay, so the phone is still stored.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("9000000002", RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).getString("Phone", null));
	}

	@Test
	public void countdownTicksToTheProgrammeDateAndClearsWhenItIsPast() {
		// Fills the heading and quote from the stub before ProgramsDate is overwritten below.
		Constant.parseJSONData();
		// (400 × 24 + 3) × 60 + 30 = 576210 minutes, so 34,572,600,000 ms. The date is formatted
		// only to the minute, so the seconds are dropped and the counter may show 29 or 30
		// minutes.
		long in400Days3Hours30Minutes = System.currentTimeMillis() + ((400 * 24 + 3) * 60 + 30) * 60 * 1000L;
		Constant.ProgramsDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(in400Days3Hours30Minutes));
		MainActivity main = startHome();
		TextView heading = main.findViewById(R.id.txt_counter_heading);
		TextView counter = main.findViewById(R.id.txt_counter);
		assertEquals("Samuhik Vivah Sammelan Starts In", heading.getText().toString());
		assertTrue(counter.getText().toString(), counter.getText().toString().matches("400 d : 3 h : (29|30) m : \\d+ s"));
		assertEquals("Sangathan mein shakti hai.", ((TextView) main.findViewById(R.id.txt_quote)).getText().toString());

		// A past date and an unparsable string must both leave the heading and the counter empty.
		for (String date : new String[] { "2020-01-01 10:00", "not a date" }) {
			Constant.ProgramsDate = date;
			main = startHome();
			assertEquals("", ((TextView) main.findViewById(R.id.txt_counter_heading)).getText().toString());
			assertEquals("", ((TextView) main.findViewById(R.id.txt_counter)).getText().toString());
		}
	}

	@Test
	public void adPopupShowsCloseAfterFiveSecondsAndRoutesItsLinks() {
		// Reset so the latest alert dialog is this Home's popup and not one from an earlier test.
		ShadowAlertDialog.reset();
		MainActivity main = startHome();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Advertisement", shadowOf(ad).getTitle().toString());
		Button close = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.GONE, close.getVisibility());
		// At 4900 ms Close is still hidden; the next 200 ms pass the five-second mark and it must
		// appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(View.GONE, close.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.VISIBLE, close.getVisibility());
		assertEquals("CLOSE", close.getText().toString());

		WebView web = (WebView) shadowOf(ad).getView();
		// The popup page is loaded with the access key appended as a query.
		assertEquals(Constant.AdPopup + "?accesskey=12345", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "news:1001");
		Intent detail = next(main);
		assertEquals(ActivityPackageDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(1001L, detail.getLongExtra("menu_id", 0));
		// Cleared so that a null next intent below shows "news:latest" started nothing.
		shadowOf(main).clearNextStartedActivities();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "news:latest");
		assertNull(next(main));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "popup:7");
		detail = next(main);
		assertEquals(ActivityPopupDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(7L, detail.getLongExtra("menu_id", 0));
	}

	@Test
	public void sliderLinksOpenTheirScreens() {
		// The other links are followed by the tests of the screens they open.
		Constant.IsMatrimony = "0";
		MainActivity main = startHome();
		WebView slider = main.findViewById(R.id.txtSlider);
		assertEquals(Constant.SliderAPI + "?accesskey=" + Constant.AccessKey, shadowOf(slider).getLastLoadedUrl());
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, "app:matrimony");
		assertOpens(main, ActivityMatrimonialSignup.class);
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, "news:301");
		assertOpens(main, ActivityNewsList.class);
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, "app:upcoming");
		Intent upcoming = next(main);
		assertEquals(ActivityMenuList.class.getName(), upcoming.getComponent().getClassName());
		assertEquals(41, upcoming.getIntExtra("category_id", 0));
		// A link marked "#external" is handed out as an ACTION_VIEW intent.
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, "http://site.example/a#external");
		assertEquals(Intent.ACTION_VIEW, next(main).getAction());
		shadowOf(main).clearNextStartedActivities();
		// "ad:x" has no numeric id and must start nothing.
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, "ad:x");
		assertNull(next(main));
	}

	@Test
	public void eventsDialogAndGridOpenTheirCategories() {
		// The other buttons and items are followed by the tests of the screens they open.
		MainActivity main = startHome();
		main.findViewById(R.id.btnEvents).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(5, dialog.getListView().getCount());
		shadowOf(dialog).clickOnItem(0);
		Intent org = next(main);
		assertEquals(ActivityOrgList.class.getName(), org.getComponent().getClassName());
		assertEquals(44, org.getIntExtra("category_id", 0));

		((GridView) main.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent past = next(main);
		assertEquals(ActivityMenuList.class.getName(), past.getComponent().getClassName());
		assertEquals(48, past.getIntExtra("category_id", 0));
		assertEquals("Old Events", past.getStringExtra("category_name"));
	}
}
