/*
 * Wraps one SQLite file holding a notification table. openDataBase must be called before
 * addNotification or getAllNotifications, since both use the db field, which is null until then
 * and again after close.
 */
package in.soni.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's local database (Constant.DBPath on a device): the push messages received, with the
 * time each came in.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "soni.db";
	private SQLiteDatabase db;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the file is first created; AUTOINCREMENT ids keep rising, which the read
		// order relies on.
		db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, ontime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		db = getWritableDatabase();
	}

	@Override
	public synchronized void close() {
		super.close();
		db = null;
	}

	public void addNotification(String message) {
		ContentValues values = new ContentValues();
		values.put("message", message);
		// Local time as text in yyyy-MM-dd HH:mm:ss, 24-hour; Locale.US keeps the digits ASCII.
		values.put("ontime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		db.insert("notification", null, values);
	}

	/** Each stored message and its time, newest first. */
	public ArrayList<String[]> getAllNotifications() {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		Cursor cursor = db.query("notification", new String[] { "message", "ontime" }, null, null,
				null, null, "id DESC");
		while (cursor.moveToNext())
			rows.add(new String[] { cursor.getString(0), cursor.getString(1) });
		cursor.close();
		return rows;
	}
}
