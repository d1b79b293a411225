/*
 * Sends the caller's login parameters as the "login" command and branches on the reply's
 * "re_type". Type 2 hands the reply to MessageReceiver as a non-initial load and resumes the
 * conversation in the activity and the overlay. Type 1, the default when the key is absent, loads
 * history and may replay the reply's "msgs" into the views through handleMessages. It can also
 * enter the chat, and it clears the pending-login flag. handleMessages fills the instance fields
 * for each message, copies them into a map for the views, then resets them, so those fields are
 * scratch state reused from one message to the next.
 */
package alice.chat.message;

import com.ljoy.chatbot.ChatMainActivity;

import app.faq.command.ApiRequest;
import elva.message.ConfigHolder;
import app.mqtt.topic.ApiResponse;
import app.facade.AppSettings;
import app.chat.SdkUtils;
import elva.window.AppState;
import chat.ui.ChatFragment;
import app.ui.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录请求
 */
public class LoginRequest extends ApiRequest {

    /**
     * Set from the newest history timestamp on a type 1 reply, then reset to 0 after each replayed
     * bot message.
     */
    public long lastTimeMillis;
    public Long timeMillis;
    /**
     * Rating state sent with each bot message: "0" for none or non-FAQ, "1" for an unrated FAQ,
     * and "2" or "3" for the server's "isLike" values "1" or "2".
     */
    public String commentStatus = "0";
    /**
     * These start as null, so a first replayed message without url blocks puts null entries in its
     * map, while later ones get "" from the reset.
     */
    public String urlTitle,urlContent,msg,url2Title,url2Content,url2Type,url2Id,actionStr,replyStr;



    public LoginRequest(Map<String, Object> apiParams) {
        params = apiParams;
        commandName = "login";
    }

    @Override
    public void handleResponse(ApiResponse apiResponse) {

        // Any value other than 1 or 2 leaves the reply unhandled, and the pending-login flag is
        // not cleared.
        int re_type = 1;
        if(apiResponse.getInt("re_type") != null){
            re_type = apiResponse.getInt("re_type");
        }

        ChatMainActivity mainActivity = SdkUtils.chatActivity;
        ChatFragment chatFragment = SdkUtils.overlayView;

        if(re_type == 2){

            MessageReceiver.getInstance().handleResponse(apiResponse,false);

            if(mainActivity != null){
                mainActivity.resumeConversation();
            }

            if(chatFragment != null){
                chatFragment.resumeConversation();
            }

        }else if(re_type == 1){
            // Passing true marks this as the initial load, and the newest message time it returns
            // also becomes the saved chat timestamp below.
            long newestTime = MessageReceiver.getInstance().handleResponse(apiResponse,true);
            lastTimeMillis = newestTime;

            // Queued messages are replayed only while the user is not yet logged in. With
            // showBotMessageOnce set, they are also skipped once any bot message has been shown,
            // because handleMessages sets botMessageShown.
            if (!ConfigHolder.showBotMessageOnce)
            {
                if (apiResponse.hasKey("msgs") && (NetworkUtils.loggedIn == false))
                {
                    handleMessages(apiResponse, mainActivity, chatFragment);
                }
            }else
            {
                if ( apiResponse.hasKey("msgs") && (NetworkUtils.loggedIn == false )&& (ConfigHolder.botMessageShown == false))
                {
                    handleMessages(apiResponse, mainActivity, chatFragment);
                }
            }
            if (AppState.Holder.INSTANCE.autoEnterChat == true) {
                // The newest time is stored as a decimal string, so 1234L becomes "1234". Both
                // views are flagged for refresh before either one starts entering the
                // conversation.
                AppSettings.getInstance().setChatTimeStamp(Long.toString(newestTime));
                if (mainActivity!=null){
                    mainActivity.needsRefresh=true;
                }
                if (chatFragment!=null){
                    chatFragment.needsRefresh=true;
                }
                if (mainActivity != null) {
                    mainActivity.enterConversationAsync();
                }

                if(chatFragment != null)
                {

                    chatFragment.enterConversationAsync();

                }
            }

            AppState.Holder.INSTANCE.loginPending = false;
        }

    }



