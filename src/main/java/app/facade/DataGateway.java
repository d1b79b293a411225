/*
 * Builds a ContentCache and CacheRepository pair at construction, only when a current activity
 * exists; ready records whether that worked, and repo stays null otherwise.
 */
package app.facade;

import app.chat.SdkUtils;
import app.data.CacheRepository;
import app.data.ContentCache;
import app.data.ContentStore;
import app.data.DataRepository;

@SuppressWarnings("ConstantConditions")
public class DataGateway {

	public ContentStore faqStore;
	public DataRepository repo;

	public boolean ready = init();

	public final boolean init() {
		boolean success = false;
		try {
			if (SdkUtils.getCurrentActivity() != null) {
				faqStore = new ContentCache();
				repo = new CacheRepository();
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
}
