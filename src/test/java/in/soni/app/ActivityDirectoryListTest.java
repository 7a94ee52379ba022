/*
 * Drives the list screens end to end under Robolectric, with the test server started once for the
 * class. Each test reaches a list through a real entry point (Home's slider links, search forms,
 * Home's directory button), waits for loading to finish, then checks the names shown and the
 * detail screen and extras that a tap starts. reset undoes the system property and
 * Constant.IsMatrimony that some tests set, so they don't carry into later tests.
 */
package in.soni.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityDirectoryListTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@After
	public void reset() {
		System.clearProperty("portal.today");
		Constant.IsMatrimony = "0";
	}

	/** Follows a link of Home's slider and returns the screen it asks for. */
	private static Intent fromSlider(String link) {
		// A fresh MainActivity for each call, so every link starts from Home; calling the slider's
		// WebViewClient directly triggers the link as a page click would.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView slider = main.findViewById(R.id.txtSlider);
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, link);
		// getNextStartedActivity removes the intent it returns, so each call sees only the next
		// one.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Types the keyword into a search form and returns the list it opens. */
	private static Intent search(ActivitySearchJob form, String keyword) {
		((EditText) form.findViewById(R.id.edtKeyword)).setText(keyword);
		form.findViewById(R.id.btnSearch).performClick();
		return shadowOf(form).getNextStartedActivity();
	}

	private static <T extends ActivityDirectoryList> T open(Class<T> cls, Intent intent) {
		// Fails early if the entry point opened a different screen than the test expects.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T list = TestSupport.start(cls, intent);
		waitForList(list);
		return list;
	}

	private static void waitForList(ActivityDirectoryList list) {
		// The spinner going GONE marks the end of the fetch, whether or not it found rows.
		TestSupport.await(() -> list.prgLoading.getVisibility() == View.GONE);
	}

	/** Checks the names shown, taps the row at tap and checks the screen it opens and its extras. */
	private static void assertListAndTap(ActivityDirectoryList list, Class<?> detail, int tap, Integer[] ids, String... names) {
		ListAdapter adapter = ((ListView) list.findViewById(R.id.listMenu)).getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			shown.add(((HashMap<?, ?>) adapter.getItem(i)).get("name").toString());
		assertEquals(Arrays.asList(names), shown);

		ListView listView = list.findViewById(R.id.listMenu);
		// The position is passed as the id too; the tapped member's id must come back as resume_id
		// and all ids, in display order, as resume_array.
		listView.performItemClick(adapter.getView(tap, null, listView), tap, tap);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(detail.getName(), intent.getComponent().getClassName());
		assertEquals((int) ids[tap], intent.getIntExtra("resume_id", 0));
		assertEquals(Arrays.asList(ids), intent.getIntegerArrayListExtra("resume_array"));
	}

	@Test
	public void sliderDirectorySearchListsMatchesAndTapOpensTheMember() {
		ActivitySearchJob form = TestSupport.start(ActivitySearchJob.class, fromSlider("app:directory"));
		Intent results = search(form, "jaipur");
		assertEquals("jaipur", results.getStringExtra("keyword"));
		ActivityDirectoryList list = open(ActivityDirectoryList.class, results);
		assertEquals("Directory", list.getActionBar().getTitle());
		assertListAndTap(list, ActivityDirectoryDetail.class, 1, new Integer[] { 101, 102 }, "Ramesh Soni", "Sunita Soni");
	}

	@Test
	public void keywordMatchingNothingShowsTheAlert() {
		ActivityDirectoryList list = open(ActivityDirectoryList.class,
				search(TestSupport.start(ActivitySearchJob.class, new Intent()), "zzz"));
		assertEquals(View.VISIBLE, list.txtAlert.getVisibility());
		// With no matches the list gets no adapter at all, and the alert text shows instead.
		assertNull(list.listMenu.getAdapter());
	}

	@Test
	public void homeDirectoryButtonListsTheClientsFamily() {
		// Client 1 is logged in so that Home's directory button lists that client's family.
		TestSupport.logIn("1", "9000000001", "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnDirectory).performClick();
		ActivityDirectoryList list = open(ActivityMyDirectoryList.class, shadowOf(main).getNextStartedActivity());
		assertListAndTap(list, ActivityDirectoryDetail.class, 0, new Integer[] { 101, 102 }, "Ramesh Soni", "Sunita Soni");
	}

	@Test
	public void bloodBannerSearchNeedsAGroupAndListsItsDonors() {
		Intent intent = fromSlider("blood-banner");
		assertEquals(ActivitySearchBloodDonor.class.getName(), intent.getComponent().getClassName());
		ActivitySearchBloodDonor donors = TestSupport.start(ActivitySearchBloodDonor.class, intent);
		donors.findViewById(R.id.btnSearch).performClick();
		// The check happens on the click itself, so the toast is there without waiting and the
		// list stays hidden.
		assertEquals(donors.getString(R.string.form_alert), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, donors.listMenu.getVisibility());

		((EditText) donors.findViewById(R.id.edtBlood)).setText("B+");
		donors.findViewById(R.id.btnSearch).performClick();
		waitForList(donors);
		assertListAndTap(donors, ActivityDirectoryDetail.class, 1, new Integer[] { 101, 103 }, "Ramesh Soni", "Amit Soni");
	}

	@Test
	public void sliderMatrimonySearchListsProfilesAndTapOpensTheProfile() {
		// Set before the slider link is followed; reset restores "0" afterwards.
		Constant.IsMatrimony = "1";
		ActivitySearchJob form = TestSupport.start(ActivitySearchMatrimony.class, fromSlider("app:matrimony"));
		ActivityDirectoryList list = open(ActivityMatrimonyDirectoryList.class, search(form, "verma"));
		assertListAndTap(list, ActivityMatrimonyDirectoryDetail.class, 0, new Integer[] { 202 }, "Rahul Verma");
	}

	@Test
	public void todaysBirthdaysAndAnniversariesFromTheSlider() {
		// Set before each list opens, so that list reads the chosen day.
		System.setProperty("portal.today", "2024-03-14");
		assertListAndTap(open(ActivityBirthdayList.class, fromSlider("app:birthday")),
				ActivityBirthdayDetail.class, 0, new Integer[] { 101 }, "Ramesh Soni");

		System.setProperty("portal.today", "2025-11-20");
		assertListAndTap(open(ActivityAnniversaryList.class, fromSlider("app:anniversary")),
				ActivityDirectoryDetail.class, 1, new Integer[] { 101, 102 }, "Ramesh Soni", "Sunita Soni");
	}
}
