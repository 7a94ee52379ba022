package in.soni.app;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves the splash image from the admin server into the app's folder on the storage that Home asks
 * permission to write.
 */
public class DownloadSplashTask extends AsyncTask<Void, Void, Void> {
	static final String SplashPath = "upload/splash.png";

	static File splashFile() {
		return new File(Environment.getExternalStorageDirectory(), "in.soni.app/splash.png");
	}

	@Override
	protected Void doInBackground(Void... params) {
		File file = splashFile();
		file.getParentFile().mkdirs();
		try (InputStream is = new URL(Constant.AdminPageURL + SplashPath).openStream();
				OutputStream os = new FileOutputStream(file)) {
			Constant.CopyStream(is, os);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
