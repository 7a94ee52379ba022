package in.soni.app;

/** An advertisement's detail: ActivityPackageDetail on the ad API. */
public class ActivityAdDetail extends ActivityPackageDetail {
	@Override
	String detailAPI() {
		return Constant.AdDetailAPI;
	}
}
