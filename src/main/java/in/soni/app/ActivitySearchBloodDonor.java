/*
 * Reuses the directory list screen as a blood-group search: load only wires the search button, and
 * each non-empty group entered is stored in BloodGroup before the inherited getDataTask starts;
 * listURL reads the group that click stored.
 */
package in.soni.app;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;

/** A blood group field; its search lists the members of that group below it. */
public class ActivitySearchBloodDonor extends ActivityDirectoryList {
	EditText edtBlood;
	String BloodGroup;

	@Override
	int layoutId() {
		return R.layout.search_blood_donor;
	}

	@Override
	String listTitle() {
		return "Blood Donors";
	}

	@Override
	String listURL() throws IOException {
		// URL-encoded so a group such as "B+" goes out as "B%2B"; a bare plus would be read as a
		// space in the query. BloodGroup must already be set by a search click.
		return Constant.BloodDonorDirectoryMenuAPI + "?accesskey=" + Constant.AccessKey
				+ "&blood_group=" + URLEncoder.encode(BloodGroup, "UTF-8");
	}

	@Override
	void load() {
		edtBlood = findViewById(R.id.edtBlood);
		// The spinner is hidden at once, since nothing loads until the first search.
		prgLoading.setVisibility(View.GONE);
		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimmed, so input of only spaces counts as empty and gets the form alert.
				BloodGroup = edtBlood.getText().toString().trim();
				if (BloodGroup.equals("")) {
					Toast.makeText(ActivitySearchBloodDonor.this, R.string.form_alert, Toast.LENGTH_SHORT).show();
				} else {
					new getDataTask().execute();
				}
			}
		});
	}
}
