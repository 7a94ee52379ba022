package in.soni.app;

/** A popup notice's detail: ActivityPackageDetail on the popup API. */
public class ActivityPopupDetail extends ActivityPackageDetail {
	@Override
	String detailAPI() {
		return Constant.PopupDetailAPI;
	}
}
