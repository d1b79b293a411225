package app.reward;

import app.faq.command.ApiRequest;
import app.mqtt.topic.ApiResponse;
import elva.window.DialogManager;

import java.util.HashMap;

// 公开最终类 ReadBalanceRequest，表示一个读取积分余额的请求
public final class ReadBalanceRequest extends ApiRequest {
    // 构造方法
    public ReadBalanceRequest() {
        // 初始化参数
        params = new HashMap();
        // 设置请求的操作为 points.read.balance
        commandName = "points.read.balance";
    }

    // 处理响应的方法
    @Override
    public void handleResponse(ApiResponse response) {
        // 将响应交给 DialogManager 的实例处理
        DialogManager.getInstance().showMessage(response);
    }
}
