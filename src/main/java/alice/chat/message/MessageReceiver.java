package alice.chat.message;

import com.ljoy.chatbot.ChatMainActivity;

import app.mqtt.topic.ApiResponse;
import app.mqtt.topic.ChatSettings;
import app.faq.response.ResponseBody;
import app.faq.response.TimestampedValue;
import app.facade.AppSettings;
import app.chat.SdkUtils;
import elva.window.AppState;
import chat.ui.ChatFragment;
import chatsdk.client.core.util.ImageTypes;
import app.ui.LogUtils;
import elva.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a login or refresh response into evaluation info, agent messages and unread state, and
 * pushes them to whichever of the chat activity and overlay fragment exist.
 */
public class MessageReceiver {
    public static String imageSuffixes;

    /**
     * Joins the image suffixes with "|" so they drop straight into a regex alternation in
     * buildMessageList; with no suffixes the string stays empty.
     */
    static
    {
        StringBuffer sb = new StringBuffer();
        for (String tmp: ImageTypes.suffixes)
        {
            if (sb.length() > 0)
            {
                sb.append("|");
            }

            sb.append(tmp);
        }

        imageSuffixes = sb.toString();
    }

    public static MessageReceiver instance = null;

    public long lastMsgTime = 0;

    //标识最新消息是否自己的
    public int latestSelfFlag = -1;

    public int unreadCount = 0;
    public boolean hasEvaluation = false, storeReview = false, hasMissedMsgs = false, hasNewMessages = false;

    /**
     * Every call wipes the counters and flags, so a caller must read results from the same
     * handleResponse call that set them, not from a later getInstance.
     */
    public static MessageReceiver getInstance()
    {
        if (instance == null)
        {
            instance = new MessageReceiver();
        }

        instance.resetStatus();

        return instance;
    }

    private void resetStatus()
    {
        this.lastMsgTime = 0;
        this.latestSelfFlag = -1;
        this.unreadCount = 0;
        this.hasEvaluation = false;
        this.storeReview = false;
        this.hasMissedMsgs = false;
        this.hasNewMessages = false;
    }

