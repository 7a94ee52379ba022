/*
 * Follows Home's entry points into the list screens and checks the titles each list shows from the
 * stub server and the intent a tapped row fires. A fresh Home is built into the main field before
 * each test. opened starts the intent Home fired after checking its class, titles waits for the
 * list adapter and reads its items, and tap clicks a row and returns what the screen started. Also
 * covered are the empty-category alert, the back paths, and notifications stored in the DBHelper
 * database, listed newest first.
 */
package in.soni.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	/**
	 * Rebuilt before each test, so no test sees another's started intents.
	 */
	MainActivity main;

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Before
	public void home() {
		TestSupport.logIn("1", "9000000001", "secret1");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Home asks for the storage permission on start; drop that request.
		shadowOf(main).getNextStartedActivity();
	}

	/** Starts the screen Home opened last, checking it is the expected one. */
	private <T extends Activity> T opened(Class<T> cls) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return TestSupport.start(cls, intent);
	}

	private static List<String> titles(ActivityMenuList screen) {
		ListView list = screen.findViewById(R.id.listMenu);
		// The adapter is set only once the load finishes, so its presence marks the titles as
		// ready.
		TestSupport.await(() -> list.getAdapter() != null);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add((String) list.getAdapter().getItem(i));
		return titles;
	}

	private static Intent tap(Activity screen, int position) {
		((ListView) screen.findViewById(R.id.listMenu)).performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void chooseInDialog(int item) {
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
	}

	@Test
	public void gridEventsAndBlogListTheirCategoryAndOpenTheTappedItem() {
		GridView grid = main.findViewById(R.id.gridView1);
		grid.performItemClick(null, 0, 0);
		// Grid item 0 and then dialog item 0 open the Events list.
		chooseInDialog(0);
		ActivityMenuList events = opened(ActivityMenuList.class);
		assertEquals("Events", events.getActionBar().getTitle());
		assertEquals(Arrays.asList("Samuhik Vivah Sammelan 2030", "Holi Milan Samaroh"), titles(events));
		Intent detail = tap(events, 1);
		assertEquals(ActivityPackageDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(1002L, detail.getLongExtra("menu_id", 0));
		// The action bar's home item must finish the screen with the open_main enter animation.
		shadowOf(events).clickMenuItem(android.R.id.home);
		assertTrue(events.isFinishing());
		assertEquals(R.anim.open_main, shadowOf(events).getPendingTransitionEnterAnimationResourceId());

		grid.performItemClick(null, 1, 1);
		ActivityBlogList blog = opened(ActivityBlogList.class);
		assertEquals("Blog", blog.getActionBar().getTitle());
		assertEquals(Arrays.asList("Samaj aur Shiksha", "Parivar ka Mahatva"), titles(blog));
	}

	@Test
	public void organisationsListTheChosenCategoryOrAllOfThem() {
		main.findViewById(R.id.btnEvents).performClick();
		// Events dialog item 1 lists only the two Dharmshala entries, while Vyaapar below lists
		// all four organisations.
		chooseInDialog(1);
		assertEquals(Arrays.asList("Soni Dharmshala Pushkar", "Soni Dharmshala Haridwar"),
				titles(opened(ActivityOrgList.class)));

		main.findViewById(R.id.btnVyaapar).performClick();
		ActivityOrgList all = opened(ActivityOrgList.class);
		assertEquals(Arrays.asList("Soni Yuva Sangh", "Soni Mahila Mandal", "Soni Dharmshala Pushkar",
				"Soni Dharmshala Haridwar"), titles(all));
		// Row 2 is "Soni Dharmshala Pushkar", id 1041.
		assertEquals(1041L, tap(all, 2).getLongExtra("menu_id", 0));
	}

	@Test
	public void newsButtonListsCategoriesAndATapOpensThatCategoryOrTheAlertWhenEmpty() {
		main.findViewById(R.id.btnNews).performClick();
		ActivityKuldeviList categories = opened(ActivityKuldeviList.class);
		assertEquals(Arrays.asList("Events", "Blog", "Samajik Sansthan", "Old Events", "Dharmshala", "Samachar"),
				titles(categories));
		Intent list = tap(categories, 1);
		assertEquals(ActivityMenuList.class.getName(), list.getComponent().getClassName());
		assertEquals(42, list.getIntExtra("category_id", 0));
		assertEquals("Blog", list.getStringExtra("category_name"));

		// Category 60 has no items.
		ActivityMenuList empty = TestSupport.start(ActivityMenuList.class, tap(categories, 5));
		TestSupport.await(() -> empty.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.txtAlert).getVisibility());
		assertNull(((ListView) empty.findViewById(R.id.listMenu)).getAdapter());
	}

	@Test
	public void sliderNewsListsTitlesAndATapShowsThatItem() {
		WebView slider = main.findViewById(R.id.txtSlider);
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, "app:news");
		ActivityNewsList news = opened(ActivityNewsList.class);
		assertEquals(Arrays.asList("Karyakarini ki baithak", "Chhatravriti yojana"), titles(news));
		Intent tapped = tap(news, 1);
		assertEquals(ActivityPackageDetail.class.getName(), tapped.getComponent().getClassName());
		ActivityPackageDetail item = TestSupport.start(ActivityPackageDetail.class, tapped);
		TestSupport.await(() -> item.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
		assertEquals("Chhatravriti yojana", ((TextView) item.findViewById(R.id.txtText)).getText().toString());
		assertTrue(shadowOf((WebView) item.findViewById(R.id.txtDescription)).getLastLoadDataWithBaseURL().data
				.contains("Scholarship forms available."));
	}

	@Test
	public void sliderGalleryAndVideoContestListTitlesThatOpenNothing() {
		WebView slider = main.findViewById(R.id.txtSlider);
		WebViewClient client = shadowOf(slider).getWebViewClient();
		Object[][] cases = {
				{ "cute-baby", ActivityGalleryCategoryList.class, Arrays.asList("Vivah Sammelan", "Holi Milan") },
				{ "app:videocomp", ActivityVideoContestCategoryList.class,
						Arrays.asList("Bhajan Pratiyogita", "Nritya Pratiyogita") } };
		for (Object[] c : cases) {
			// The gallery and video contest lists open from the slider, and tapping their rows
			// starts nothing.
			client.shouldOverrideUrlLoading(slider, (String) c[0]);
			// The result is assigned to ActivityMenuList, so each class in cases must extend it.
			@SuppressWarnings("unchecked")
			ActivityMenuList screen = opened((Class<ActivityMenuList>) c[1]);
			assertEquals(c[2], titles(screen));
			assertNull(tap(screen, 0));
		}
	}

	@Test
	public void notificationsShowStoredMessagesNewestFirstOrTheAlert() {
		((GridView) main.findViewById(R.id.gridView1)).performItemClick(null, 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// With no notifications stored, the alert is visible.
		ActivityNotification empty = TestSupport.start(ActivityNotification.class, intent);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.txtAlert).getVisibility());

		DBHelper db = new DBHelper(main);
		db.openDataBase();
		// Two messages are stored in this order; the screen must list the later one first.
		db.addNotification("Sabha on Sunday");
		db.addNotification("Holi Milan at 5 pm");
		db.close();
		// The same intent starts a second screen, which reads the database again.
		ActivityNotification screen = TestSupport.start(ActivityNotification.class, intent);
		assertEquals(View.GONE, screen.findViewById(R.id.txtAlert).getVisibility());
		ListView list = screen.findViewById(R.id.ListViewNotification);
		assertEquals(2, list.getAdapter().getCount());
		String[] messages = { "Holi Milan at 5 pm", "Sabha on Sunday" };
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(messages[i], ((TextView) row.findViewById(R.id.noti_msg)).getText().toString());
			assertTrue(((TextView) row.findViewById(R.id.noti_ontime)).getText().toString()
					.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		}
		// Back must finish the screen with the same open_main animation as the list screens.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(R.anim.open_main, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
	}
}
