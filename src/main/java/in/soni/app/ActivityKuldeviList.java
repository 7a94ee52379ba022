/*
 * Lists the categories and opens the tapped one as an ActivityMenuList.
 */
package in.soni.app;

import android.content.Intent;

/** The categories; a tap opens that category's ActivityMenuList. */
public class ActivityKuldeviList extends ActivityMenuList {

	@Override
	String title() {
		return "Categories";
	}

	@Override
	String url() {
		return Constant.CategoryAPI + "?accesskey=" + Constant.AccessKey;
	}

	@Override
	void open(int position) {
		Intent iMenuList = new Intent(this, ActivityMenuList.class);
		// Sent as an int because ActivityMenuList reads it with getIntExtra, which would give 0
		// for a long extra.
		iMenuList.putExtra("category_id", Menu_ID.get(position).intValue());
		iMenuList.putExtra("category_name", Menu_name.get(position));
		startActivity(iMenuList);
		overridePendingTransition(R.anim.open_next, R.anim.close_next);
	}
}
