/*
 * Sends a user chat message as an "alice.message.chat" request and turns the reply into a flat
 * string map for the chat UI. handleResponse fills the public fields from the reply's alicekm,
 * url, url2, actions and tags data. It starts a thread that saves the raw JSON, then passes the
 * map to the chat activity and overlay fragment from SdkUtils, either directly or through
 * ChatSsiTask. Its parsing matches ChatMessageRequestLegacy, except that it leaves
 * ChatSettings.reportEnabled untouched.
 */
package alice.chat.message;

import elva.message.OriginalDataSaver;
import app.faq.response.ChatMessage;
import app.mqtt.topic.ApiResponse;
import app.dau.init.ChatSsiTask;
import app.faq.command.ApiRequest;
import app.chat.SdkUtils;
import chat.ui.ChatFragment;
import elva.util.CommonUtil;
import com.ljoy.chatbot.ChatMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户消息请求
 */
public final class UserMessageEvent extends ApiRequest {
    /* =====================================================
       Public Fields
       ===================================================== */
    public ArrayList<ChatMessage> tags = new ArrayList<>();
    /**
     * These default to empty strings (commentStatus to "0"). The url, url2 and alicekm values are
     * only replaced when a reply carries those blocks, so they can keep an earlier reply's values.
     */
    public String msg = "";
    public String question = "";
    public String commentStatus = "0";
    public String urlTitle = "";
    public String urlContent = "";
    public String url2Title = "";
    public String url2Content = "";
    public String url2Type = "";
    public String url2Id = "";
    public String actionStr = "";
    public String replyStr = "";
    /**
     * Has no default. Each non-feedback reply sets it to "0" or "1".
     */
    public String replyType;

    public String alicekmType = "";
    public String alicekmId = "";
    public String originalData = "";
    /**
     * Its presence after parsing decides whether the UI update goes through ChatSsiTask.
     */
    public ApiResponse url2Data;
    public Long timeMillis;

    /* =====================================================
       Construction & Request Logic
       ===================================================== */
    public UserMessageEvent(String message, String imgFlag, boolean isWildcard) {
        // 初始化参数集合
        params = new HashMap<>();
        // The message is always sent. The imgFlag and answer_type keys are added only on request.
        params.put("msg", message);

        // 根据图片标识设置参数
        if (imgFlag.equals("1")) {
            // imgFlag must not be null. Only "1" is forwarded, and other values omit the key.
            params.put("imgFlag", imgFlag);
        }

        // 模糊匹配模式标识
        if (isWildcard) {
            params.put("answer_type", "wildcard");
        }

        // 指定递送命令名
        commandName = "alice.message.chat";
    }

