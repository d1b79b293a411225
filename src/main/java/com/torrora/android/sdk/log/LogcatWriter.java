/*
 * Copies this process's logcat lines into a private file. The constructor creates
 * filesDir/Quick-Log/QuickGame.log and builds a shell command filtered on the process id. start2
 * then runs that command on a new thread and appends each matching non-empty line until the stream
 * ends or stop clears the shared running flag. pid, logcatCommand and running are static, so the
 * latest instance sets them for all.
 */
package com.torrora.android.sdk.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatWriter {

    public static String pid;
    public static String logcatCommand;
    public static String logDir;
    public static boolean running = true;

    public FileOutputStream logStream = null;
    public Process logcatProcess = null;
    public BufferedReader logReader = null;

    public static LogcatWriter instance;

    public LogcatWriter(Context context) {
        logDir = context.getFilesDir().getAbsolutePath() + File.separator + "Quick-Log";
        File logDirFile = new File(logDir);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }
        try {
            logStream = new FileOutputStream(new File(logDir,  "QuickGame.log"));
            pid = android.os.Process.myPid() + "";
            Log.e("quickgame", "pid="+pid);
            // If the file cannot be opened, this line is skipped and logcatCommand keeps its
            // earlier value, null on first use, so start2 then returns at once.
            logcatCommand = "logcat  | grep \"(" +pid+ ")\"";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only clears the flag. The reading thread notices it after its current readLine returns, so a
     * quiet log can keep that thread blocked.
     */
    public void stop() {
        running = false;
    }

    public void start2() {
        if (logcatCommand == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    logcatProcess = Runtime.getRuntime().exec(new String[]{"sh", "-c", logcatCommand});
                    logReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 1024);

                    String line = null;
                    // running is checked before each read and again after it, so a stop during a
                    // read drops that line instead of writing it.
                    while (running && (line = logReader.readLine()) != null) {
                        if (!running) {
                            break;
                        }
                        if (line.length() == 0) {
                            continue;
                        }
                        // A second filter on the pid text, applied on top of the grep in the
                        // command.
                        if (logStream != null && line.contains(pid)) {//包含此app的信息
                            logStream.write((line + "\n").getBytes());//写入文件
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // This cleanup runs on normal end, on stop and on IOException alike; the
                    // process is destroyed before its reader is closed.
                    if (logcatProcess != null) {
                        logcatProcess.destroy();
                        logcatProcess = null;
                    }
                    if (logReader != null) {
                        try {
                            logReader.close();
                            logReader = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (logStream != null) {
                            try {
                                logStream.close();
                                logStream = null;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

}
