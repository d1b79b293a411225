/*
 * Shows a reward picker with a points balance and four point options. loadOptions reads the
 * balance and reward_options from a response, and setOptionValue labels each option, enabling it
 * only when the balance covers its cost. Clicking an option stores its text in selectedValue,
 * marks it red through highlightOption and enables OK. OK then posts a SendRewardRequest carrying
 * that value. showResult turns the send result's status_code into a toast. A 200 result and the
 * close icon both dismiss DialogManager's popupWindow.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import elva.util.CommonUtil;
import app.chat.SdkUtils;
import app.faq.response.ChatInfo;
import elva.window.AppState;
import elva.window.DialogManager;
import elva.window.ElvaLauncher;
import app.mqtt.topic.ApiResponse;
import app.support.sdk.ui.ChatOpenTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views. Resource ids are resolved by name at runtime and
 * are not compile-time constants, so onClick and highlightOption tell views apart with if-else
 * chains rather than a switch.
 */
public class RewardDialog extends Dialog implements View.OnClickListener {

    // 存储选项值
    public double pointsOne;
    /**
     * The four points fields hold each option's cost, parsed in setOptionValue. A field stays 0
     * until its id arrives, and a cost of 0 passes every balance >= cost check, because balance is
     * never below 0 unless the server sends a negative value.
     */
    public double pointsThree;
    // 存储余额
    public double balance;
    public double pointsFour;
    public double pointsTwo;
    // 存储选中的选项值
    public String selectedValue;
    // Context 对象，用于获取应用程序资源等操作
    public Context context;
    // UI 组件
    public TextView balanceView;
    public TextView qaView;
    public TextView actionView;
    public TextView optionOneView;
    public TextView optionTwoView;
    public TextView optionThreeView;
    public TextView optionFourView;
    /**
     * Enabled and restyled only in updateOkButton, so until an option is chosen it keeps the state
     * the inflated layout gives it.
     */
    public ImageButton okButton;
    public ImageView closeButton;

    // 构造方法，用于实例化 RewardDialog 对象
    public RewardDialog(Context context) {
        // Uses the context's default dialog theme. Transparency comes only from the window
        // background set below.
        super(context);
        this.context = context;
        // 获取弹窗布局
        View view = LayoutInflater.from(this.context)
                .inflate(CommonUtil.getLayoutId(this.context, "ab_reward_view"), null);
        // 初始化 UI 组件
        balanceView = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_reward_balance"));
        qaView = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_reward_qa"));
        actionView = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_reward_action"));
        optionOneView = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_reward_one"));
        optionTwoView = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_reward_two"));
        optionThreeView = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_reward_three"));
        optionFourView = view.findViewById(CommonUtil.getResourceId(this.context, "id", "tv_reward_four"));
        okButton = view.findViewById(CommonUtil.getResourceId(this.context, "id", "ib_reward_ok"));
        closeButton = view.findViewById(CommonUtil.getResourceId(this.context, "id", "iv_reward_close"));
        // 设置监听器
        qaView.setOnClickListener(this);
        optionOneView.setOnClickListener(this);
        optionTwoView.setOnClickListener(this);
        optionThreeView.setOnClickListener(this);
        optionFourView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 设置窗口
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own shapes show around the
            // content.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // 设置布局
        setContentView(view);
    }

