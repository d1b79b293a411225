/*
 * Lazily creates one shared thread pool behind a double-checked singleton; the volatile instance
 * field makes the finished object visible to other threads.
 */
package ad.sdk.core;

import android.annotation.SuppressLint;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工厂类
 * 作用：提供线程池实例
 */
public class TaskExecutor {
	public static volatile TaskExecutor instance;
	@SuppressLint("NewApi")
	public TaskExecutor() {
		// Field initializers run before this body, so executor is always null here and each
		// instance builds one pool.
		if (null == executor)
		{
			LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
			// With an unbounded queue the pool does not grow past its 5 core threads, so tasks
			// beyond five wait in the queue.
			executor = new ThreadPoolExecutor(5, 8, 0L, TimeUnit.SECONDS, workQueue);
		}
	}
	public ThreadPoolExecutor executor = null;

	//获取线程池单实例
	public static TaskExecutor getInstance() {

		if (null == instance) { // 第一次判断  
			synchronized (TaskExecutor.class) { // 同步
				if (null == instance) { // 再次判断
					instance = new TaskExecutor();//创建线程池工厂类实例
				}
			}
		}
		return instance;
	}
}
