package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.faq.model.ChatItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The FAQ rows (table faqs) of one FAQ database: lookup by FAQ id, by section, and by text.
 */
public abstract class ContentStore {

	public abstract SQLiteOpenHelper helper();

	/**
	 * Inserts a section's FAQs; a FAQ without its own image takes the section's.
	 */
	public static boolean saveFaqs(SQLiteDatabase db, String sectionId, JSONArray faqs, String imgUrl) throws JSONException {
		boolean saved = false;
		for (int i = 0; i < faqs.length(); i++) {
			JSONObject faq = faqs.getJSONObject(i);
			ContentValues values = new ContentValues();
			values.put("faqId", faq.getString("faqId"));
			values.put("publishId", faq.optString("publishId"));
			values.put("sectionId", sectionId);
			values.put("title", faq.getString("title"));
			values.put("body", faq.optString("content"));
			values.put("isValid", faq.optInt("isValid"));
			values.put("isHelpFull", faq.optInt("isHelpFull"));
			values.put("lastUpdateTime", faq.optString("lastUpdateTime"));
			values.put("lastUpdateDate", faq.optString("lastUpdateDate"));
			values.put("imgUrl", faq.optString("imgUrl", imgUrl));
			saved |= db.insert("faqs", null, values) != -1;
		}
		return saved;
	}

	public static boolean saveFaqs(SQLiteDatabase db, String sectionId, JSONArray faqs) throws JSONException {
		return saveFaqs(db, sectionId, faqs, "");
	}

	public ChatItem getSection(String faqId) {
		List<ChatItem> items = query("faqId = ?", new String[]{faqId});
		return items.isEmpty() ? null : items.get(0);
	}

	public List<ChatItem> getSectionList(String sectionId) {
		return query("sectionId = ? AND isValid = 1", new String[]{sectionId});
	}

	public List<ChatItem> getFaqBySection(String sectionId) {
		return getSectionList(sectionId);
	}

	public List<ChatItem> search(String keyword) {
		String like = "%" + keyword + "%";
		return query("isValid = 1 AND (title LIKE ? OR body LIKE ?)", new String[]{like, like});
	}

	public List<ChatItem> query(String selection, String[] args) {
		List<ChatItem> items = new ArrayList<>();
		SQLiteOpenHelper helper = helper();
		synchronized (helper) {
			Cursor cursor = helper.getReadableDatabase().query("faqs", null, selection, args, null, null, "_id");
			while (cursor.moveToNext()) {
				ChatItem item = new ChatItem(cursor.getLong(0), cursor.getString(3), "", cursor.getString(4), cursor.getString(5),
								cursor.getString(2), 0, cursor.getInt(6), cursor.getString(8), cursor.getString(9), cursor.getString(10));
				item.id = cursor.getString(1);
				item.content = item.question + "\n" + item.answer;
				items.add(item);
			}
			cursor.close();
			helper.close();
		}
		return items;
	}
}
