package app.data;

import java.util.List;

import org.json.JSONArray;

import app.data.model.Section;

public interface DataRepository {
	/**
	 * Each implementation reads the argument differently; FaqRepository matches it against
	 * sectionId.
	 */
	List<Section> getSectionList(String topicId);

	void resetDatabase();

	boolean saveSections(JSONArray sections);

	Section getSection(String sectionId);

	List<Section> getMenu();
}
