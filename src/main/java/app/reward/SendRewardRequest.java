package app.reward;

import app.faq.command.ApiRequest;
import app.mqtt.topic.ApiResponse;
import elva.window.DialogManager;

import java.util.HashMap;

// 公开最终类 SendRewardRequest，表示一个发送 Reward 的请求
public final class SendRewardRequest extends ApiRequest {
    // 构造方法
    public SendRewardRequest(String rewardPoints) {
        // 初始化参数
        params = new HashMap();
        // 放入奖励积分参数，并设置 action 为 points.send.reward
        params.put("reward_points", rewardPoints);
        // The action name and the "reward_points" key form the server contract; the value is the
        // selected option text, sent as given.
        commandName = "points.send.reward";
    }
    // 重写了 ApiRequest 的 execute() 方法
    @Override
    public void handleResponse(ApiResponse response) {
        // 发送请求结果到 DialogManager 进行处理
        DialogManager.getInstance().showResultData(response);
    }
}
