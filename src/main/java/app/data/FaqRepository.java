/*
 * Reads and writes FAQ sections in the FaqDbHelper database. Every method locks on the helper,
 * opens the database, does its work and closes the helper before it leaves the lock, so callers
 * sharing that helper never interleave. Reads map each sections row through cursorToSection.
 * saveSections replaces all stored content inside one transaction, writing FAQs through FaqStore
 * and one sections row for each accepted section.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.faq.model.FaqBasicRecord;

public class FaqRepository implements DataRepository {

	public final FaqDbHelper helper;
	/**
	 * Each method sets this on entry, and the helper is closed before the lock is released.
	 */
	public SQLiteDatabase db;

	public FaqRepository() {
		helper = FaqDbHelper.getInstance();
	}

	public FaqRepository(FaqDbHelper helper) {
		this.helper = helper;
	}

	public void openReadable() {
		db = helper.getReadableDatabase();
	}

	/**
	 * Columns are read by position and match the sections table order in FaqDbHelper.onCreate:
	 * _id, sectionId, title, isValid.
	 */
	public static FaqBasicRecord cursorToSection(Cursor cursor) {
		return new FaqBasicRecord(
						cursor.getLong(0),
						cursor.getString(1),
						cursor.getString(2),
						cursor.getInt(3)
		);
	}

	@Override
	public List<FaqBasicRecord> getSectionList(String topicId) {
		List<FaqBasicRecord> sections = new ArrayList<>();
		// A null or empty id returns an empty list without opening the database.
		if (topicId == null || topicId.equals("")) return sections;
		synchronized (helper) {
			openReadable();
			Cursor cursor =
							db.query(
											"sections",
											null,
											"sectionId = ?",
											new String[]{topicId},
											null,
											null,
											null );
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FaqBasicRecord topic = cursorToSection(cursor);
				sections.add(topic);
				cursor.moveToNext();
			}
			cursor.close();
			helper.close();
			return sections;
		}
	}

	@Override
	public void resetDatabase() {
		synchronized (helper) {

			db = helper.getWritableDatabase();

			helper.dropTables(db);
			helper.onCreate(db);

			helper.close();
		}
	}

	public static ContentValues toContentValues(JSONObject topic) throws JSONException {
		ContentValues values = new ContentValues();
		values.put("sectionId", topic.getString("sectionId"));
		// The JSON key sectionName fills the title column; getString and getInt throw
		// JSONException when a key is missing.
		values.put("title", topic.getString("sectionName"));
		values.put("isValid", topic.getInt("isValid"));
		return values;
	}

	@Override
	public boolean saveSections(JSONArray sections) {
		boolean success = false;
		synchronized (helper) {
			db = helper.getWritableDatabase();
			try {
				db.beginTransaction();
				boolean reset = false;
				String imgUrl;
				for (int i = 0; i < sections.length(); i++) {
					JSONObject topic = sections.getJSONObject(i);
					if (topic.has("secImgUrl")) {
						imgUrl = topic.getString("secImgUrl");
					} else {
						imgUrl = "";
					}
					JSONArray faqs = topic.optJSONArray("faqs");
					// A section with no faqs array, or an empty one, is skipped and gets no
					// sections row.
					if (faqs == null || faqs.length() <= 0) {
						continue;
					}
					// Tables are wiped only when the first section with FAQs is reached, so input
					// with none leaves the stored data as it was and returns false.
					if (!reset) {
						helper.dropTables(db);
						helper.onCreate(db);
						reset = true;
					}
					String sectionId = topic.getString("sectionId");
					// The sections row is written only when FaqStore.saveFaqs returns true, so a
					// true result means at least one section was stored.
					if (FaqStore.saveFaqs(db, sectionId, faqs, imgUrl)) {
						db.insert("sections", null, toContentValues(topic));
						success = true;
					}
				}
				db.setTransactionSuccessful(); // All done - we have done all the
				// transactions all well. Now
				// it's safe to commit now
			} catch (JSONException e) {
				// Skipping setTransactionSuccessful makes endTransaction roll back the drop and
				// every insert of this call.
				success = false;
				e.printStackTrace();
			} finally {
				db.endTransaction(); // Commit the database at this point using
				// endTransaction which commit all the
				// transactions to the database.
			}

			helper.close();
		}
		return success;
	}

	@Override
	public FaqBasicRecord getSection(String sectionId) {
		// Empty input gives a blank FaqBasicRecord; an unknown id gives null.
		if (sectionId == null || sectionId.equals("")) return new FaqBasicRecord();
		FaqBasicRecord topic = null;
		synchronized (helper) {
			openReadable();
			Cursor cursor =
							db.query(
											"sections",
											null,
											"sectionId = ?",
											new String[]{sectionId},
											null,
											null,
											null );
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				topic = cursorToSection(cursor);
			}
			cursor.close();
			helper.close();
			return topic;
		}
	}

	@Override
	public List<FaqBasicRecord> getMenu() {
		List<FaqBasicRecord> ret = new ArrayList<>();
		synchronized (helper) {
			// Only rows whose isValid is 1 are listed, in the order the query returns them.
			openReadable();
			Cursor cursor =
							db.query("sections",
											null,
											"isValid=1",
											null,
											null,
											null,
											null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FaqBasicRecord topic = cursorToSection(cursor);
				ret.add(topic);
				cursor.moveToNext();
			}
			cursor.close();
			helper.close();
		}
		return ret;
	}
}