    /* =====================================================
       Response Handler
       ===================================================== */
    @Override
    public void handleResponse(ApiResponse response) {
        // A feedback reply is ignored and all fields keep their previous values.
        if (response.hasKey("feedback")) {
            return;
        }

        tags.clear();

        // 保存原始响应
        originalData = response.rawJson;

        // 处理 AliceKM 数据
        if (response.hasKey("alicekm")) {
            // Without a "type" key nothing changes here. With one, commentStatus becomes "1" only
            // for type "faq".
            ApiResponse aliceKM = response.getObject("alicekm");
            if (aliceKM != null && aliceKM.hasKey("type")) {
                alicekmType = aliceKM.getString("type");
                alicekmId = aliceKM.getString("id");
                if (aliceKM.getString("type").equals("faq")) {
                    commentStatus = "1";
                } else {
                    commentStatus = "0";
                }
            }
        }

        // 处理回复类型
        ApiResponse aliceKM = response.getObject("alicekm");
        // replyType is "1" only for alicekm type "wildcard". A missing alicekm block or any other
        // type gives "0".
        if (aliceKM != null) {
            String type = aliceKM.getString("type");
            if (type != null && type.equals("wildcard")) {
                replyType = "1";
            } else {
                replyType = "0";
            }
        } else {
            replyType = "0";
        }

        // 解析基本字段
        msg = response.getString("msg");
        question = response.getString("question");
        // Later unboxed by Long.toString for the map's "timeStamp" entry.
        timeMillis = response.getLong("timeMillis");

        // 解析 URL 信息
        ApiResponse url = response.getObject("url");
        // The title and content are updated only when a "url" object is present.
        if (url != null) {
            urlTitle = url.getString("title");
            urlContent = url.getString("content");
        }

        // The stored object is checked again when choosing how to update the UI.
        url2Data = response.getObject("url2");
        if (url2Data != null) {
            url2Title = url2Data.getString("title");
            url2Content = url2Data.getString("content");
            url2Type = url2Data.getString("type");
            url2Id = url2Data.getString("id");
        }

        // 处理 Actions
        StringBuilder actionSb = new StringBuilder();
        StringBuilder replySb = new StringBuilder();
        List<ApiResponse> actions = response.getObjectList("actions");

        // The separator follows the index, so actions "a" and "b" with replies "x" and "y" give
        // "a|b" and "x|y", and the two strings match up position by position.
        for (int i = 0; i < actions.size(); i++) {
            ApiResponse action = actions.get(i);
            if (action != null) {
                actionSb.append(action.getString("action"));
                if (i != actions.size() - 1) {
                    actionSb.append("|");
                }
                replySb.append(action.getString("reply"));
                if (i != actions.size() - 1) {
                    replySb.append("|");
                }
            }
        }
        actionStr = actionSb.toString();
        replyStr = replySb.toString();

        // 处理 Tags
        List<ApiResponse> tagList = response.getObjectList("tags");
        // Each non-null entry becomes a ChatMessage with a name and integer id. The list was
        // cleared above, so only this reply's tags remain.
        for (int j = 0; j < tagList.size(); j++) {
            ApiResponse tagData = tagList.get(j);
            if (tagData != null) {
                ChatMessage chatMsg = new ChatMessage();
                chatMsg.tagName = tagData.getString("name");
                chatMsg.tagId = tagData.getInt("id");
                tags.add(chatMsg);
            }
        }

        // 保存原始数据
        if (!CommonUtil.isNullOrEmpty(originalData)) {
            // The save runs on a separate thread and is skipped for null or empty raw JSON.
            new Thread(new OriginalDataSaver(originalData)).start();
        }

        // 构建目标 Map
        Map<String, String> messageMap = new HashMap<>();
        // Each field is stored as a string. The time uses the key "timeStamp".
        messageMap.put("timeStamp", Long.toString(timeMillis));
        messageMap.put("msg", msg);
        messageMap.put("commentStatus", commentStatus);
        messageMap.put("urlTitle", urlTitle);
        messageMap.put("urlContent", urlContent);
        messageMap.put("url2Title", url2Title);
        messageMap.put("url2Content", url2Content);
        messageMap.put("url2Type", url2Type);
        messageMap.put("url2Id", url2Id);
        messageMap.put("actionStr", actionStr);
        messageMap.put("replyStr", replyStr);
        messageMap.put("replyType", replyType);
        messageMap.put("question", question);
        messageMap.put("alicekmType", alicekmType);
        messageMap.put("alicekmId", alicekmId);
        messageMap.put("originalData", originalData);

        // 处理 Tag 信息
        if (tags != null && tags.size() > 0) {
            ChatMessage lastTag = tags.get(tags.size() - 1);
            messageMap.put("tagName", lastTag.tagName);
            messageMap.put("tagId", String.valueOf(lastTag.tagId));
        }

        // 更新 UI
        ChatMainActivity activity = SdkUtils.chatActivity;
        ChatFragment fragment = SdkUtils.overlayView;

        // When a url2 block exists and its type is not "9", a ChatSsiTask thread receives the map.
        // Otherwise the activity adds the message directly.
        if (activity != null) {
            if (url2Data != null && !CommonUtil.equalsSafe("9", url2Type)) {
                ChatSsiTask task = new ChatSsiTask(messageMap);
                Thread thread = new Thread(task, "\u7a97\u53e3\u4e00");
                thread.start();
            } else {
                activity.addBotMessages(messageMap, tags);
            }
        }

        if (fragment != null) {
            // The fragment follows the same rule, so with both views set, two tasks receive the
            // same map.
            if (url2Data != null && !CommonUtil.equalsSafe("9", url2Type)) {
                ChatSsiTask task = new ChatSsiTask(messageMap);
                Thread thread = new Thread(task, "\u7a97\u53e3\u4e00");
                thread.start();
            } else {
                fragment.addBotMessages(messageMap, tags);
            }

        }
    }
}
