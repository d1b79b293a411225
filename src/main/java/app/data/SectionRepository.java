/*
 * Stores FAQ sections in the SectionDbHelper database. Each section can point to a parent through
 * parentSectionId and parentSectionTitle, and carries an order number. Every method holds the
 * helper's lock, opens the database and closes the helper before it leaves. getMenu builds a
 * two-level menu: one entry for each parent group, ordered by sectionBOrderNo, followed by the
 * valid sections that have no parent.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.faq.model.FaqRecord;
import app.faq.model.FaqBasicRecord;
import elva.util.CommonUtil;

public class SectionRepository implements DataRepository {

	public final SectionDbHelper helper;
	public SQLiteDatabase db;

	public SectionRepository() {
		helper = SectionDbHelper.getInstance();
	}

	public void openReadable() {
		db = helper.getReadableDatabase();
	}

	/**
	 * Reads the first four columns by position as id, sectionId, title and isValid.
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
	public List<FaqBasicRecord> getSectionList(String parentSectionId) {
		List<FaqBasicRecord> sections = new ArrayList<>();
		// A null or empty parent id yields an empty list. Top-level sections, which are stored
		// with an empty parentSectionId, therefore can't be listed here.
		if (parentSectionId == null || parentSectionId.equals("")) return sections;
		synchronized (helper) {
			openReadable();
			Cursor cursor =
							db.query(
											"sections",
											null,
											"parentSectionId = ?",
											new String[]{parentSectionId},
											null,
											null,
											null );
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FaqBasicRecord section = cursorToSection(cursor);
				sections.add(section);
				cursor.moveToNext();
			}
			cursor.close();
			helper.close();
			return sections;
		}
	}

	@Override
	public FaqBasicRecord getSection(String sectionId) {
		// Empty input gives a blank FaqBasicRecord, while an id not found gives null.
		if (sectionId == null || sectionId.equals("")) return new FaqBasicRecord();
		FaqBasicRecord section = null;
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
				section = cursorToSection(cursor);
			}
			cursor.close();
			helper.close();
			return section;
		}
	}

	public static ContentValues toContentValues(JSONObject section) throws JSONException {
		ContentValues values = new ContentValues();
		values.put("sectionId", section.getString("sectionId"));
		values.put("title", section.getString("sectionName"));
		values.put("isValid", section.getInt("isValid"));
		// A section without sectionBId is stored as top level with an empty parent id and title,
		// and getMenu later lists it among the sections that have no parent.
		if (!section.has("sectionBId")) {
			values.put("parentSectionId", "");
			values.put("parentSectionTitle", "");
		} else {
			values.put("parentSectionId", section.getString("sectionBId"));
			values.put("parentSectionTitle", section.getString("sectionBName"));
		}
		// A missing or empty sectionBOrderNo becomes 0 and "3" is stored as 3. A non-numeric value
		// makes Integer.valueOf throw NumberFormatException out of this method.
		if (!section.has("sectionBOrderNo")) {
			values.put("sectionBOrderNo", 0);
		} else {
			String order = section.getString("sectionBOrderNo");
			values.put("sectionBOrderNo",
							CommonUtil.isNullOrEmpty(order) ? 0 : Integer.valueOf(order));
		}
		return values;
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

	@Override
	public boolean saveSections(JSONArray rawSections) {
		boolean success = false;
		synchronized (helper) {
			db = helper.getWritableDatabase();
			try {
				db.beginTransaction();

				boolean reset = false;
				for (int i = 0; i < rawSections.length(); i++) {
					JSONObject section = rawSections.getJSONObject(i);
					JSONArray faqs = section.optJSONArray("faqs");
					// A section with no faqs, or an empty array, is skipped and never gets a
					// sections row.
					if (faqs == null || faqs.length() <= 0) {
						continue;
					}
					// The drop and rebuild run at the first section with FAQs, inside the
					// transaction, so old data survives input that has none.
					if (!reset) {
						helper.dropTables(db);
						helper.onCreate(db);
						reset = true;
					}
					String sectionId = section.getString("sectionId");
					if (SectionStore.saveFaqs(db, sectionId, faqs)) {
						db.insert("sections", null,
										toContentValues(section));
						success = true;
					}
				}
				db.setTransactionSuccessful(); // All done - we have done all the
																				// transactions all well. Now
																				// it's safe to commit now
			} catch (JSONException e) {
				// The transaction ends without being marked successful, which rolls back the drop
				// and all inserts of this call.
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
	public List<FaqBasicRecord> getMenu() {
		List<FaqBasicRecord> sections = new ArrayList<>();
		Log.e("elva", "查找菜单");
		synchronized (helper) {
			openReadable();
			try {
				// Groups valid rows by parentSectionId, leaving out empty or '(null)' parents and
				// untitled ones, and orders the groups by sectionBOrderNo; SQLite returns one row
				// for each group.
				Cursor menuCursor =
								db.query(
												"sections",
												null,
												"isValid = 1" +
																" and parentSectionId" +
																" !=''" +
																" and parentSectionId" +
																" != '(null)'" +
																" and parentSectionTitle" +
																" !=''",
												null,
												"parentSectionId",
												null,
												"sectionBOrderNo");
				// When no parent rows match, the list stays empty and the top-level query below
				// still runs.
				if (menuCursor.moveToFirst()) {
					Log.e("elva", "找到父级菜单");
					while (!menuCursor.isAfterLast()) {
						// Unlike cursorToSection, this builds a FaqRecord from columns 4 and 5 in
						// place of columns 1 and 2, keeping _id and isValid.
						FaqBasicRecord section = new FaqRecord(
										menuCursor.getLong(0),
										menuCursor.getString(4),
										menuCursor.getString(5),
										menuCursor.getInt(3));
						sections.add(section);
						menuCursor.moveToNext();
					}
					menuCursor.close();
				}
				//空菜单去选一次
			} catch (Exception e) {
				//老逻辑，没有父级菜单
				Cursor cursor =
								db.query(
												"sections",
												null,
												"isValid = 1",
												null,
												null,
												null,
												null
								);
				// Reached only when the grouped query throws. It lists every valid section flat
				// and returns without the top-level pass below.
				cursor.moveToFirst();
				Log.e("elva", "老逻辑，找到非父级菜单");
				while (!cursor.isAfterLast()) {
					FaqBasicRecord section = cursorToSection(cursor);
					sections.add(section);
					cursor.moveToNext();
				}
				cursor.close();
				helper.close();
				return sections;
			}
			// Top-level sections have parentSectionId 0 or empty, or an empty parent title, and
			// are appended after the parent entries.
			Cursor cursor = db.query(
							"sections",
							null,
							"isValid = 1 and (parentSectionId" +
											" = 0 or parentSectionId = '' or " +
											"parentSectionTitle = ''" + ")",
							null,
							null,
							null,
							null
			);
			if (cursor.moveToFirst()) {
				Log.e("elva", "找到非父级菜单");
				while (!cursor.isAfterLast()) {
					FaqBasicRecord section = cursorToSection(cursor);
					sections.add(section);
					cursor.moveToNext();
				}
			}
			cursor.close();
			helper.close();
		}
		return sections;
	}
}
