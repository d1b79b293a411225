/*
 * Static helpers for device facts: total memory from /proc/meminfo, free external storage in
 * kilobytes, and a cached Android ID. getAndroidId reads settings through the static application
 * field. If that field is null, the resulting exception is caught and a random ID is used instead.
 */
package app.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

public class DeviceInfo {
    public static Application application;

	// reads the total memory in kB from the first line of /proc/meminfo
	public static long getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String result = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader("/proc/meminfo"), 8);
			String line = br.readLine();
			if (line != null) {
				result = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Takes the text between the first ':' and the first 'k' and parses it. For "MemTotal:
		// 3809312 kB" this yields 3809312.
		return Integer.parseInt(result.substring(result.indexOf(':') + 1, result.indexOf('k')).trim());
	}

    /**
     * Returns an empty string when external storage is not mounted or StatFs fails. Otherwise it
     * returns available blocks times block size, divided by 1024. For example, 1000 blocks of 4096
     * bytes give "4000".
     */
    public static String getAvailableStorageKb(){
        String storage = "";
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(isMounted){
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getAbsolutePath());

                long blockSize = stat.getBlockSizeLong();
                long availableBlockSize = stat.getAvailableBlocksLong();
                long availableStorage = availableBlockSize * blockSize / 1024;     //byte转换为KB
                storage = availableStorage + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return storage;
    }


    /**
     * Holds the first ID produced, including a random fallback. Every later call returns it
     * without reading settings again.
     */
    public static String androidIdCache = null;
    public static String getAndroidId() {
        if (androidIdCache != null) {
            return androidIdCache;
        }

        String androidId = "";
        try {
            androidId = Settings.Secure.getString(DeviceInfo.application.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty ID is replaced by a 32-character hex UUID with the dashes removed, so
        // the cached value is never empty.
        if (androidId == null || "".equals(androidId)) {
            androidId = UUID.randomUUID().toString().replace("-", "");
        }
        androidIdCache = androidId;
        return androidIdCache;
    }
}
