/*
 * Turns a chat message into an "alice.message.chat" request and parses the server reply.
 * handleResponse copies the reply's fields, actions and tags into the public fields, then flattens
 * them into a string map. It starts a background save of the raw JSON. The map then goes to the
 * chat activity and the overlay fragment held in SdkUtils, either directly or through a
 * ChatSsiTask thread, depending on the url2 block. The ChatSettings.reportEnabled flag is cleared
 * on every reply, including feedback replies.
 */
package alice.chat.message;

import elva.message.OriginalDataSaver;
import app.faq.response.ChatMessage;
import app.mqtt.topic.ApiResponse;
import app.mqtt.topic.ChatSettings;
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
 * 聊天消息请求类
 * Resets ChatSettings.reportEnabled before handling a response.
 */
public final class ChatMessageRequestLegacy extends ApiRequest {
    /* =====================================================
       Public Fields
       ===================================================== */
    public ArrayList<ChatMessage> tags = new ArrayList<>();
    /**
     * These start as empty strings (commentStatus as "0"). Later replies overwrite them, but url,
     * url2 and alicekm values are only replaced when the reply carries those blocks, so absent
     * blocks leave the earlier reply's values in place.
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
     * Has no default. Every non-feedback reply sets it to "0" or "1".
     */
    public String replyType;
    public String alicekmType = "";
    public String alicekmId = "";
    public String originalData = "";
    /**
     * Kept as a field because its presence decides how the finished message is handed to the UI.
     */
    public ApiResponse url2Data;
    public Long timeMillis;

    /* =====================================================
       Construction
       ===================================================== */
    /**
     * 构造消息请求对象
     * @param messageContent 消息内容
     * @param imgFlag 图片标识
     * @param isWildcard 是否为通配符匹配
     */
    public ChatMessageRequestLegacy(String messageContent, String imgFlag, boolean isWildcard) {
        // The request always sends "msg". It adds "imgFlag" and "answer_type" only when the caller
        // asks for them.
        this.params = new HashMap<>();
        this.params.put("msg", messageContent);
        // imgFlag must be non-null. Only the exact value "1" is sent, and any other value omits
        // the key.
        if (imgFlag.equals("1")) {
            this.params.put("imgFlag", imgFlag);
        }
        if (isWildcard) {
            this.params.put("answer_type", "wildcard");
        }
        this.commandName = "alice.message.chat";
    }

    /* =====================================================
       Response Handler
       ===================================================== */
    @Override
    public void handleResponse(ApiResponse response) {
        // This runs before the feedback check, so even a reply that is ignored below still clears
        // the flag.
        ChatSettings.reportEnabled = false;

        // A feedback reply returns before anything is parsed, so every field keeps its previous
        // value.
        if (response.hasKey("feedback")) {
            return;
        }
        // Clear tags before processing new response
        this.tags.clear();

        // Store raw JSON for original data
        this.originalData = response.rawJson;

        // Process alicekm field
        if (response.hasKey("alicekm")) {
            // An alicekm block without a "type" leaves type, id and commentStatus unchanged. With
            // a type, commentStatus is "1" only for "faq", e.g. type "faq" gives "1" and type
            // "wildcard" gives "0".
            ApiResponse kmResponse = response.getObject("alicekm");
            if (kmResponse != null && kmResponse.hasKey("type")) {
                this.alicekmType = kmResponse.getString("type");
                this.alicekmId = kmResponse.getString("id");
                if (kmResponse.getString("type").equals("faq")) {
                    this.commentStatus = "1";
                } else {
                    this.commentStatus = "0";
                }
            }
        }

        // Process replyType
        ApiResponse kmResponse = response.getObject("alicekm");
        // replyType is "1" only when alicekm's type is "wildcard". A missing block or any other
        // type gives "0". For example, "faq" gives replyType "0" while commentStatus is "1".
        if (kmResponse != null) {
            String replyTypeStr = kmResponse.getString("type");
            if (replyTypeStr != null && replyTypeStr.equals("wildcard")) {
                this.replyType = "1";
            } else {
                this.replyType = "0";
            }
        } else {
            this.replyType = "0";
        }

        // Process primary message fields
        this.msg = response.getString("msg");
        this.question = response.getString("question");
        // The value is later unboxed by Long.toString to fill the map's "timeStamp" entry.
        this.timeMillis = response.getLong("timeMillis");

        // Process URL fields
        ApiResponse uo = response.getObject("url");
        // The title and content change only when the reply has a "url" object.
        if (uo != null) {
            this.urlTitle = uo.getString("title");
            this.urlContent = uo.getString("content");
        }

        // The stored url2 object is checked again at dispatch. Its type and id fill url2Type and
        // url2Id.
        this.url2Data = response.getObject("url2");
        if (this.url2Data != null) {
            this.url2Title = this.url2Data.getString("title");
            this.url2Content = this.url2Data.getString("content");
            this.url2Type = this.url2Data.getString("type");
            this.url2Id = this.url2Data.getString("id");
        }

        // Process actions list
        StringBuilder actionsBuilder = new StringBuilder();
        StringBuilder repliesBuilder = new StringBuilder();
        List<ApiResponse> actions = response.getObjectList("actions");
        // The separator depends on the index, not the content. For example, three actions with
        // actions "a", "b", "c" and replies "x", "y", "z" give actionStr "a|b|c" and replyStr
        // "x|y|z", so both strings line up position by position.
        for (int i = 0; i < actions.size(); i++) {
            ApiResponse action = actions.get(i);
            if (action != null) {
                actionsBuilder.append(action.getString("action"));
                if (i != actions.size() - 1) {
                    actionsBuilder.append("|");
                }
                repliesBuilder.append(action.getString("reply"));
                if (i != actions.size() - 1) {
                    repliesBuilder.append("|");
                }
            }
        }
        this.actionStr = actionsBuilder.toString();
        this.replyStr = repliesBuilder.toString();

        // Process tags
        List<ApiResponse> tagList = response.getObjectList("tags");
        // Each non-null tag entry becomes a ChatMessage holding its name and integer id. The list
        // was cleared at the start, so it holds only this reply's tags.
        for (int j = 0; j < tagList.size(); j++) {
            ApiResponse tagResponse = tagList.get(j);
            if (tagResponse != null) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.tagName = tagResponse.getString("name");
                chatMessage.tagId = tagResponse.getInt("id");
                this.tags.add(chatMessage);
            }
        }

