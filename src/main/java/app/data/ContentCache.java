package app.data;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * FAQs of the "Form" list.
 */
public class ContentCache extends ContentStore {

	@Override
	public SQLiteOpenHelper helper() {
		return CacheRepository.Holder.INSTANCE;
	}
}
