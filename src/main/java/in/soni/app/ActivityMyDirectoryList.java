/*
 * Lists the family members of the client whose user_id MyPrefs holds; with none saved, an empty
 * user_id is sent.
 */
package in.soni.app;

import android.content.Context;

/** The logged-in client's family members (user_id from MyPrefs). */
public class ActivityMyDirectoryList extends ActivityDirectoryList {

	@Override
	String listTitle() {
		return "My Directory";
	}

	@Override
	String listURL() {
		return Constant.MyDirectoryMenuAPI + "?accesskey=" + Constant.AccessKey + "&user_id="
				+ getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user_id", "");
	}
}
