package app.dau.init;

import android.content.Context;

import app.daltelio.task.InitTask;

import java.util.TimerTask;

/**
 * Periodic re-init: each run posts the init request again.
 */
public class InitRequestTask extends TimerTask {
    public final Context context;

    public InitRequestTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        new InitTask(context, null).requestInit();
    }
}
