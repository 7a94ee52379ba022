package in.soni.app;

/**
 * The organisations: ActivityMenuList on the category the caller gives (44 or 51), or on both
 * when it gives none (Home's Vyaapar button).
 */
public class ActivityOrgList extends ActivityMenuList {

	@Override
	String title() {
		return getIntent().hasExtra("category_name") ? super.title() : "Organisations";
	}

	@Override
	String url() {
		return getIntent().hasExtra("category_id") ? super.url()
				: Constant.MenuAPI + "?accesskey=" + Constant.AccessKey + "&category_id=44,51";
	}
}
