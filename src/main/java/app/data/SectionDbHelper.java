package app.data;

import android.database.sqlite.SQLiteDatabase;

import app.chat.SdkUtils;

/**
 * The main FAQ list's database: the FAQ table of FaqDbHelper, and sections that may sit under a
 * parent section (sectionB).
 */
public class SectionDbHelper extends FaqDbHelper {

	public static class Holder {
		public static final SectionDbHelper INSTANCE =
						new SectionDbHelper();
	}

	public SectionDbHelper() {
		super(SdkUtils.getCurrentActivity().getApplicationContext(), "__elva__db_faqmodule");
	}

	public static SectionDbHelper getInstance() {
		return Holder.INSTANCE;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		db.execSQL("ALTER TABLE sections ADD COLUMN parentSectionId TEXT");
		db.execSQL("ALTER TABLE sections ADD COLUMN parentSectionTitle TEXT");
		db.execSQL("ALTER TABLE sections ADD COLUMN sectionBOrderNo INTEGER");
	}
}