    /**
     * Returns the timestamp of the newest message when it is not the user's own, else 0.
     * Evaluation parsing runs even when neither chat view exists; message parsing needs at least
     * one of them.
     */
    public long handleResponse(ApiResponse apiResponse, boolean fromLogin)
    {
        // 解析评分数据
        ApiResponse evaluation = null;
        if (apiResponse.hasKey("evaluation")) {
            evaluation = apiResponse.getObject("evaluation");
            int detailStar = evaluation.getInt("detailStar");
            String evaluateTag = evaluation.getString("tip");
            String dissLikeTip = evaluation.getString("dislike");
            String evaluateTip = evaluation.getString("like");
            String mode = evaluation.getString("new_cov");
            // 生成评分基本信息
            ResponseBody evaluationInfo = new ResponseBody(evaluateTag, dissLikeTip, evaluateTip, mode, detailStar);
            //  获取评分项目详情数据
            for (ApiResponse item : evaluation.getObjectList("detail")) {
                int id = item.getInt("id");
                String msg = item.getString("msg");

                // The details list is created lazily, so it stays null when "detail" is empty.
                if (evaluationInfo.items == null) {
                    evaluationInfo.items = new ArrayList<>();
                }
                evaluationInfo.items.add(new ResponseBody.ResponseItem(id, msg));
            }
            AppState.Holder.INSTANCE.evaluationInfo = evaluationInfo;
            ChatSettings.evaluationLoaded = true;
        } else {
            LogUtils.logError("Elva", "not params.containsKey(\"evaluation\")!");
        }

        ChatMainActivity mainActivity = SdkUtils.chatActivity;
        ChatFragment chatFragment = SdkUtils.overlayView;

        // An empty "chat_private" string is skipped here, because new JSONObject("") would throw.
        if ((mainActivity != null || chatFragment != null) && apiResponse.hasKey("chat_private") && !apiResponse.getString("chat_private").equals("")) {

            //与客服坐席对话
            String msgsFlag = apiResponse.getString("chat_private");

            try {
                JSONObject jsonObject = new JSONObject(msgsFlag);
                ArrayList<Long> timeStamps = new ArrayList<>();
                Map<String, String> maps = new HashMap<>();
                HashMap<Long, TimestampedValue> timeStampMaps = new HashMap<>();
                // A bad assignee list is caught on its own, so messages still load and simply get
                // empty nicknames.
                try {
                    String assigneeInfo = jsonObject.optString("assigneeinfo");
                    if (!CommonUtil.isNullOrEmpty(assigneeInfo)) {
                        JSONArray assignees = new JSONArray(assigneeInfo);
                        for (int i = 0; i < assignees.length(); i++) {
                            JSONObject assignee = (JSONObject) assignees.get(i);
                            String username = assignee.optString("username");
                            String nickname = assignee.optString("nickname");
                            maps.put(username, nickname);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Keys that are not plain digits and not of the form "digits|sender" are ignored;
                // "123" becomes a user message and "123|agent" an agent message.
                Iterator<?> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (key.equals("ticketid")) {

                    } else if (key.equals("flag")) {
                        //需要评分
                        hasEvaluation = true;
                    } else if (key.equals("storeReview")) {
                        if (jsonObject.getString(key).equals("yes")) {
                            storeReview = true;
                        } else {
                            storeReview = false;
                        }
                    } else if (key.equals("evaluation_flag")) {
                        hasEvaluation = true;
                    } else {
                        boolean isTime = Pattern.compile("^[\\d]+$").matcher(key).matches();
                        if (!isTime) {
                            String[] timeInKey = key.split("\\|");
                            boolean isTimeInKey = Pattern.compile("^[\\d]+$").matcher(timeInKey[0]).matches();
                            if (!isTimeInKey) {
                                continue;
                            }
                        }

                        //时间戳
                        String[] msgTimeStamp = key.split("\\|");
                        // A key with three or more "|" parts passes the digit check but is dropped
                        // here.
                        if (msgTimeStamp.length == 1) {
                            parseSystemMessage(jsonObject, key, timeStamps, timeStampMaps);
                        } else if (msgTimeStamp.length == 2) {
                            parseAssigneeMessage(jsonObject, key, msgTimeStamp, timeStamps, timeStampMaps, maps);
                        }
                    }
                }

                // Runs after every key is read, since it sorts the collected timestamps before
                // dispatching.
                dispatchMessages(timeStamps, timeStampMaps, apiResponse, mainActivity, chatFragment);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 添加评分消息
            if (hasEvaluation) {
                if (storeReview) {
                    AppState.Holder.INSTANCE.storeReview = true;
                } else {
                    AppState.Holder.INSTANCE.storeReview = false;
                }
                if (mainActivity != null) {
                    mainActivity.showEvaluation();
                }
                if (chatFragment != null)
                {
                    chatFragment.addSystemMessage();
                }
            }

            // 更新未读消息数
            String isMember = AppState.Holder.INSTANCE.userInfo.memberFlag;
            boolean isMemberFlag = false;
            if (isMember != null && isMember.equals("1")) {
                isMemberFlag = true;
                LogUtils.getInstance().debugPrint("接收消息 3  是会员");
            } else {
                isMemberFlag = false;
                LogUtils.getInstance().debugPrint("接收消息 3  不是会员");
            }

            // With no unread agent messages and no messages at all, login picks mode 1 for members
            // or when the newest message is from an agent, otherwise mode 0.
            if (!hasMissedMsgs && !hasNewMessages) {
                LogUtils.getInstance().debugPrint("接收消息 4 没回消息  ");
                if (fromLogin) {
                    //不是会员 则去除最新消息是自己发的情况
                    if (isMemberFlag || latestSelfFlag == 1) {
                        setMode(mainActivity, chatFragment, 1);
                    } else {
                        setMode(mainActivity, chatFragment, 0);
                    }
                } else {
                    setMode(mainActivity, chatFragment, 0);
                }
            } else {
                if (hasNewMessages) {
                    if (mainActivity != null) {
                        mainActivity.setMode(4);
                    }

                    if (chatFragment != null) {
                        chatFragment.setMode(4);
                    }
                } else {
                    LogUtils.getInstance().debugPrint("接收消息 4 回消息了  ");
                    LogUtils.SingletonHolder.INSTANCE.debugPrint("未读消息数目：unreadmsgamount = " + unreadCount);
                    AppState.Holder.INSTANCE.unreadCount = unreadCount;
                    if (mainActivity != null) {
                        mainActivity.setMode(4);
                    }

                    if (chatFragment != null) {
                        chatFragment.setMode(4);
                    }
                }
            }
        }

        return lastMsgTime;
    }

    /**
     * The key prefix is the timestamp and the suffix the sender; a non-numeric prefix is logged
     * and the message skipped.
     */
    public final void parseAssigneeMessage(JSONObject jsonObject, String key, String[] msgTimeStamp, List<Long> timeStamps,
            Map<Long, TimestampedValue> timeStampMaps, Map<String, String> maps) {
        try {
            String msg = jsonObject.getString(key);
            TimestampedValue message = new TimestampedValue();
            message.timestamp = Long.parseLong(msgTimeStamp[0]);
            message.primaryText = msg;
            message.secondaryText = msgTimeStamp[1];
            String nickname = maps.get(msgTimeStamp[1]);
            if (CommonUtil.isNullOrEmpty(nickname)) {
                nickname = "";
            }
            message.detailText = nickname;

            // Messages with equal timestamps overwrite each other in the map but are both added to
            // the list, so the same message can be dispatched twice.
            timeStampMaps.put(Long.parseLong(msgTimeStamp[0]), message);
            timeStamps.add(Long.parseLong(msgTimeStamp[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks whether the newest message is the user's own, counts unread agent messages, then
     * delivers every message oldest first.
     */
    public final void dispatchMessages(List<Long> timeStamps, Map<Long, TimestampedValue> timeStampMaps, ApiResponse apiResponse,
            ChatMainActivity mainActivity, ChatFragment chatFragment) {
        LogUtils.getInstance().debugPrint("接收消息 2");

        Collections.sort(timeStamps);

        long chatTimeStamp = AppSettings.getInstance().getChatTimeStamp();


        if (timeStamps.size() > 0) {
            TimestampedValue newestMsg = timeStampMaps.get(timeStamps.get(timeStamps.size() - 1));
            if (newestMsg != null) {
                if (newestMsg.secondaryText.equals("-1")) {
                    latestSelfFlag = 0;
                    LogUtils.SingletonHolder.INSTANCE.debugPrint("最新消息是自己发的！");
                } else {
                    latestSelfFlag = 1;
                }
            }
        }

        //获取服务器消息时间戳
        if (timeStamps.size() > 0 && latestSelfFlag != 0) {
            lastMsgTime = timeStamps.get(timeStamps.size() - 1);
            if (chatTimeStamp < lastMsgTime) {
                hasMissedMsgs = true;
                int count = timeStamps.size() - 1;
                int unreadMsgAmount = 0;
                // Walks back from the newest message and stops at the first user message or at the
                // stored chat time. With stored time 100 and messages at 90, 110 (user) and 120,
                // 130 (agent), the count is 2.
                while (count > -1 && timeStamps.get(count) > chatTimeStamp) {
                    TimestampedValue msgTimeStamp = timeStampMaps.get(timeStamps.get(count));
                    if (!msgTimeStamp.secondaryText.equals("-1")) {
                        LogUtils.getInstance().debugPrint("while...." + chatTimeStamp + ":" + timeStamps.get(count) + ":" + count);
                        unreadMsgAmount++;
                        count--;
                    } else {
                        break;
                    }
                }

                unreadCount = unreadMsgAmount;
            } else {
                hasMissedMsgs = false;
            }
        } else {
            hasMissedMsgs = false;
        }

        // The VIP welcome text is shown only when there is no history at all, stamped with the
        // current time.
        if (timeStamps.size() == 0) {
            if (apiResponse.hasKey("vip_wlcm_msg")) {
                String vip_wlcm_msg = apiResponse.getString("vip_wlcm_msg");
                if (vip_wlcm_msg != null) {
                    Map<String, String> vipWlcmMsg = new HashMap<String, String>();
                    vipWlcmMsg.put("msg", vip_wlcm_msg);
                    vipWlcmMsg.put("timeStamp", Long.toString(System.currentTimeMillis()));
                    vipWlcmMsg.put("GMName", "");
                    vipWlcmMsg.put("nickname", "");

                    if (mainActivity != null)
                        mainActivity.addNamedMessage(vipWlcmMsg);
                    if (chatFragment != null) {
                        chatFragment.receiveMessage(vipWlcmMsg);
                    }
                }
            }
        } else {
            hasNewMessages = true;
            for (int i = 0; i < timeStamps.size(); i++) {
                TimestampedValue jsonMsg = timeStampMaps.get(timeStamps.get(i));
                // The sender "-1" marks the user's own messages, set in parseSystemMessage.
                if (jsonMsg.secondaryText.equals("-1")) {
                    List<Map<String, String>> msgsList = buildMessageList(jsonMsg.primaryText, jsonMsg.getTimestamp());
                    for (int j = 0; j < msgsList.size(); j++) {
                        if (mainActivity != null) {
                            mainActivity.sendCustomMessage(msgsList.get(j));
                        }

                        if (chatFragment != null) {

                            chatFragment.sendCustomMessage(msgsList.get(j));

                        }
                    }
                } else {
                    Map<String, String> singleMsg = new HashMap<String, String>();
                    singleMsg.put("msg", jsonMsg.primaryText);
                    singleMsg.put("timeStamp", Long.toString(jsonMsg.getTimestamp()));
                    singleMsg.put("GMName", jsonMsg.secondaryText);
                    singleMsg.put("nickname", jsonMsg.detailText);
                    if (isImageUrl(jsonMsg.primaryText)) {
                        singleMsg.put("imgFlag", "1");
                    }

                    if (mainActivity != null)
                        mainActivity.addNamedMessage(singleMsg);
                    if (chatFragment != null) {
                        chatFragment.receiveMessage(singleMsg);
                    }
                }
            }
        }
    }

    /**
     * A key made only of digits is treated as the user's own message, and reading one also marks
     * the logs as uploaded.
     */
    public final void parseSystemMessage(JSONObject jsonObject, String key, List<Long> timeStamps,
            Map<Long, TimestampedValue> timeStampMaps) {
        try {
            AppState.Holder.INSTANCE.logsUploaded = true;
            String msg = jsonObject.getString(key);
            TimestampedValue message = new TimestampedValue();
            timeStamps.add(Long.parseLong(key));
            message.timestamp = Long.parseLong(key);
            message.primaryText = msg;
            message.secondaryText = "-1";
            message.detailText = "";
            timeStampMaps.put(Long.parseLong(key), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setMode(ChatMainActivity mainActivity, ChatFragment chatFragment, int mode) {
        if (mainActivity != null) {
            mainActivity.setMode(mode);
        }

        if (chatFragment != null) {
            chatFragment.setMode(mode);
        }
    }


    /**
     * The first entry holds the text with each image URL swapped for "[image]". Each URL becomes
     * its own entry stamped timestamp+1, +2 and so on, which keeps them in order after the text.
     */
    public static List<Map<String, String>> buildMessageList(String chatContent, long timestamp) {
        List<Map<String, String>> msgsList = new ArrayList<Map<String, String>>();
        Map<String, String> singleMsg = new HashMap<String, String>();

        msgsList.add(singleMsg);
        singleMsg.put("timeStamp", Long.toString(timestamp));

        if (isImageUrl(chatContent)) {
            singleMsg.put("imgFlag", "1");
        } else {
            int i = 1;
            // The lazy "((?!\").)*?" part stops at the first suffix and never crosses a quote. The
            // "." before the group matches any character, not just a dot.
            String reg = "(http:|https:){1}(//){1}((?!\").)*?." + "(" + imageSuffixes + ")";
            Pattern compile = Pattern.compile(reg);
            Matcher mc3 = compile.matcher(chatContent);
            while (mc3.find()) {
                String matchImg = mc3.group();

                Map<String, String> msgMap = new HashMap<String, String>();
                msgMap.put("msg", matchImg);
                msgMap.put("timeStamp", String.valueOf(i + timestamp));
                msgMap.put("imgFlag", "1");
                i++;

                chatContent = chatContent.replace(matchImg, "[image]");

                msgsList.add(msgMap);
            }
        }

        singleMsg.put("msg", chatContent);

        return msgsList;
    }

    public static boolean isImageUrl(String chatContent) {
        boolean isImage = false;

        // Checking for "https" adds nothing, because any string starting with "https" also starts
        // with "http".
        if (chatContent.startsWith("http") || chatContent.startsWith("https")) {
            for (String postfix : ImageTypes.suffixes) {
                if (chatContent.endsWith("." + postfix)) {
                    isImage = true;
                    break;
                }
            }
        }

        return isImage;
    }
}