        // Save original data
        if (!CommonUtil.isNullOrEmpty(this.originalData)) {
            // The save runs on its own thread so parsing does not wait for it. It is skipped when
            // the raw JSON is null or empty.
            new Thread(new OriginalDataSaver(this.originalData)).start();
        }

        // Build target data map
        Map<String, String> messageMap = new HashMap<>();
        // Every parsed field is stored as a string under a fixed key. The time goes under
        // "timeStamp" rather than "timeMillis".
        messageMap.put("timeStamp", Long.toString(this.timeMillis));
        messageMap.put("msg", this.msg);
        messageMap.put("commentStatus", this.commentStatus);
        messageMap.put("urlTitle", this.urlTitle);
        messageMap.put("urlContent", this.urlContent);
        messageMap.put("url2Title", this.url2Title);
        messageMap.put("url2Content", this.url2Content);
        messageMap.put("url2Type", this.url2Type);
        messageMap.put("url2Id", this.url2Id);
        messageMap.put("actionStr", this.actionStr);
        messageMap.put("replyStr", this.replyStr);
        messageMap.put("replyType", this.replyType);
        messageMap.put("question", this.question);
        messageMap.put("alicekmType", this.alicekmType);
        messageMap.put("alicekmId", this.alicekmId);
        messageMap.put("originalData", this.originalData);

        // Process last tag
        if (this.tags != null && this.tags.size() > 0) {
            ChatMessage lastTag = this.tags.get(this.tags.size() - 1);
            messageMap.put("tagName", lastTag.tagName);
            messageMap.put("tagId", String.valueOf(lastTag.tagId));
        }

        // Update UI
        ChatMainActivity chatMainActivity = SdkUtils.chatActivity;
        ChatFragment chatFragment = SdkUtils.overlayView;

        if (chatMainActivity != null) {
            // When a url2 block exists and its type is not "9", the map goes to a new ChatSsiTask
            // thread instead of a direct addBotMessages call. If both views are set, two tasks
            // start with the same map.
            if (this.url2Data != null && !CommonUtil.equalsSafe("9", this.url2Type)) {
                ChatSsiTask task = new ChatSsiTask(messageMap);
                Thread thread = new Thread(task, "\u7a97\u53e3\u4e00");
                thread.start();
            } else {
                chatMainActivity.addBotMessages(messageMap, this.tags);
            }
        }

        if (chatFragment != null) {
            // The same rule applies to the overlay fragment, so a url2 reply can start a second
            // ChatSsiTask here.
            if (this.url2Data != null && !CommonUtil.equalsSafe("9", this.url2Type)) {
                ChatSsiTask task = new ChatSsiTask(messageMap);
                Thread thread = new Thread(task, "\u7a97\u53e3\u4e00");
                thread.start();
            } else {
                chatFragment.addBotMessages(messageMap, this.tags);
            }

        }
    }
}
