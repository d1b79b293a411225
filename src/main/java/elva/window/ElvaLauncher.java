/*
 * Single shared instance that starts background threads for the SDK's init and listener work. The
 * instance lives in the nested EventBus class and is created when that class first loads.
 * startWithContext and startTimer refuse to run until markInitFinished has set ChatSettings
 * loggedIn; they then cancel any earlier Timer, create a new one, and start HttpInitTask or
 * InitTask on a new thread, with only InitTask receiving the Timer. startTask runs a ListenerTask
 * for a request with no login check.
 */
package elva.window;

import android.content.Context;

import app.daltelio.task.HttpInitTask;
import app.daltelio.task.InitTask;
import app.daltelio.task.ListenerTask;
import app.faq.command.ApiRequest;
import app.mqtt.topic.ChatSettings;

import java.util.Timer;

/**
 * 懒加载单例对象
 */
public final class ElvaLauncher {
    /**
     * Replaced on each start call after the old one is cancelled, so at most one timer from this
     * class keeps running.
     */
    public Timer timer;

    private ElvaLauncher() {
    }

    /**
     * 静态内部类，用于懒加载实例
     */
    public static class EventBus {
        public static final ElvaLauncher INSTANCE = new ElvaLauncher();
    }

    public void startWithContext(Context context) {
        // Returns after printing a message when markInitFinished has not yet set loggedIn.
        if (!ChatSettings.getInstance().loggedIn) {
            System.out.println("Elva init not finished !!!----");
            return;
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        Runnable task = new HttpInitTask(context);
        new Thread(task, "窗口一").start();
    }

    public void markInitFinished() {
        ChatSettings.getInstance().loggedIn = true;
    }

    /**
     * 启动任务
     *
     * @param req 命令对象
     */
    public void startTask(ApiRequest req) {
        // No login check here; each call starts a fresh thread for the request.
        Runnable testTask = new ListenerTask(req);
        new Thread(testTask, "窗口一").start();
    }

    public void startTimer(Context context) {
        if (!ChatSettings.getInstance().loggedIn) {
            System.out.println("Elva init not finished !!!----");
            return;
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.timer = new Timer();
        // The fresh timer is handed to InitTask, and the next start call cancels it.
        Runnable task = new InitTask(context, this.timer);
        new Thread(task, "窗口一").start();
    }
}
