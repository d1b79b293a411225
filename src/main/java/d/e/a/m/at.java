package d.e.a.m;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.chat.SdkUtils;
import app.facade.AppSettings;
import app.faq.response.ChatInfo;
import app.faq.response.ChatTitleInfo;
import app.init.InitState;
import com.ljoy.chatbot.OPActivity;
import d.e.a.d.Og;
import elva.util.CommonUtil;
import elva.window.AppState;
import elva.window.ElvaLauncher;
import elva.window.FaqDeviceIdTask;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The support SDK's facade: at(activity, appKey, domain, appId) sets it up and starts its config
 * init; Tq / at(String) set the player's name and id; the four- and seven-argument at open the
 * help screens (FAQ sections and the chat) for a player.
 */
public final class at {

    private at() {
    }

    public static void at(Activity activity, String appKey, String domain, String appId) {
        SdkUtils.activity = activity;
        AppSettings settings = AppSettings.getInstance();
        settings.initPaths();
        CommonUtil.putStringPref("appId", appId);
        // The init URL and the chat host are settings; a blank one keeps the SDK's own.
        putSetting(activity, "set_init_req_url", "ab_init_req_url");
        putSetting(activity, "set_chat_domain", "ab_chat_domain");

        AppState state = AppState.instance;
        ChatTitleInfo title = state.titleInfo;
        title.appKey = appKey;
        title.appSecret = appKey;
        title.domain = domain;
        title.appId = appId;
        title.name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        title.applicationIdentifier = activity.getPackageName();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            title.version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        state.serverDomain = domain;
        state.dataPath = activity.getFilesDir().getAbsolutePath() + "/elva/";
        state.language = settings.getLanguage();
        String uuid = settings.getUuid();
        state.defaultPlayer.value = uuid;
        state.deviceInfo.deviceId = uuid;
        state.initialized = true;
        InitState.initTime = System.currentTimeMillis();
        InitState.initialized = true;
        new Thread(new FaqDeviceIdTask(state)).start();

        ElvaLauncher launcher = ElvaLauncher.EventBus.INSTANCE;
        launcher.markInitFinished();
        launcher.startWithContext(activity);
    }

    private static void putSetting(Activity activity, String key, String name) {
        String value = activity.getString(CommonUtil.getResourceId(activity, "string", name));
        if (!CommonUtil.isNullOrEmpty(value)) {
            CommonUtil.putStringPref(key, value);
        }
    }

    public static void Tq(String userName) {
        AppState.instance.chatInfo.userName = userName;
    }

    public static void at(String userId) {
        AppState.instance.chatInfo.setUserId(userId);
    }

    public static void at(String userName, String userId, String serverId, String showConversationFlag) {
        at("", userName, userId, "", serverId, showConversationFlag, null);
    }

    /**
     * Opens the help screens; config's entries go to the desk as the player's custom data. The
     * source tag (the first argument) is not shown.
     */
    public static void at(String defaultName, String userName, String userId, String parseId, String serverId,
                          String showConversationFlag, HashMap<String, Object> config) {
        Activity activity = SdkUtils.getCurrentActivity();
        if (activity == null) {
            return;
        }
        ChatTitleInfo title = AppState.instance.titleInfo;
        title.defaultTitle = Og.at.at.Og_3.W_3 != null ? Og.at.at.Og_3.W_3 : title.name;
        ChatInfo chatInfo = AppState.instance.chatInfo;
        chatInfo.userName = userName;
        chatInfo.setUserId(userId);
        chatInfo.serverId = serverId;
        chatInfo.parseId = parseId;
        chatInfo.showConversationFlag = showConversationFlag;
        String customData = config == null ? "" : new JSONObject(config).toString();
        chatInfo.customData = customData;

        Intent intent = new Intent(activity, OPActivity.class);
        intent.putExtra("showType", 0);
        intent.putExtra("userName", userName);
        intent.putExtra("userId", userId);
        intent.putExtra("serverId", serverId);
        intent.putExtra("parseId", parseId);
        intent.putExtra("customData", customData);
        intent.putExtra("showConversationFlag", showConversationFlag);
        activity.startActivity(intent);
    }
}
