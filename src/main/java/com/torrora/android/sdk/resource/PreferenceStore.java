/*
 * Wraps a named SharedPreferences file. When external storage is mounted and write permission is
 * granted, its writes are also mirrored into a JSON file, info.qg, that holds one object per store
 * name. The constructor loads that file, picks out this store's object, and sets fresh to false
 * when the file's update_time for this name is newer than the one in preferences. Edits must go
 * beginEdit, then putString or removeKey, then commit; commit stamps both copies with one time,
 * commits the preferences and rewrites the whole file.
 */
package com.torrora.android.sdk.resource;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.torrora.android.sdk.SdkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceStore {

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public JSONObject rootJson;
    public JSONObject appJson;
    /**
     * 文件是否可用
     */
    public boolean fileEnabled = false;
    /**
     * 本地sp是否为最新(文件中的时间戳不比sp新)
     */
    public boolean fresh = true;
    public File infoFile;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // This is 0 when the preferences were never committed, so any stamp in the file then
        // counts as newer.
        long updateTime = prefs.getLong("update_time", 0);

        /* 读写权限判断 */
        boolean isAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        Log.d("QGSP", "isAllowed" + isAllowed);

        // Both a mounted volume and the runtime permission are required. Otherwise rootJson and
        // appJson stay null, and every later method skips the file.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                isAllowed){
            fileEnabled = true;
            Log.e("QGSP", "11111111111111");
        }
        if (fileEnabled) {
            String final_path;
            // With useSharedPath set, every app using it shares one directory; otherwise each
            // package gets quickgame/linfo/ followed by its package name.
            if(SdkConfig.useSharedPath) {
                final_path = "quickgame/linfo/com.torrora.sharepath";
            }else{
                String file_path = "quickgame/linfo/";
                final_path = file_path+ context.getPackageName();
            }
            Log.d("QGSp", "final_path=" + final_path);
            // The directory is created even when useAppFilesDir then places the file in the app's
            // external Documents folder instead.
            File dir = new File(Environment.getExternalStorageDirectory(), final_path);
            if (!dir.exists()) {
                Log.d("QGSp", "dir not exists,start mkdirs.");
                dir.mkdirs();
            }
            if (PasswordEncoder.useAppFilesDir()) { // 使用 app 专属外部目录
                infoFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "info.qg");
            }else{
                infoFile = new File(dir, "info.qg");
            }

            // A missing, empty or unparsable file all start from an empty root object.
            if (!infoFile.exists() || infoFile.length() == 0) {
                rootJson = new JSONObject();
            } else {//存在就把它读出来并转成JsonObject
                try {
                    // 读取文件
                    FileInputStream fis = new FileInputStream(infoFile);
                    StringBuffer sb = new StringBuffer();
                    int len = 0;
                    byte[] buf = new byte[1024];
                    while ((len = fis.read(buf)) != -1) {
                        sb.append(new String(buf, 0, len));
                    }
                    fis.close();
                    rootJson = new JSONObject(sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    rootJson = new JSONObject();
                }
            }
            if (rootJson.has(name)) {//如果有自己的名字这个对象则读取出来比较时间戳判断是否为最新信息
                try {
                    appJson = rootJson.getJSONObject(name);
                    // Example: preferences stamped 1000 and a file stamped 2000 give fresh =
                    // false, while equal stamps leave it true. Nothing here copies file values
                    // into the preferences.
                    if (appJson.has("update_time") && appJson.getLong("update_time") > updateTime) {
                        fresh = false;
                    }
                } catch (JSONException e) {
                    // An entry under this name that is not an object is replaced by an empty one.
                    appJson = new JSONObject();
                    try {
                        rootJson.put(name, appJson);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {//如果没有则放到其中
                appJson = new JSONObject();
                try {
                    rootJson.put(name, appJson);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }
    }

    /**
     * Must be called before putString, removeKey or commit, since all three use editor directly.
     */
    public void beginEdit() {
        editor = prefs.edit();
    }

    public void commit() {
        Log.e("QGSP", "commit");
        // One timestamp goes into both copies, so the next constructor sees them as equal.
        long updateTime = System.currentTimeMillis();
        editor.putLong("update_time", updateTime);
        if (fileEnabled) {
            appJson.remove("update_time");
            try {
                appJson.put("update_time", updateTime);//时间戳val
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Preferences are committed before the file is written, so a failing file write still
        // leaves them saved.
        editor.commit();

        if (!fileEnabled) {
            return;
        }
        // Skips the write when nothing is held for this name.
        if (appJson.length() == 0) {
            return;
        }
        // 输出到文件
        String final_path;
        // The path and file are worked out again the same way as in the constructor, so the
        // directory is recreated if it was removed in the meantime.
        if(SdkConfig.useSharedPath) {
            final_path = "quickgame/linfo/com.torrora.sharepath";
        }else{
            String file_path = "quickgame/linfo/";
            final_path = file_path+ context.getPackageName();
        }
        Log.d("QGSp", "final_path=" + final_path);
        File dir = new File(Environment.getExternalStorageDirectory(), final_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (PasswordEncoder.useAppFilesDir()) { // 使用 app 专属外部目录
            infoFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "info.qg");
        }else{
            infoFile = new File(dir, "info.qg");
        }
        try {
            // 写入文件
            FileOutputStream fos = new FileOutputStream(infoFile);
            // The whole root is written, which keeps the entries for other store names as they
            // were read at construction.
            fos.write(rootJson.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both copies change in memory only; nothing is saved until commit.
     */
    public void putString(String key, String value) {
        Log.d("QGSp", "putString -- key:" + key);
        editor.putString(key, value);
        if (!fileEnabled) {
            return;
        }
        appJson.remove(key);
        try {
            appJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is always removed from the preferences editor, but from the file copy only when the
     * file is enabled and the key is present.
     */
    public void removeKey(String key) {
        Log.e("QGSP", "remove");
        editor.remove(key);
        if (!fileEnabled) {
            return;
        }
        if (appJson.has(key)) {
            appJson.remove(key);
        }
    }

}
