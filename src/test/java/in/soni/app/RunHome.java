/*
 * Runs the home screen once against the local admin server with client 1 logged in and prints what
 * it loaded: the Constant fields, the heading, counter and quote texts, the URLs in the slider and
 * ad popup WebViews, the button labels and the grid titles. It asserts nothing beyond the wait, so
 * it shows the state rather than checking it.
 */
package in.soni.app;

import static in.soni.app.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start (not part of the test suite): MainActivity under Robolectric, client 1 logged
 * in, against the stand-in admin server; prints what Home loaded and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunHome {

	@Test
	public void run() {
		TestSupport.startServer();
		TestSupport.logIn("1", "9000000001", "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// History loaded, the client verified and the counter filled are taken together as Home
		// having finished its startup requests; await fails after 15 s otherwise.
		await(() -> Constant.History != null && "1".equals(Constant.IsVerified)
				&& text(main, R.id.txt_counter).length() > 0);
		System.out.println("Loaded: wedding_date=" + Constant.WeddingDate + ", programs_date=" + Constant.ProgramsDate
				+ ", helpline=" + Constant.Helpline + ", is_verified=" + Constant.IsVerified + ", is_matrimonial="
				+ Constant.IsMatrimony);
		System.out.println("Home:");
		System.out.println("  heading: " + text(main, R.id.txt_counter_heading));
		System.out.println("  counter: " + text(main, R.id.txt_counter));
		System.out.println("  quote:   " + text(main, R.id.txt_quote));
		System.out.println("  slider:  " + shadowOf((WebView) main.findViewById(R.id.txtSlider)).getLastLoadedUrl());
		// The ad popup is read from the latest AlertDialog, whose view is cast to a WebView; with
		// no dialog shown this line throws.
		System.out.println("  ad popup: " + shadowOf((WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView())
				.getLastLoadedUrl());
		StringBuilder buttons = new StringBuilder();
		for (int id : new int[] { R.id.btnNews, R.id.btnEvents, R.id.btnDirectory, R.id.btnVyaapar, R.id.btnDonate })
			buttons.append(" [").append(((Button) main.findViewById(id)).getText()).append(']');
		System.out.println("  buttons:" + buttons);
		GridView grid = main.findViewById(R.id.gridView1);
		// Each adapter item is cast to GridViewItem to print its title.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			System.out.println("  grid " + i + ": " + ((GridViewItem) grid.getAdapter().getItem(i)).getTitle());
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