    // 方法用于展示响应结果
    public void showResult(ApiResponse response) {
        // 获取返回结果
        String resultStatusCode = response.getString("status_code");
        // The null check comes before equals, so a response without status_code falls through to
        // the failure toast. For example, "400" shows the insufficient-points message, while null
        // or "500" shows the generic failure.
        if (resultStatusCode != null && resultStatusCode.equals("200")) {
            // 关闭弹窗
            DialogManager dm = DialogManager.getInstance();
            // The shared popup may be null or already hidden; it is dismissed only while showing,
            // and only on success.
            if (dm.popupWindow != null && dm.popupWindow.isShowing()) {
                dm.popupWindow.dismiss();
            }
            // Each branch builds the same centered short toast and differs only in the string
            // resource it looks up.
            Toast toast = Toast.makeText(context,
                    context.getString(CommonUtil.getResourceId(context, "string", "ab_reward_success")), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (resultStatusCode != null && resultStatusCode.equals("400")) {

            Toast toast = Toast.makeText(context,
                    context.getString(CommonUtil.getResourceId(context, "string", "ab_reward_your_points_is_insufficient")), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Toast toast = Toast.makeText(context,
                    context.getString(CommonUtil.getResourceId(context, "string", "ab_reward_failed")), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void loadOptions(ApiResponse response) {
        try {
            // 获取积分余额
            String resultBalance = response.getString("balance");
            // The balance is parsed before the empty check below. A null value throws
            // NullPointerException and a non-numeric one throws NumberFormatException, and either
            // ends the method in the catch block with the options untouched.
            balance = Double.valueOf(resultBalance);
            // Reached only after a successful parse, so the text shown always reads as a number,
            // such as "120".
            if (!CommonUtil.isNullOrEmpty(resultBalance)) {
                balanceView.setText(resultBalance);
            }
            // 获取奖励列表
            String resultOption = response.getString("reward_options");
            // When reward_options is null or empty, the option views and the action hint keep
            // whatever they showed before.
            if (!CommonUtil.isNullOrEmpty(resultOption)) {
                JSONArray jsonArray = new JSONArray(resultOption);
                // Each array entry is an object with id and option. optString returns an empty
                // string for a missing key, and setOptionValue ignores empty values. This relies
                // on balance having been set above, because setOptionValue compares against it.
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    String id = jsonObject.optString("id");
                    String option = jsonObject.optString("option");
                    setOptionValue(id, option);
                }
                // 根据余额设置提示文字
                if (balance > 0) {
                    actionView.setText("");
                } else {
                    actionView.setText(CommonUtil.getResourceId(context, "string", "ab_reward_earn_points"));
                }
            }
        } catch (Exception ex) {
            // Fields already assigned before the failure keep their new values. For example,
            // balance may be updated while the options are not.
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id is compared with ids looked up by name on every tap.
        int viewId = view.getId();
        if (viewId == CommonUtil.getResourceId(context, "id", "tv_reward_qa")) {
            // 打开客服聊天
            ChatInfo chatInfo = AppState.instance.session.chatInfo;
            String agentIdIn = chatInfo.sessionId;
            String botIdIn = chatInfo.botId;
            Activity hostActivity = SdkUtils.activity;
            if (hostActivity != null) {
                hostActivity.runOnUiThread(new ChatOpenTask(agentIdIn, botIdIn));
            } else {
                Log.e("Elva", "showElvaChatServiceS hostActivity is null");
            }

        } else if (viewId == CommonUtil.getResourceId(context, "id", "iv_reward_close")) {
            // 关闭弹窗
            DialogManager dialogManager = DialogManager.getInstance();
            // The same guard as in showResult: the popup is dismissed only when it exists and is
            // showing.
            if (dialogManager.popupWindow != null && dialogManager.popupWindow.isShowing()) {
                dialogManager.popupWindow.dismiss();
            }

        } else if (viewId == CommonUtil.getResourceId(context, "id", "tv_reward_one")) {
            // 选项按钮
            selectedValue = optionOneView.getText().toString();
            if (CommonUtil.isNullOrEmpty(selectedValue) || selectedValue.equals("0")) {
                return;
            }
            highlightOption(viewId);
            // 设置 okButton 的状态
            updateOkButton();

        } else if (viewId == CommonUtil.getResourceId(context, "id", "tv_reward_two")) {
            // 选项按钮
            selectedValue = optionTwoView.getText().toString();
            if (CommonUtil.isNullOrEmpty(selectedValue) || selectedValue.equals("0")) {
                return;
            }
            highlightOption(viewId);
            // 设置 okButton 的状态
            updateOkButton();

        } else if (viewId == CommonUtil.getResourceId(context, "id", "tv_reward_three")) {
            // 选项按钮
            selectedValue = optionThreeView.getText().toString();
            if (CommonUtil.isNullOrEmpty(selectedValue) || selectedValue.equals("0")) {
                return;
            }
            highlightOption(viewId);
            // 设置 okButton 的状态
            updateOkButton();

        } else if (viewId == CommonUtil.getResourceId(context, "id", "tv_reward_four")) {
            // 选项按钮
            selectedValue = optionFourView.getText().toString();
            if (CommonUtil.isNullOrEmpty(selectedValue) || selectedValue.equals("0")) {
                return;
            }
            highlightOption(viewId);
            // 设置 okButton 的状态
            updateOkButton();

        } else if (viewId == CommonUtil.getResourceId(context, "id", "ib_reward_ok")) {
            // 发送请求
            if (CommonUtil.isNullOrEmpty(selectedValue)) {
                return;
            }
            SendRewardRequest request = new SendRewardRequest(selectedValue);
            // The request is queued through the event bus. Its response goes to
            // DialogManager.showResultData, not directly to this dialog.
            ElvaLauncher.EventBus.INSTANCE.startTask(request);
        }
    }

    // 设置选项 UI
    public final void setOptionValue(String id, String option) {
        // Maps server ids "1" to "4" onto the four views. Any other id, a null id or an empty
        // option leaves every view unchanged. Double.valueOf throws on non-numeric text, and
        // loadOptions catches that.
        if (id != null && id.equals("1") && !CommonUtil.isNullOrEmpty(option)) {
            pointsOne = Double.valueOf(option);
            optionOneView.setText(option);
            // With a balance of 120, an option of "100" becomes enabled with a black outline and
            // text, while "150" becomes disabled and gray.
            if (balance >= pointsOne) {
                optionOneView.setEnabled(true);
                optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_black_shape"));
                optionOneView.setTextColor(Color.BLACK);
            } else {
                optionOneView.setEnabled(false);
                optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_gray_shape"));
                optionOneView.setTextColor(Color.GRAY);
            }
        } else if (id != null && id.equals("2") && !CommonUtil.isNullOrEmpty(option)) {
            pointsTwo = Double.valueOf(option);
            optionTwoView.setText(option);
            if (balance >= pointsTwo) {
                optionTwoView.setEnabled(true);
                optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_black_shape"));
                optionTwoView.setTextColor(Color.BLACK);
            } else {
                optionTwoView.setEnabled(false);
                optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_gray_shape"));
                optionTwoView.setTextColor(Color.GRAY);
            }
        } else if (id != null && id.equals("3") && !CommonUtil.isNullOrEmpty(option)) {
            pointsThree = Double.valueOf(option);
            optionThreeView.setText(option);
            if (balance >= pointsThree) {
                optionThreeView.setEnabled(true);
                optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_black_shape"));
                optionThreeView.setTextColor(Color.BLACK);
            } else {
                optionThreeView.setEnabled(false);
                optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_gray_shape"));
                optionThreeView.setTextColor(Color.GRAY);
            }
        } else if (id != null && id.equals("4") && !CommonUtil.isNullOrEmpty(option)) {

            pointsFour = Double.valueOf(option);
            optionFourView.setText(option);
            if (balance >= pointsFour) {
                optionFourView.setEnabled(true);
                optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_black_shape"));
                optionFourView.setTextColor(Color.BLACK);
            } else {
                optionFourView.setEnabled(false);
                optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_gray_shape"));
                optionFourView.setTextColor(Color.GRAY);
            }
        }
    }

    // 将选中的选项设为红色，其他选项按余额恢复样式
    public final void highlightOption(int id) {

        // 将选中的选项背景设置为红色
        if (id == CommonUtil.getResourceId(context, "id", "tv_reward_one")) {
            // Only the chosen view turns red; its enabled flag is left as it was. The other three
            // are then restyled from the balance, so a previous red choice returns to black or
            // gray.
            optionOneView.setTextColor(Color.RED);
            optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                    "ab_btn_red_shape"));
            //其他选项
            if (balance >= pointsTwo) {
                optionTwoView.setEnabled(true);
                optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_black_shape"));
                optionTwoView.setTextColor(Color.BLACK);
            } else {
                optionTwoView.setEnabled(false);
                optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                        "ab_btn_gray_shape"));
                optionTwoView.setTextColor(Color.GRAY);
            }
            if (balance >= pointsThree) {
                optionThreeView.setEnabled(true);
                optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionThreeView.setTextColor(Color.BLACK);
            } else {
                optionThreeView.setEnabled(false);
                optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionThreeView.setTextColor(Color.GRAY);
            }
            if (balance >= pointsFour) {
                optionFourView.setEnabled(true);
                optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionFourView.setTextColor(Color.BLACK);
            } else {
                optionFourView.setEnabled(false);
                optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionFourView.setTextColor(Color.GRAY);
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "tv_reward_two")) {
            optionTwoView.setTextColor(Color.RED);
            optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_red_shape"));
            //其他选项
            if (balance >= pointsOne) {
                optionOneView.setEnabled(true);
                optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionOneView.setTextColor(Color.BLACK);
            } else {
                optionOneView.setEnabled(false);
                optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionOneView.setTextColor(Color.GRAY);
            }
            if (balance >= pointsThree) {
                optionThreeView.setEnabled(true);
                optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionThreeView.setTextColor(Color.BLACK);
            } else {
                optionThreeView.setEnabled(false);
                optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionThreeView.setTextColor(Color.GRAY);
            }
            if (balance >= pointsFour) {
                optionFourView.setEnabled(true);
                optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionFourView.setTextColor(Color.BLACK);
            } else {
                optionFourView.setEnabled(false);
                optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionFourView.setTextColor(Color.GRAY);
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "tv_reward_three")) {
            optionThreeView.setTextColor(Color.RED);
            optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_red_shape"));
            //其他选项
            if (balance >= pointsOne) {
                optionOneView.setEnabled(true);
                optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionOneView.setTextColor(Color.BLACK);
            } else {
                optionOneView.setEnabled(false);
                optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionOneView.setTextColor(Color.GRAY);
            }
            if (balance >= pointsTwo) {
                optionTwoView.setEnabled(true);
                optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionTwoView.setTextColor(Color.BLACK);
            } else {
                optionTwoView.setEnabled(false);
                optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionTwoView.setTextColor(Color.GRAY);
            }
            if (balance >= pointsFour) {
                optionFourView.setEnabled(true);
                optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionFourView.setTextColor(Color.BLACK);
            } else {
                optionFourView.setEnabled(false);
                optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionFourView.setTextColor(Color.GRAY);
            }
        } else if (id == CommonUtil.getResourceId(context, "id", "tv_reward_four")) {
            optionFourView.setTextColor(Color.RED);
            optionFourView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_red_shape"));
            //其他选项
            if (balance >= pointsOne) {
                optionOneView.setEnabled(true);
                optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionOneView.setTextColor(Color.BLACK);
            } else {
                optionOneView.setEnabled(false);
                optionOneView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionOneView.setTextColor(Color.GRAY);
            }
            if (balance >= pointsTwo) {
                optionTwoView.setEnabled(true);
                optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionTwoView.setTextColor(Color.BLACK);
            } else {
                optionTwoView.setEnabled(false);
                optionTwoView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionTwoView.setTextColor(Color.GRAY);
            }
            if (balance >= pointsThree) {
                optionThreeView.setEnabled(true);
                optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_black_shape"));
                optionThreeView.setTextColor(Color.BLACK);
            } else {
                optionThreeView.setEnabled(false);
                optionThreeView.setBackgroundResource(CommonUtil.getResourceId(context, "drawable", "ab_btn_gray_shape"));
                optionThreeView.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * OK is enabled with the active drawable exactly when selectedValue is non-empty. Otherwise it
     * is disabled and gray. In this class it is called only after a valid option click.
     */
    public final void updateOkButton() {
        if (!CommonUtil.isNullOrEmpty(selectedValue)) {
            okButton.setEnabled(true);
            okButton.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                    "evaluate_submit"));
        } else {
            okButton.setEnabled(false);
            okButton.setBackgroundResource(CommonUtil.getResourceId(context, "drawable",
                    "evaluate_submit_gray"));
        }
    }
}
