/*
 * Contract for a store of FAQ sections: list them, fetch one, bulk-save them from JSON, reset
 * storage and read the menu.
 */
package app.data;

import java.util.List;

import org.json.JSONArray;

import app.faq.model.FaqBasicRecord;

public interface DataRepository {
	List<FaqBasicRecord> getSectionList(String topicId);

	void resetDatabase();

	boolean saveSections(JSONArray sections);

	FaqBasicRecord getSection(String sectionId);

	List<FaqBasicRecord> getMenu();
}
