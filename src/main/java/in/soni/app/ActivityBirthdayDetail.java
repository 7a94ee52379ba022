package in.soni.app;

import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's birthday card for the "resume_id" extra: name, birth date and photo, read from the
 * member's record as ActivityPackageDetail reads an item.
 */
public class ActivityBirthdayDetail extends ActivityPackageDetail {

	@Override
	int layoutId() {
		return R.layout.birthday_detail;
	}

	@Override
	String detailURL() {
		return Constant.DirectoryDetailAPI + "?accesskey=" + Constant.AccessKey + "&resume_id="
				+ getIntent().getIntExtra("resume_id", 0);
	}

	@Override
	String recordKey() {
		return "Job_detail";
	}

	@Override
	void show(JSONObject member) throws JSONException {
		bar.setTitle("Happy Birthday");
		txtText.setText(member.getString("name"));
		((TextView) findViewById(R.id.txtSubText)).setText("Birth date: " + member.getString("birth_date"));
		new ImageLoader(this).DisplayImage(Constant.AdminPageURL + member.getString("image"), imgPreview);
	}
}
