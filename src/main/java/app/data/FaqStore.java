package app.data;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * FAQs of the region (OP) list.
 */
public class FaqStore extends ContentStore {

	@Override
	public SQLiteOpenHelper helper() {
		return FaqDbHelper.getInstance();
	}
}
