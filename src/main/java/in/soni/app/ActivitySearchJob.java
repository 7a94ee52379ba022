/*
 * A search form that hands the trimmed keyword to a list screen as the "keyword" extra.
 * searchTitle and listClass are the hooks subclasses override to change the bar title and the
 * activity opened. No keyword check happens here, so an empty keyword is passed on too.
 */
package in.soni.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/** A keyword field whose search button opens the member list for that keyword. */
public class ActivitySearchJob extends Activity {
	EditText edtKeyword;
	Button btnSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_job);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header)));
		bar.setTitle(searchTitle());
		bar.setDisplayHomeAsUpEnabled(true);

		edtKeyword = findViewById(R.id.edtKeyword);
		btnSearch = findViewById(R.id.btnSearch);

		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent iList = new Intent(ActivitySearchJob.this, listClass());
				iList.putExtra("keyword", edtKeyword.getText().toString().trim());
				startActivity(iList);
				// Must come right after startActivity to replace the default transition.
				overridePendingTransition(R.anim.open_next, R.anim.close_next);
			}
		});
	}

	String searchTitle() {
		return "Search Directory";
	}

	/**
	 * ActivitySearchMatrimony returns its own list class here; the form itself stays the same.
	 */
	Class<?> listClass() {
		return ActivityDirectoryList.class;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Up and Back both close with the same reverse animation.
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
