/*
 * Holds process-wide settings through a lazily created singleton and keeps string preferences
 * through CommonUtil. It resolves a device uuid from preferences first, then from a serialized map
 * file under the data directory set by initPaths, and otherwise generates a new one. It also
 * tracks a chat timestamp, whose change fires a read request. It resolves the UI language and
 * resets the FAQ database keys to "0" when the detected locale language changes.
 */
package app.facade;

import android.app.Activity;
import android.text.TextUtils;

import app.chat.SdkUtils;
import elva.window.ElvaLauncher;
import elva.window.AppState;
import alice.chat.message.ReadRequest;
import elva.util.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AppSettings {
	public static AppSettings instance;
	public String dataDir;
	public HashMap<String, String> uuidStore;
	public static int maxLength = 800;
	public static boolean initDone;

	public static AppSettings getInstance() {
		if (null == instance) instance = new AppSettings();
		return instance;
	}

	public static String cachedAppId;

	/**
	 * Deserialization accepts only HashMap and String classes; any other class in the stream
	 * throws InvalidClassException, which getUuid catches and logs.
	 */
	private static ObjectInputStream openUuidStream(File data) throws IOException {
		return new ObjectInputStream(new FileInputStream(data)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
					throw new InvalidClassException(name, "Unexpected class in uuid data");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Accepts only a HashMap whose every key and value is a String, so the unchecked cast in
	 * getUuid holds; an empty map passes.
	 */
	private static boolean isStringMap(Object stored) {
		if (!(stored instanceof HashMap)) {
			return false;
		}
		for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) stored).entrySet()) {
			if (!(entry.getKey() instanceof String) || !(entry.getValue() instanceof String)) {
				return false;
			}
		}
		return true;
	}

	// Looks up the stored uuid, then the copy kept in external storage, and otherwise creates a new one.
	public String getUuid() {
		String uuid = CommonUtil.getStringPref("suuid");

		if (!TextUtils.isEmpty(uuid)) {
			return uuid;
		}
		// The file is read only while uuidStore is null; once it is set, later calls reuse the
		// map.
		if (uuidStore == null) {
			if (!CommonUtil.isNullOrEmpty(dataDir)) {
				File file = new File(dataDir);
				if (file.canRead()) {
					File data = new File(file, "elva_data");
					if (data.exists()) {
						ObjectInputStream input = null;
						try {
							input = openUuidStream(data);
							Object stored = input.readObject();
							if (isStringMap(stored)) {
								uuidStore = (HashMap<String, String>) stored;
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								if (input != null) {
									input.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		if (uuidStore != null) {
			uuid = uuidStore.get("ELVA_UUID");
			if (!TextUtils.isEmpty(uuid)) {
				return uuid;
			}
		}
		// A new uuid is 32 hex characters, the random UUID with its four hyphens removed. It is
		// saved to preferences first, so the next call returns it from there.
		uuid = UUID.randomUUID().toString().replaceAll("-", "");
		CommonUtil.putStringPref("suuid", uuid);
		if (uuidStore == null) {
			uuidStore = new HashMap<String, String>();
		}
		uuidStore.put("ELVA_UUID", uuid);
		if (!CommonUtil.isNullOrEmpty(dataDir)) {
			File file = new File(dataDir);
			// The map file is written only when the directory did not exist yet and is created
			// here.
			if (!file.exists() && file.mkdirs() && file.canWrite()) {
				File data = new File(file, "elva_data");
				ObjectOutputStream out = null;
				try {
					out = new ObjectOutputStream(new FileOutputStream(data));
					out.writeObject(uuidStore);
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return uuid;
	}

	public void initPaths() {
		initDone = false;
		final Activity activity = SdkUtils.activity;
		if (null != activity) {
			if (null == CommonUtil.prefs) {
				CommonUtil.prefs = activity.getSharedPreferences("com_ab_shared_preferences", 0);
			}

			File dir = activity.getExternalFilesDir(null);
			// When getExternalFilesDir returns null, dataDir becomes null and getUuid skips the
			// file.
			dataDir = dir != null ? dir + "/AIHlepSDK/data/" : null;
		}
	}

	public long getChatTimeStamp() {
		String str = CommonUtil.getStringPref("gm_chat_time_stamp");
		if (!TextUtils.isEmpty(str)) {
			// An empty or missing value gives 0; stored text that isn't a number makes
			// Long.parseLong throw NumberFormatException.
			return Long.parseLong(str);
		}
		return 0l;
	}

	public void setFaqYYDbKey(String str) {
		CommonUtil.putStringPref("faqYYDbKey", str);
	}

	public void setFaqDbKeyForm(String str) {
		CommonUtil.putStringPref("faqDbKeyForm", str);
	}

	public void setChatTimeStamp(String gmchatTimeStamp) {
		String storedTimeStamp = CommonUtil.getStringPref("gm_chat_time_stamp");
		// Only a first or changed timestamp is stored and starts a ReadRequest on the event bus;
		// the same value again does nothing.
		if (TextUtils.isEmpty(storedTimeStamp) || !storedTimeStamp.equals(gmchatTimeStamp)) {
			CommonUtil.putStringPref("gm_chat_time_stamp", gmchatTimeStamp);
			ReadRequest act = new ReadRequest(gmchatTimeStamp);
			ElvaLauncher.EventBus.INSTANCE.startTask(act);
		}
	}

	public String getLanguage() {
		// Lookup order is the in-memory language, then the userLanguage preference, then the
		// device locale; only the locale path checks for a change.
		String language = AppState.state.language;
		if (TextUtils.isEmpty(language)) {
			language = CommonUtil.getStringPref("userLanguage");
			if (TextUtils.isEmpty(language)) {
				language = CommonUtil.normalizeLanguage(Locale.getDefault().toString());
				AppState.state.language = language;
				// A locale language that differs from the last one seen is saved, and all three
				// FAQ database keys are reset to "0".
				if (!CommonUtil.equalsSafe(language, CommonUtil.getStringPref("localLanguage"))) {
					CommonUtil.putStringPref("localLanguage", language);
					resetFaqDbKey();
					resetFaqYYDbKey();
					resetFaqDbKeyForm();
				}
			} else {
				language = CommonUtil.normalizeLanguage(language);
				AppState.state.language = language;
			}
		} else {
			language = CommonUtil.normalizeLanguage(language);
		}
		return language;
	}

	public void setFaqDbKey(String str) {
		CommonUtil.putStringPref("faqDbKey", str);
	}

	public void resetFaqYYDbKey() {
		CommonUtil.putStringPref("faqYYDbKey", "0");
	}

	public void resetFaqDbKeyForm() {
		CommonUtil.putStringPref("faqDbKeyForm", "0");
	}

	public void resetFaqDbKey() {
		CommonUtil.putStringPref("faqDbKey", "0");
	}

	public String getAppId() {
		return CommonUtil.getStringPref("appId");
	}

}
