/*
 * Checks the screens that show one page of text or one web address. Events dialog items 2 to 4
 * open the History, Ravji and Gotra pages, and the slider's "app-live" link opens the live stream.
 * A member's View button opens the resume through a document-viewer URL. The page screens show
 * HTML from Constant's static fields, so with History null the page shows its alert and hides its
 * WebView.
 */
package in.soni.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The text and web pages: Home's Events dialog and live link, a member's resume, nothing loaded. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {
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

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.webView1);
	}

	@Test
	public void homeOpensTheTextPagesAndTheLiveBroadcast() {
		// Cleared so that any value used below comes from the load this Home starts.
		Constant.WeddingDetail = null;
		Constant.Live_Youtube = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Home fills Constant.History in the background, and the pages are opened only once it is
		// set.
		TestSupport.await(() -> Constant.History != null);

		Class<?>[] pages = { ActivityHistory.class, ActivityRavji.class, ActivityGotra.class };
		String[] texts = { "jewellers of Rajasthan", "vanshavali", "Kashyap, Garg" };
		for (int i = 0; i < 3; i++) {
			main.findViewById(R.id.btnEvents).performClick();
			// The dialog is reopened on each pass; item 2 + i pairs with pages[i] and texts[i].
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2 + i);
			Activity page = started(main, pages[i].asSubclass(Activity.class));
			String shown = shadowOf(web(page)).getLastLoadDataWithBaseURL().data;
			// The shown data is passed as the failure message, so a mismatch prints the page.
			assertTrue(shown, shown.contains(texts[i]));
		}

		WebView slider = (WebView) main.findViewById(R.id.txtSlider);
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, "app-live");
		ActivityLiveYoutube live = started(main, ActivityLiveYoutube.class);
		assertEquals("https://video.example/live/samaj", shadowOf(web(live)).getLastLoadedUrl());
	}

	@Test
	public void memberViewButtonShowsTheResume() {
		final ActivityDirectoryDetail detail = TestSupport.start(ActivityDirectoryDetail.class,
				new Intent().putExtra("resume_id", 101)
						.putIntegerArrayListExtra("resume_array", new ArrayList<Integer>(Arrays.asList(101))));
		TestSupport.await(() -> detail.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
		detail.findViewById(R.id.btnView).performClick();
		ActivityPayu payu = started(detail, ActivityPayu.class);
		// The resume PDF address, built from member id 101, is wrapped in the docs viewer URL.
		assertEquals("https://docs.google.com/gview?embedded=true&url=https://portal.example/admin/upload/resume/101.pdf",
				shadowOf(web(payu)).getLastLoadedUrl());
	}

	@Test
	public void pageNotLoadedYetShowsTheAlert() {
		String history = Constant.History;
		Constant.History = null;
		try {
			ActivityHistory page = Robolectric.buildActivity(ActivityHistory.class).setup().get();
			assertEquals(View.VISIBLE, page.findViewById(R.id.txtAlert).getVisibility());
			assertEquals(View.GONE, web(page).getVisibility());
		} finally {
			// Restored in finally because the static field outlives this test.
			Constant.History = history;
		}
	}
}