    public final void handleMessages(ApiResponse apiResponse, ChatMainActivity mainActivity, ChatFragment overlayView) {
        // When user info is not yet initialized, the raw "msgs" text is kept in
        // NetworkUtils.pendingMessages, whatever the loop below does.
        boolean tmpFlag = AppState.Holder.INSTANCE.userInfo.isInitialized();
        String tmpQ = apiResponse.getString("msgs");
        if (tmpFlag == false && tmpQ.length() > 0) {
            NetworkUtils.pendingMessages = tmpQ;
        }

        ApiResponse msgItem = null;

        List<ApiResponse> msgs = apiResponse.getObjectList("msgs");
        for (int i = 0; i < msgs.size(); i++) {
            msgItem = msgs.get(i);
            // Null entries are skipped. One item can yield a user question, a bot message or both,
            // with the question going out first.
            if (msgItem != null) {
                {
                    if (msgItem.hasKey("question") && !msgItem.getString("question").equals("")) {
                        String question = msgItem.getString("question");
                        Map<String, String> questionMap = new HashMap<>();
                        questionMap.put("msg", question);
                        // Only the presence of "imgFlag" matters, and its value is replaced by
                        // "1".
                        if (msgItem.hasKey("imgFlag")) {
                            questionMap.put("imgFlag", "1");
                        }

                        if(mainActivity != null)
                            mainActivity.resendMessage(questionMap);
                        if(overlayView != null)
                        {
                            overlayView.resendMessage(questionMap);
                        }

                    }
                }

                if (msgItem.hasKey("msg") && !msgItem.getString("msg").equals("")) {

                    // commentStatus changes only when "alicekm" has a "type"; otherwise it keeps
                    // the "0" left by the last reset. For example, type "faq" with isLike "2"
                    // gives "3", and type "faq" with no isLike gives "1".
                    if (msgItem.hasKey("alicekm")) {
                        ApiResponse alicekmMap = msgItem.getObject("alicekm");
                        if (alicekmMap.hasKey("type")) {
                            if (alicekmMap.getString("type").equals("faq")) {
                                if (alicekmMap.hasKey("isLike")) {
                                    String isLike = alicekmMap.getString("isLike");
                                    switch (isLike){

                                        case "1":
                                            commentStatus = "2";
                                            break;
                                        case "2":
                                            commentStatus = "3";
                                            break;
                                        default:
                                            commentStatus = "1";
                                            break;
                                    }
                                } else {
                                    commentStatus = "1";
                                }
                            } else {
                                commentStatus = "0";
                            }
                        }
                    }
                    msg = msgItem.getString("msg");
                    timeMillis = msgItem.getLong("timeMillis");
                    if (timeMillis == null) {
                        timeMillis = System.currentTimeMillis();
                    }

                    //url
                    ApiResponse url = msgItem.getObject("url");
                    // The url and url2 fields are overwritten only when their block exists, so a
                    // missing block leaves the values from the last reset.
                    if (url != null) {
                        urlTitle = url.getString("title");
                        urlContent = url.getString("content");
                    }

                    //url2

                    ApiResponse url2 = msgItem.getObject("url2");
                    if (url2 != null) {
                        url2Title = url2.getString("title");
                        url2Content = url2.getString("content");
                        url2Type = url2.getString("type");
                        url2Id = url2.getString("id");
                    }

                    //action
                    StringBuilder actionSB = new StringBuilder();
                    StringBuilder replyBS = new StringBuilder();
                    List<ApiResponse> actionList = msgItem.getObjectList("actions");

                    // Each action and each reply is followed by "|", so actions {a, x} and {b, y}
                    // give actionStr "a|b|" and replyStr "x|y|". The two lists stay aligned by
                    // position.
                    for (int j = 0; j < actionList.size(); j++) {
                        ApiResponse actionItem = actionList.get(j);
                        if (actionItem != null) {
                            actionSB.append(actionItem.getString("action"));
                            actionSB.append("|");
                            replyBS.append(actionItem.getString("reply"));
                            replyBS.append("|");
                        }
                    }
                    actionStr = actionSB.toString();
                    replyStr = replyBS.toString();
                    // This is set as soon as one bot message is built, which stops later replays
                    // when showBotMessageOnce is on.
                    ConfigHolder.botMessageShown = true;
                    Map<String, String> singleMsg = new HashMap<String, String>();
                    singleMsg.put("timeStamp", Long.toString(timeMillis));
                    singleMsg.put("msg", msg);
                    singleMsg.put("commentStatus", commentStatus);
                    singleMsg.put("urlTitle", urlTitle);
                    singleMsg.put("urlContent", urlContent);
                    singleMsg.put("url2Title", url2Title);

                    singleMsg.put("url2Content", url2Content);
                    singleMsg.put("url2Type", url2Type);
                    singleMsg.put("url2Id", url2Id);
                    singleMsg.put("actionStr", actionStr);
                    singleMsg.put("replyStr", replyStr);

                    if(mainActivity != null)
                        mainActivity.addBotMessages(singleMsg,null);
                    if(overlayView != null)
                    {
                        overlayView.addBotMessages(singleMsg,null);
                    }
                    // 重置字符串变量
                    lastTimeMillis = 0;
                    timeMillis = Long.valueOf(0);
                    commentStatus = "0";
                    urlTitle = "";
                    urlContent = "";
                    msg = "";
                    url2Title = "";
                    url2Content = "";
                    url2Type = "";
                    url2Id = "";
                    actionStr = "";
                    replyStr = "";

                }
            }
        }
    }
}
