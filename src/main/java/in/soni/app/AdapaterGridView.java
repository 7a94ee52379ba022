/*
 * Binds GridViewItem titles and images into cells inflated from a caller-chosen layout, which must
 * contain textView1 and imageView1.
 */
package in.soni.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills the given item layout (an image and a text) for each GridViewItem.
 */
public class AdapaterGridView extends ArrayAdapter<GridViewItem> {
	/**
	 * Kept because getView inflates this layout itself instead of using ArrayAdapter's default
	 * TextView binding.
	 */
	private final int layoutId;

	public AdapaterGridView(Context context, int layoutId, ArrayList<GridViewItem> data) {
		super(context, layoutId, data);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Recycled cells are reused as they are; attachToRoot is false because the grid adds the
		// cell itself.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		GridViewItem item = getItem(position);
		((TextView) row.findViewById(R.id.textView1)).setText(item.getTitle());
		((ImageView) row.findViewById(R.id.imageView1)).setImageDrawable(item.getImage());
		return row;
	}
}
