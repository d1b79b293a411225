/*
 * An Activity subclass with two private helpers that report memory as formatted size strings:
 * available memory from ActivityManager and total memory from the first line of /proc/meminfo.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ReadSystemMemory extends Activity
{
    // 获取可用运行内存
    private String getAvailMemory() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        return Formatter.formatFileSize(getBaseContext(), memInfo.availMem);
    }

    // 获取总内存大小
   private String getTotalMemory(){
       long mTotal = 0;
       try {
           FileReader  fileReader=new FileReader("/proc/meminfo");
           BufferedReader bufferedReader=new BufferedReader(fileReader, 8*1024);
           String content=bufferedReader.readLine();
           // Splitting on whitespace turns e.g. "MemTotal:   3915776 kB" into ["MemTotal:",
           // "3915776", "kB"], so index 1 holds the size in kB.
           String[] array=content.split("\\s+");
           for(String temp:array){
               // Logs each token, using the whole line as the log tag.
               Log.i(content, temp + "\t");
           }
           // Multiplying by 1024L converts kB to bytes in long arithmetic, so large totals do not
           // overflow int.
           mTotal = Integer.valueOf(array[1]).intValue() *1024L;//换算为bytes
           bufferedReader.close();
       } catch (IOException e) { }

       // If reading the file threw an IOException, mTotal is still 0 and a zero size is formatted.
       return Formatter.formatFileSize(getBaseContext(), mTotal);// 将获取的内存大小规格化
   }
}
