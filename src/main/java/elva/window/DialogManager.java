/*
 * Singleton that coordinates a feedback dialog and a reward dialog by routing every UI step
 * through one Handler. Public methods store the dialog or the data and post a Message whose what
 * code picks the step: 0 shows feedback, 1 shows the reward dialog, 2 loads options, 3 shows a
 * result, and 4 toasts success or failure. Options and results pass through the static
 * pendingOptions and pendingResult fields instead of the message, so a later call can replace a
 * value before its message is handled. Steps 2 and 3 act only while the reward dialog is showing,
 * so showPopup must come first; dismissDialog acts directly on the calling thread.
 */
package elva.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.faq.feedback.FeedbackDialog;
import app.mqtt.topic.ApiResponse;
import app.reward.RewardDialog;
import elva.util.CommonUtil;

/**
 * 对话框管理器类，单例模式实现
 * 负责管理反馈对话框、奖励弹窗等UI组件
 */
public class DialogManager {
	// 单例实例
	public static DialogManager instance;

	// 反馈对话框
	public FeedbackDialog dialog;

	// 奖励弹出窗口
	public RewardDialog popupWindow;

	// 待交给奖励弹窗显示的结果数据
	public static ApiResponse pendingResult;

	// 待交给奖励弹窗加载的选项数据
	public static ApiResponse pendingOptions;

	// 消息处理器，在创建它的线程上更新界面
	public static Handler handler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that initializes this class,
		// so that thread must have one; Android throws otherwise.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 显示反馈对话框
				DialogManager dialogManager = DialogManager.getInstance();
				// Guarded by isShowing so repeated messages do not show the same dialog twice.
				if (dialogManager.dialog != null && !dialogManager.dialog.isShowing()) {
					dialogManager.dialog.show();
				}
				break;

			case 1: // 显示奖励弹窗
				DialogManager manager = DialogManager.getInstance();
				if (manager.popupWindow != null && !manager.popupWindow.isShowing()) {
					manager.popupWindow.show();
				}
				break;

			case 2: // 向奖励弹窗加载选项
				DialogManager optionsManager = DialogManager.getInstance();
				// Ignored silently when the reward dialog is absent or hidden; pendingOptions
				// keeps the value.
				if (optionsManager.popupWindow != null && optionsManager.popupWindow.isShowing()) {
					optionsManager.popupWindow.loadOptions(pendingOptions);
				}
				break;

			case 3: // 在奖励弹窗中显示结果
				DialogManager resultManager = DialogManager.getInstance();
				if (resultManager.popupWindow != null && resultManager.popupWindow.isShowing()) {
					resultManager.popupWindow.showResult(pendingResult);
				}
				break;

			case 4: // 反馈对话框显示时提示成功或失败
				DialogManager feedbackManager = DialogManager.getInstance();
				// obj must be the Boolean set by showResult; any other sender would fail this
				// cast.
				boolean success = (Boolean) msg.obj;
				if (feedbackManager.dialog != null && feedbackManager.dialog.isShowing()) {
					if (success) {
						// The toast text is looked up by resource name at runtime through
						// CommonUtil.getResourceId.
						Context context = feedbackManager.dialog.context;
						Toast.makeText(context, context.getString(CommonUtil.getResourceId(context, "string", "ab_alert_success")),
								Toast.LENGTH_SHORT).show();
					} else {
						Context context = feedbackManager.dialog.context;
						Toast.makeText(context, context.getString(CommonUtil.getResourceId(context, "string", "ab_alert_fail")),
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};

	/**
	 * 获取单例实例
	 * 
	 * @return DialogManager实例
	 */
	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * 显示反馈对话框
	 * 
	 * @param activity 活动上下文
	 */
	public void showDialog(Activity activity, String sessionId, String apiUrl) {
		// The previous dialog reference is replaced without dismissing it; only the new one is
		// shown by message 0.
		dialog = new FeedbackDialog(activity, sessionId, apiUrl);
		Message message = Message.obtain();
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * 向奖励弹窗加载选项
	 * 
	 * @param options 选项数据
	 */
	public void showMessage(ApiResponse options) {
		pendingOptions = options;
		Message message = Message.obtain();
		message.what = 2;
		handler.sendMessage(message);
	}

	/**
	 * 显示奖励弹窗
	 * 
	 * @param activity 活动上下文
	 */
	public void showPopup(Activity activity) {
		// A new RewardDialog replaces the old reference each call; message 1 then shows it if it
		// is not already visible.
		popupWindow = new RewardDialog(activity);
		Message message = Message.obtain();
		message.what = 1;
		handler.sendMessage(message);
	}

	/**
	 * 在奖励弹窗中显示结果
	 * 
	 * @param data 结果数据
	 */
	public void showResultData(ApiResponse data) {
		pendingResult = data;
		Message message = Message.obtain();
		message.what = 3;
		handler.sendMessage(message);
	}

	/**
	 * 提示反馈结果
	 * 
	 * @param success 是否成功
	 */
	public void showResult(boolean success) {
		Message message = Message.obtain();
		message.what = 4;
		message.obj = success;
		handler.sendMessage(message);
	}

	/**
	 * 隐藏反馈对话框
	 */
	public void dismissDialog() {
		// Runs on the caller's thread rather than through the handler, so it should be called from
		// the UI thread.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
