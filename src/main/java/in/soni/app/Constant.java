/*
 * Holds app-wide static configuration: server endpoint URLs built from AdminPageURL, an access
 * key, flag strings, and text fields filled from the server. parseJSONData fetches BasicDetailAPI
 * with the access key, reads the whole response into one string, parses it as JSON and copies the
 * fields of each "data" entry's "Basic_detail" object into the static text fields. An I/O failure
 * during that call sets IOConnect to 1. isNetworkAvailable reports whether any network is
 * connected, and CopyStream moves bytes between two streams. Callers share these statics, and the
 * text fields start out null until parseJSONData assigns them.
 */
package in.soni.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Constant {
	/**
	 * The derived endpoints are concatenated once, when the class initializes, so reassigning
	 * AdminPageURL later does not update them. AddJobAPI is a separate absolute URL on another
	 * host. WeddingDate through Liability have no initializer and start null, while IsVerified,
	 * IsMatrimony and IsReporter start as "0".
	 */
	static String DBPath = "/data/data/in.soni.app/databases/",
			AdminPageURL = "https://portal.example/admin/",
			BasicDetailAPI = AdminPageURL + "api/get-basic-detail.php",
			AboutDetailAPI = AdminPageURL + "api/get-details.php",
			SliderAPI = AdminPageURL + "api/get-slider3.php",
			OrgSliderAPI = AdminPageURL + "api/get-org-slider.php",
			NewsSliderAPI = AdminPageURL + "api/get-news-slider.php",
			CategoryAPI = AdminPageURL + "api/get-all-category-data.php",
			NewsCategoryAPI = AdminPageURL + "api/get-news-categories.php",
			MenuAPI = AdminPageURL + "api/get-product-data-by-category-id.php",
			NewsAPI = AdminPageURL + "api/get-news-data-by-category-id.php",
			MenuDetailAPI = AdminPageURL + "api/get-product-detail.php",
			NewsDetailAPI = AdminPageURL + "api/get-news-detail.php",
			DonorAPI = AdminPageURL + "api/get-donors.php",
			SendDataAPI = AdminPageURL + "api/add-order.php",
			DevelopersAPI = AdminPageURL + "api/get-developers.php",
			GotraDetailAPI = AdminPageURL + "api/get-gotra.php",
			RavjiDetailAPI = AdminPageURL + "api/get-ravji.php",
			HistoryDetailAPI = AdminPageURL + "api/get-history.php",
			LiabilityDetailAPI = AdminPageURL + "api/get-liability.php",
			DonationDetailAPI = AdminPageURL + "api/get-donation-plans.php",
			UpcomingDetailAPI = AdminPageURL + "api/get-upcoming-plans.php",
			Contact2DetailAPI = AdminPageURL + "api/get-contact2-details.php",
			VerifyDetailAPI = AdminPageURL + "api/get-verify-detail.php",
			ShokDetailAPI = AdminPageURL + "api/get-shok-detail.php",
			OtherDetailAPI = AdminPageURL + "api/get-other-info.php",
			ContactDetailAPI = AdminPageURL + "api/get-contact-details.php",
			GalleryCategoryAPI = AdminPageURL + "api/get-gallery-category-data.php",
			VideoContestGalleryCategoryAPI = AdminPageURL + "api/get-video-contest-gallery-category-data.php",
			VideoGalleryCategoryAPI = AdminPageURL + "api/get-video-gallery-category-data.php",
			GalleryAPI = AdminPageURL + "api/get-gallery-data-by-category-id.php",
			VideoContestGalleryAPI = AdminPageURL + "api/get-video-contest-gallery-data-by-category-id.php",
			VideoGalleryAPI = AdminPageURL + "api/get-video-gallery-data-by-category-id.php",
			DirectoryMenuAPI = AdminPageURL + "api/get-directory-data-by-category-id.php",
			DirectoryDetailAPI = AdminPageURL + "api/get-directory-detail.php",
			BloodDonorDirectoryMenuAPI = AdminPageURL + "api/get-blood-directory-data-by-category-id.php",
			MatrimonyDirectoryMenuAPI = AdminPageURL + "api/get-matrimony-directory-data-by-category-id.php",
			MatrimonyDirectoryDetailAPI = AdminPageURL + "api/get-matrimony-directory-detail.php",
			MyDirectoryMenuAPI = AdminPageURL + "api/get-my-directory-data.php",
			MyMatrimonialMenuAPI = AdminPageURL + "api/get-my-matrimonial-data.php",
			GalleryDetailAPI = AdminPageURL + "api/get-gallery-detail.php",
			VideoContestGalleryDetailAPI = AdminPageURL + "api/get-video-contest-gallery-detail.php",
			VideoGalleryDetailAPI = AdminPageURL + "api/get-video-gallery-detail.php",
			SendContactAPI = AdminPageURL + "api/add-contact.php",
			SendSignUpAPI = AdminPageURL + "api/add-client.php",
			AddMatrimonialAPI = AdminPageURL + "api/add-matrimonial.php",
			SendMatrimonialSignUpAPI = AdminPageURL + "api/add-matrimonial-client.php",
			SendReporterSignUpAPI = AdminPageURL + "api/add-reporter.php",
			SendNewsAPI = AdminPageURL + "api/add-news.php",
			SendVoteAPI = AdminPageURL + "api/add-vote.php",
			SendVideoVoteAPI = AdminPageURL + "api/add-video-vote.php",
			SendEnquiryAPI = AdminPageURL + "api/add-enquiry.php",
			SendCommentAPI = AdminPageURL + "api/add-comment.php",
			ForgotAPI = AdminPageURL + "api/get-password.php",
			DownloadsAPI = AdminPageURL + "api/get-downloads-data-by-category-id.php",

			EditProfileAPI = AdminPageURL + "api/edit-profile2.php",
			EditMatrimonialProfileAPI = AdminPageURL + "api/edit-matrimonial-profile.php",
			LoginDataAPI = AdminPageURL + "api/login.php",
			LoginClientAPI = AdminPageURL + "api/login-client.php",
			LogoutClientAPI = AdminPageURL + "api/logout-client.php",
			BirthdayMenuAPI = AdminPageURL + "api/get-directory-data-birthday.php",
			BirthdayCountAPI = AdminPageURL + "api/get-directory-count-birthday.php",
			BirthdayChatAPI = AdminPageURL + "api/birthday-chat.php",
			AnniversaryMenuAPI = AdminPageURL + "api/get-directory-data-anniversary.php",
			AnniversaryCountAPI = AdminPageURL + "api/get-directory-count-anniversary.php",
			AnniversaryChatAPI = AdminPageURL + "api/anniversary-chat.php",
			DirectoryCountAPI = AdminPageURL + "api/get-directory-count-api.php",
			BloodDonorDirectoryCountAPI = AdminPageURL + "api/get-blood-directory-count-api.php",
			MatrimonyDirectoryCountAPI = AdminPageURL + "api/get-matrimony-directory-count-api.php",
			AddKidAPI = AdminPageURL + "api/add-kid.php",
			AddJobAPI = "https://jobs.example/admin/api/add-job.php",
			AdDetailAPI = AdminPageURL + "api/get-ad-detail.php",
			AdPopup = AdminPageURL + "api/get-ad-popup.php",
			InnerAd = AdminPageURL + "api/get-ad-inner.php",
			PopupDetailAPI = AdminPageURL + "api/get-popup-detail.php",
			GetCategoryAPI = AdminPageURL + "api/get-categories.php",
			GetNewsCategoryAPI = AdminPageURL + "api/get-news-categories.php",
			GetGotraAPI = AdminPageURL + "api/get-gotras.php",
			GetCityAPI = AdminPageURL + "api/get-cities.php",
			GetLocationAPI = AdminPageURL + "api/get-locations.php",
			GetStateAPI = AdminPageURL + "api/get-states.php", TaxCurrencyAPI = AdminPageURL
			+ "api/get-tax-and-currency.php", WeddingDate, WeddingDetail,
			About, Contact, ProgramsDate, Helpline, MotivationalQuote,
			DonationPlans, UpcomingPlans, OtherInfo, Live_Youtube, Matri_Text,
			Developer, Ravji, Gotra, History, Liability, AccessKey = "YOUR_ACCESS_KEY",
			IsVerified = "0", IsMatrimony = "0", IsReporter="0";
	/**
	 * Starts at 0 and is set to 1 by parseJSONData only when the request throws an IOException.
	 * Nothing in this class sets it back to 0.
	 */
	static int IOConnect = 0;

	/**
	 * Returns true at the first entry from getAllNetworkInfo whose state is CONNECTED. It returns
	 * false when the service is unavailable, the array is null, or no entry is connected.
	 */
	public static boolean isNetworkAvailable(Activity c) {
		ConnectivityManager connectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	/**
	 * Reads up to 1024 bytes per call and writes exactly count bytes, so a short final read never
	 * writes stale buffer contents. The loop ends when read returns -1. Any exception ends the
	 * copy with no signal to the caller, and neither stream is closed here, so closing stays with
	 * the caller.
	 */
	public static void CopyStream(InputStream inputStream,
			OutputStream outputStream) {
		try {
			byte[] buffer = new byte[1024];
			int count;
			while ((count = inputStream.read(buffer, 0, 1024)) != -1) {
				outputStream.write(buffer, 0, count);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Makes a blocking network request and returns nothing; its results appear only in the static
	 * fields and in IOConnect.
	 */
	public static void parseJSONData() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Both the connect timeout and the socket read timeout are 15000 ms. Either timeout
			// surfaces as an IOException subtype, which sets IOConnect below.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					15000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
			// The access key is sent as the accesskey query parameter, giving BasicDetailAPI +
			// "?accesskey=" + AccessKey as the full request URL.
			HttpGet httppost = new HttpGet(Constant.BasicDetailAPI
					+ "?accesskey=" + Constant.AccessKey);
			HttpResponse httpresponse = httpClient.execute(httppost);
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(httpresponse.getEntity().getContent()));
			StringBuilder stringbuilder = new StringBuilder();
			String s = "";
			// readLine strips line terminators, so the lines are joined with no separator. This
			// still parses as JSON, because raw newlines can only appear between tokens.
			while ((s = bufferedreader.readLine()) != null)
				stringbuilder.append(s);
			// The body has already been read in full at this point, so releasing the connection
			// here does not cut off the data that is parsed next.
			httpClient.getConnectionManager().shutdown();
			JSONObject jsonobject = new JSONObject(stringbuilder.toString());
			// The expected shape is {"data":[{"Basic_detail":{...}}]}. A missing key or field
			// throws JSONException, caught below, and any fields already assigned keep their new
			// values.
			JSONArray jsonArray = jsonobject.getJSONArray("data");
			// Every entry writes to the same fields, so with several entries the last one wins. An
			// empty array leaves all fields unchanged.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json_data = jsonArray.getJSONObject(i);
				JSONObject json_article = json_data
						.getJSONObject("Basic_detail");
				Constant.WeddingDate = json_article.getString("wedding_date");
				Constant.WeddingDetail = json_article
						.getString("wedding_detail");
				Constant.About = json_article.getString("about");
				Constant.Contact = json_article.getString("contact");
				Constant.ProgramsDate = json_article.getString("programs_date");
				Constant.Helpline = json_article.getString("helpline");
				Constant.MotivationalQuote = json_article
						.getString("motivational_quote");
				Constant.DonationPlans = json_article
						.getString("donation_plans");
				Constant.UpcomingPlans = json_article
						.getString("upcoming_plans");
				Constant.OtherInfo = json_article.getString("other_info");
				Constant.Live_Youtube = json_article.getString("live_youtube");
				Constant.Matri_Text = json_article.getString("matri_text");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Constant.IOConnect = 1;

			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
