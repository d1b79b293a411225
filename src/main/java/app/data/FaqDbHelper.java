/*
 * Creates and versions the SQLite file that holds a faqs table and a sections table, shared
 * through one lazily built instance. Any version change, up or down, wipes the stored FAQ data. It
 * resets a saved key through AppSettings, then drops both tables and rebuilds them empty, so no
 * rows are migrated.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.chat.SdkUtils;
import app.facade.AppSettings;

public class FaqDbHelper extends SQLiteOpenHelper {

	public FaqDbHelper(Context context) {
		super(context, "__elva__db_faqyymodule", null, 3);
	}

	public FaqDbHelper(Context context, String name) {
		super(context, name, null, 3);
	}

	/**
	 * The holder class is initialized on the first getInstance call, so a current activity must
	 * exist by then; the helper keeps that activity's application context.
	 */
	public static class Holder {
		public static final FaqDbHelper INSTANCE =
						new FaqDbHelper(SdkUtils.getCurrentActivity().getApplicationContext());
	}

	public static FaqDbHelper getInstance() {
		return Holder.INSTANCE;
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(
						"CREATE TABLE faqs ("
										+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
										+ "faqId TEXT NOT NULL,"
										+ "publishId TEXT NOT NULL,"
										+ "sectionId TEXT NOT NULL,"
										+ "title TEXT NOT NULL,"
										+ "body TEXT NOT NULL,"
										+ "isValid INTEGER NOT NULL,"
										+ "isHelpFull INTEGER NOT NULL,"
										+ "lastUpdateTime TEXT,"
										+ "lastUpdateDate TEXT,"
										+ "imgUrl TEXT"
										+ ");");
		db.execSQL(
						"CREATE TABLE sections ("
										+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
										+ "sectionId TEXT NOT NULL,"
										+ "title TEXT NOT NULL,"
										+ "isValid INTEGER NOT NULL"
										+ ");");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppSettings.getInstance().resetFaqYYDbKey();
		dropTables(db);
		onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppSettings.getInstance().resetFaqYYDbKey();
		dropTables(db);
		onCreate(db);
	}

	/**
	 * IF EXISTS makes the drop harmless on a fresh or already wiped database; callers follow it
	 * with onCreate to get empty tables back.
	 */
	public void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS faqs");
		db.execSQL("DROP TABLE IF EXISTS sections");
	}
}
