/*
 * Static helpers that report app and device facts as strings, all resolved through the Activity
 * stored by init. init must run before formateFileSize, getRunningAppProcessInfo or
 * getSysAvailableMemory, which use sActivity without a null check. getPackageName instead returns
 * "" while sActivity is unset.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;

public class PCPlatformHelper {
    public static Activity sActivity = null;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static String formateFileSize(long size) {
        return Formatter.formatFileSize(sActivity, size);
    }

    public static String getExternalStoragePath() {
        String rst = "";
        // From API level 29 (Q) on nothing is looked up and "" is returned; earlier levels also
        // need mounted storage and an existing directory before a path is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            if (sdCardDir != null && sdCardDir.exists() && sdCardDir.isDirectory()) {
                if (sdCardDir.exists()) {
                    rst = sdCardDir.getAbsolutePath();
                }
            }
        }
        return rst;
    }


    public static String getPackageName() {
        if (sActivity != null) {
            return sActivity.getApplication().getPackageName();
        }
        return "";
    }

    public static String getRunningAppProcessInfo() {
        ActivityManager am = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
        int memSize = 0;
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            int pid = procInfo.pid;
            int uid = procInfo.uid;
            String processName = procInfo.processName;
            Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{pid});
            // dalvikPrivateDirty is in kB and is summed over every process that
            // getRunningAppProcesses reports.
            memSize += memInfo[0].dalvikPrivateDirty;
        }
        // Integer division by 1024 truncates, e.g. a 3000 kB total becomes "2".
        memSize = memSize / 0x400;//kB -> MB
        return String.valueOf(memSize);
    }

    public static String getSysAvailableMemory() {

        ActivityManager am = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        // availMem is in bytes; formateFileSize turns it into a readable size string using
        // sActivity.
        am.getMemoryInfo(memInfo);
        return formateFileSize(memInfo.availMem);// 将获取的内存大小规格化
    }
}
