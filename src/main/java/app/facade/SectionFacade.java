/*
 * Reads and searches go to a SectionStore and saves go to a SectionRepository. Each public call
 * first passes checkReady, which needs AppState initialized. It retries init until a current
 * activity lets both objects be built. Failures give null or false.
 */
package app.facade;

import app.chat.SdkUtils;
import elva.window.AppState;
import app.data.ContentStore;
import app.data.DataRepository;
import app.data.SectionRepository;
import app.data.SectionStore;
import app.faq.model.ChatItem;
import app.faq.model.FaqItem;
import app.sdk.search.SearchState;
import elva.util.CommonUtil;

import java.util.List;

import org.json.JSONArray;

public class SectionFacade {

	public ContentStore faqStore;
	public DataRepository repo;

	public boolean ready = init();

	public final boolean init() {
		boolean success = false;
		try {
			if (SdkUtils.getCurrentActivity() != null) {
				faqStore = new SectionStore();
				repo = new SectionRepository();
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public ChatItem getSection(String itemId) {
		if (!checkReady()) return null;
		return faqStore.getSection(itemId);
	}

	public List<ChatItem> getSectionList(String topicId) {
		if (!checkReady()) return null;
		return faqStore.getSectionList(topicId);
	}

	/**
	 * FAQs whose title or text holds the keyword, most matches first.
	 */
	public List<FaqItem> search(String keyword) {
		if (!checkReady()) return null;
		// The keyword is stored in SearchState before searching, and the store's results go
		// through CommonUtil.countKeywordMatches.
		SearchState.keyword = keyword;
		return CommonUtil.countKeywordMatches(faqStore.search(keyword));
	}

	/**
	 * Returns false while checkReady fails, as repo is null until a current activity exists.
	 */
	public boolean saveSections(JSONArray sections) {
		if (!checkReady()) return false;
		return repo.saveSections(sections);
	}

	public final boolean checkReady() {
		// initialized is checked on every call, so a facade that was ready still returns false
		// while AppState is not initialized.
		if (!AppState.state.initialized) {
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
