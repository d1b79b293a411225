package chat.ui;

import android.view.View;

import app.reward.ReadBalanceRequest;
import elva.window.DialogManager;
import elva.window.ElvaLauncher;

/**
 * 作用: 奖励按钮点击监听器
 */
public class RewardClickListener implements View.OnClickListener {

    public final ChatFragment owner;

    public RewardClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 显示弹出框 (first, so a fast balance reply finds the popup showing)
        DialogManager.getInstance().showPopup(owner.getActivity());

        // 创建余额读取请求事件
        ReadBalanceRequest event = new ReadBalanceRequest();

        // 发送事件
        ElvaLauncher.EventBus.INSTANCE.startTask(event);
    }
}
