package app.data;

import app.chat.SdkUtils;

/**
 * The "Form" FAQ list (faqs2), kept in its own database with the same tables as the region list.
 */
public class CacheRepository extends FaqRepository {

	public static class Holder {
		public static final FaqDbHelper INSTANCE =
						new FaqDbHelper(SdkUtils.getCurrentActivity().getApplicationContext(), "__elva__db_faqformmodule");
	}

	public CacheRepository() {
		super(Holder.INSTANCE);
	}
}
