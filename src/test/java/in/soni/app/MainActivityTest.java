package in.soni.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsHomeWithItsGridAndButtons() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		GridView grid = main.findViewById(R.id.gridView1);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(main.getString(R.string.menu_product), ((GridViewItem) grid.getAdapter().getItem(0)).getTitle());
		assertEquals(main.getString(R.string.menu_blog), ((GridViewItem) grid.getAdapter().getItem(1)).getTitle());
		assertEquals(main.getString(R.string.menu_notification), ((GridViewItem) grid.getAdapter().getItem(2)).getTitle());
		for (int id : new int[] { R.id.btnNews, R.id.btnEvents, R.id.btnDirectory, R.id.btnVyaapar, R.id.btnDonate })
			assertNotNull(((TextView) main.findViewById(id)).getText().toString());
	}
}
