/*
 * Opens each detail screen the way the app does. Either a link is fed to Home's slider
 * WebViewClient and the intent Home then starts is used, or the screen is started directly with an
 * id extra. follow checks the target class of that intent, loaded waits until the progress bar is
 * gone, and the assertions then read the title, the description and the photo. Ids the stub server
 * does not know must leave the alert visible and the detail scroll view invisible.
 */
package in.soni.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The detail screens: opened from Home's slider links, and unknown ids. */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailsTest {
	/**
	 * Runs before each test, so every test starts with the server up and client 1 logged in.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
		TestSupport.logIn("1", "9000000001", "secret1");
	}

	/** Follows a slider link on Home and starts the screen it asks for. */
	private static <T extends Activity> T follow(MainActivity main, String link, Class<T> cls) {
		WebView slider = (WebView) main.findViewById(R.id.txtSlider);
		// Calling the client directly acts as a tap on the link; Home records the intent it
		// starts, which is read next.
		shadowOf(slider).getWebViewClient().shouldOverrideUrlLoading(slider, link);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return loaded(TestSupport.start(cls, intent));
	}

	private static <T extends Activity> T loaded(final T a) {
		// The progress bar going to GONE marks the end of the load whether or not a record was
		// found, so this also serves the unknown-id cases.
		TestSupport.await(() -> a.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void hasPhoto(Activity a) {
		final ImageView img = (ImageView) a.findViewById(R.id.imgPreview);
		// The photo can arrive after the text, so it is awaited separately.
		TestSupport.await(() -> img.getDrawable() != null);
	}

	@Test
	public void sliderLinksOpenDetailsShowingTheirRecord() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		ActivityAdDetail ad = follow(main, "ad:5", ActivityAdDetail.class);
		assertEquals("Soni Jewellers", text(ad, R.id.txtText));
		assertEquals("Soni Jewellers", ad.getActionBar().getTitle());
		WebView description = (WebView) ad.findViewById(R.id.txtDescription);
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Gold and silver"));
		hasPhoto(ad);

		ActivityVideoGalleryDetail video = follow(main, "videoad:95", ActivityVideoGalleryDetail.class);
		assertEquals("Vivah Sammelan Highlights", text(video, R.id.txtText));
		// The video detail loads the video address into its WebView as a URL, not as HTML data.
		assertEquals("https://video.example/watch/95",
				shadowOf((WebView) video.findViewById(R.id.txtDescription)).getLastLoadedUrl());

		ActivityBirthdayDetail birthday = follow(main, "bdy:101", ActivityBirthdayDetail.class);
		assertEquals("Ramesh Soni", text(birthday, R.id.txtText));
		assertTrue(text(birthday, R.id.txtSubText).contains("1975-03-14"));
		hasPhoto(birthday);
	}

	@Test
	public void popupReadsItsOwnApiAndUnknownIdsShowTheAlert() {
		// The id is put as a long, matching the long "menu_id" extra that Home's links carry.
		ActivityPopupDetail popup = loaded(TestSupport.start(ActivityPopupDetail.class,
				new Intent().putExtra("menu_id", 7L)));
		assertEquals("Vivah Sammelan Registration", text(popup, R.id.txtText));

		Activity item = loaded(TestSupport.start(ActivityPackageDetail.class,
				new Intent().putExtra("menu_id", 9999L)));
		// The birthday screen takes an int "resume_id" instead; 999 is an id the server has no
		// record for.
		Activity member = loaded(TestSupport.start(ActivityBirthdayDetail.class,
				new Intent().putExtra("resume_id", 999)));
		for (Activity a : new Activity[] { item, member }) {
			assertEquals(View.VISIBLE, a.findViewById(R.id.txtAlert).getVisibility());
			assertEquals(View.INVISIBLE, a.findViewById(R.id.sclDetail).getVisibility());
		}
	}
}
