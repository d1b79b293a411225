/*
 * Holds the fields of one bot reply at a time and turns server JSON into chat messages for the
 * open chat screens. parseReply walks the "msgs" array; for each entry with a non-empty "msg" it
 * fills the shared fields through parseAlicekm, the url blocks, parseActions and parseTags, then
 * calls notifyListeners. notifyListeners starts a thread for OriginalDataSaver, packs the fields
 * into a map and passes it with the tag list to the chat activity and the overlay fragment. Fields
 * missing from a later entry keep the earlier entry's values unless resetInstance blanks them
 * first, and tags is cleared once per parseReply call.
 */
package elva.message;

import com.ljoy.chatbot.ChatMainActivity;

import app.chat.SdkUtils;
import alice.chat.message.LoginRequest;
import app.faq.response.ChatMessage;
import app.mqtt.topic.ApiResponse;
import app.ui.NetworkUtils;
import chat.ui.ChatFragment;
import elva.util.CommonUtil;
import elva.window.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageState {

    public static ChatMessageState instance; // 单例实例

    // 消息相关字段
    public String commentStatus = "0", // 评论状态，alicekm类型为faq时为1，否则为0
            timeMillis, // 消息时间戳
            msg, // 消息内容
            urlTitle, // 链接标题
            urlContent, // 链接内容
            url2Title, // 第二个链接标题
            url2Content, // 第二个链接内容
            url2Type, // 第二个链接类型
            url2Id, // 第二个链接ID
            actionStr, // 动作字符串（多个用|分割）
            replyStr, // 回复字符串（多个用|分割）
            alicekmType, // alicekm类型
            alicekmId, // alicekm ID
            originalData; // 原始数据

    public ArrayList<ChatMessage> tags = new ArrayList<>(); // 标签列表

    /**
     * 获取单例实例并重置消息字段
     */
    public static ChatMessageState resetInstance() {
        // Created lazily on first call. Every string field is blanked (commentStatus back to "0"),
        // but the tags list is left as it was.
        if (instance == null) {
            instance = new ChatMessageState();
        }
        instance.commentStatus = "0";
        instance.msg = "";
        instance.urlTitle = "";
        instance.urlContent = "";
        instance.url2Title = "";
        instance.url2Content = "";
        instance.url2Type = "";
        instance.url2Id = "";
        instance.actionStr = "";
        instance.replyStr = "";
        instance.alicekmType = "";
        instance.alicekmId = "";
        instance.timeMillis = "";
        instance.originalData = "";
        return instance;
    }

    /**
     * 解析待处理消息
     * 从JSON中提取msgs字段内容
     */
    public void parseMsgs(String data) {
        // Same extraction as the FAQ fetch task: only a non-empty "msgs" array replaces
        // NetworkUtils.pendingMessages. Bad JSON is printed and ignored.
        try {
            JSONObject json = new JSONObject(data);

            // 检查是否存在msgs字段
            if (json.has("msgs")) {
                JSONArray msgsArray = json.optJSONArray("msgs");

                // 检查数组是否非空
                if (msgsArray.length() > 0) {
                    NetworkUtils.pendingMessages = msgsArray.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析标签列表
     */
    public final void parseTags(ApiResponse api) {
        // Appends without clearing, so within one parseReply the list grows across messages;
        // notifyListeners then reports only the last tag.
        List<ApiResponse> tagList = api.getObjectList("tags");
        for (int i = 0; i < tagList.size(); i++) {
            ApiResponse tagApi = tagList.get(i);
            if (tagApi != null) {
                ChatMessage tagMsg = new ChatMessage();
                tagMsg.tagName = tagApi.getString("name");
                tagMsg.tagId = tagApi.getInt("id");
                tags.add(tagMsg);
            }
        }
    }

    /**
     * 按类型构造请求参数，会话可用时发送请求
     */
    public void sendFaqType(boolean fromServer, String source) {
        // type is 2 when the caller passes fromServer, else 1. Nothing is sent while AppState
        // reports itself disabled; a source that is not a JSON object ends in the caught
        // JSONException.
        try {
            Map<String, Object> params = new HashMap<>();
            if (fromServer) {
                params.put("type", 2);
            } else {
                params.put("type", 1);
            }
            if (!AppState.Holder.INSTANCE.isDisabled()) {
                new LoginRequest(params).handleResponse(new ApiResponse(new JSONObject(source)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析回复消息
     */
    public void parseReply(String origin, String senderName) {
        // Each qualifying entry produces its own notifyListeners call, so a reply with three
        // non-empty messages reaches the screens as three bot messages.
        try {
            ApiResponse mainApi = new ApiResponse(new JSONObject(origin));
            List<ApiResponse> msgList = mainApi.getObjectList("msgs");
            // Cleared once here rather than per message, which is why parseTags keeps adding to
            // the same list.
            tags.clear();
            if (msgList.size() > 0) {
                for (int i = 0; i < msgList.size(); i++) {
                    ApiResponse msgApi = msgList.get(i);
                    if (msgApi != null && msgApi.hasKey("msg")) {
                        // Entries whose "msg" is empty are skipped entirely and do not update any
                        // field.
                        if (!msgApi.getString("msg").equals("")) {
                            // The entry's raw JSON is kept so notifyListeners can forward it and
                            // hand it to OriginalDataSaver.
                            originalData = msgApi.rawJson;
                            parseAlicekm(msgApi);
                            msg = msgApi.getString("msg");
                            timeMillis = msgApi.getString("timeMillis");

                            // 解析主链接
                            ApiResponse urlApi = msgApi.getObject("url");
                            // When an entry has no "url" or "url2" object, the corresponding
                            // fields keep their previous values.
                            if (urlApi != null) {
                                urlTitle = urlApi.getString("title");
                                urlContent = urlApi.getString("content");
                            }

                            // 解析第二个链接
                            ApiResponse url2Api = msgApi.getObject("url2");
                            if (url2Api != null) {
                                url2Title = url2Api.getString("title");
                                url2Content = url2Api.getString("content");
                                url2Type = url2Api.getString("type");
                                url2Id = url2Api.getString("id");
                            }

                            parseActions(msgApi, i);
                            parseTags(msgApi);
                            // Sends the fields collected so far, so this must come after every
                            // parse step for the entry.
                            notifyListeners(senderName);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析alicekm字段
     */
    public final void parseAlicekm(ApiResponse msgApi) {
        // Fields change only when "alicekm" exists and carries a "type"; commentStatus becomes "1"
        // only for type "faq", any other type gives "0".
        if (msgApi.hasKey("alicekm")) {
            ApiResponse alicekmApi = msgApi.getObject("alicekm");
            if (alicekmApi != null) {
                if (alicekmApi.hasKey("type")) {
                    alicekmType = alicekmApi.getString("type");
                    alicekmId = alicekmApi.getString("id");
                    if (alicekmApi.getString("type").equals("faq")) {
                        commentStatus = "1";
                    } else {
                        commentStatus = "0";
                    }
                }
            }
        }
    }

    /**
     * 解析actions字段
     */
    public final void parseActions(ApiResponse msgApi, int index) {
        // Joins actions and replies with "|" in list order: two actions {action:"a", reply:"x"}
        // and {action:"b", reply:"y"} give actionStr "a|b" and replyStr "x|y". Both strings are
        // rebuilt for every message, so no actions gives empty strings.
        StringBuilder actionBuilder = new StringBuilder();
        StringBuilder replyBuilder = new StringBuilder();
        List<ApiResponse> actionList = msgApi.getObjectList("actions");

        for (int i = 0; i < actionList.size(); i++) {
            ApiResponse actionApi = actionList.get(i);
            if (actionApi != null) {
                actionBuilder.append(actionApi.getString("action"));
                if (i != actionList.size() - 1) {
                    actionBuilder.append("|");
                }
                replyBuilder.append(actionApi.getString("reply"));
                if (i != actionList.size() - 1) {
                    replyBuilder.append("|");
                }
            }
        }
        actionStr = actionBuilder.toString();
        replyStr = replyBuilder.toString();
    }

    public final void notifyListeners(String senderName) {
        // The save runs on a new thread for every message that has raw data, so it does not delay
        // delivery to the screens.
        if (!CommonUtil.isNullOrEmpty(originalData)) {
            new Thread(new OriginalDataSaver(originalData)).start();
        }
        Map<String, String> params = new HashMap<>();
        params.put("timeStamp", timeMillis);
        params.put("msg", msg);
        params.put("commentStatus", commentStatus);
        params.put("urlTitle", urlTitle);
        params.put("urlContent", urlContent);
        params.put("url2Title", url2Title);
        params.put("url2Content", url2Content);
        params.put("url2Type", url2Type);
        params.put("url2Id", url2Id);
        params.put("actionStr", actionStr);
        params.put("replyStr", replyStr);
        params.put("question", senderName);
        params.put("alicekmType", alicekmType);
        params.put("alicekmId", alicekmId);
        params.put("originalData", originalData);
        // Only the last collected tag is put in the map, with its int id turned into a string; the
        // full list is passed separately.
        if (tags != null && tags.size() > 0) {
            ChatMessage tag = tags.get(tags.size() - 1);
            params.put("tagName", tag.tagName);
            params.put("tagId", tag.tagId + "");
        }

        ChatMainActivity activity = SdkUtils.chatActivity;
        ChatFragment overlayView = SdkUtils.overlayView;

        // Both the activity and the overlay receive the same map when both exist; with neither,
        // the message is dropped.
        if (activity != null) {
            activity.addBotMessages(params, tags);
        }
        if (overlayView != null) {
            overlayView.addBotMessages(params, tags);
        }
    }
}
