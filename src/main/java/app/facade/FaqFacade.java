/*
 * Wires a FaqStore and a FaqRepository at construction when a current activity exists, and retries
 * that setup on later calls.
 */
package app.facade;

import app.chat.SdkUtils;
import elva.window.AppState;
import app.data.ContentStore;
import app.data.DataRepository;
import app.data.FaqRepository;
import app.data.FaqStore;

import org.json.JSONArray;

public class FaqFacade {

	public ContentStore faqStore;
	public DataRepository repo;

	/**
	 * The field initializer runs init during construction, so ready is false if no activity exists
	 * yet.
	 */
	public boolean ready = init();

	public final boolean init() {
		boolean success = false;
		try {
			if (SdkUtils.getCurrentActivity() != null) {
				faqStore = new FaqStore();
				repo = new FaqRepository();
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Retries init when repo is not yet set and returns false if it is still unavailable.
	 */
	public boolean saveFaqs(JSONArray sections) {
		if (repo == null) {
			ready = init();
			if (repo == null) {
				return false;
			}
		}
		return repo.saveSections(sections);
	}

	public final boolean checkReady() {
		// An unavailable state returns false before any retry of init.
		if (!AppState.state.available) {
			return false;
		}
		if (!ready) {
			ready = init();
		}
		if (!ready) {
			return false;
		}
		return true;
	}
}
