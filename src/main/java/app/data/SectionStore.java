package app.data;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * FAQs of the main list.
 */
public class SectionStore extends ContentStore {

	@Override
	public SQLiteOpenHelper helper() {
		return SectionDbHelper.getInstance();
	}
}
