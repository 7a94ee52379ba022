package in.soni.app;

import android.graphics.drawable.Drawable;

/**
 * One cell of the home grid: a title and an image.
 */
public class GridViewItem {
	private final String title;
	private final Drawable image;

	public GridViewItem(String title, Drawable image) {
		this.title = title;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getImage() {
		return image;
	}
}
