/*
 * Runs a support chat screen with two display modes that share one set of in-memory message lists
 * and many static flags. The lifecycle methods set things up in order: onCreate fills the shared
 * ChatInfo from the fragment arguments, and onViewCreated binds the views once and starts a
 * polling thread. onResume and onStop register and unregister a connectivity receiver, and onPause
 * and onDestroy reset static state. The send methods build a message map, append it to
 * pendingMessages/outgoingMessages or to messages, record it in ChatSettings and post an event to
 * the EventBus. Server callbacks such as updateMessageStatus, onReplyReceived, onEvaluateResult
 * and onLikeResult change message statuses and redraw. setMode flips isChatMode, which decides
 * whether redraws go through refreshAdapter (isChatMode false) or refreshMessageList (isChatMode
 * true); most view changes are posted to the UI thread and skipped when getActivity() is null.
 */
package chat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ljoy.chatbot.OPActivity;
import com.ljoy.chatbot.PhotoView.PhotoView;
import com.ljoy.chatbot.utils.NetWorkStateReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

import app.chat.sdk.adapter.MessageAdapter;
import elva.message.ConfigHolder;
import app.faq.model.FaqItem;
import app.facade.AppSettings;
import app.facade.SectionFacade;
import alice.chat.message.ControlEvent;
import alice.chat.message.EvaluateRequest;
import alice.chat.message.PrivateChatRequest;
import alice.chat.message.UserMessageEvent;
import app.faq.response.ChatInfo;
import app.faq.response.ChatMessage;
import app.faq.response.ChatTitleInfo;
import app.mqtt.topic.ChatSettings;
import app.daltelio.task.PollTask;
import elva.window.AppState;
import elva.window.ElvaLauncher;
import app.ui.IdStore;
import app.ui.NetworkUtils;
import app.chat.BaseFragment;
import app.chat.MessageListAdapter;
import app.chat.SdkUtils;
import elva.util.CommonUtil;
import util.helpers.DebugLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ChatFragment extends BaseFragment {
    /**
     * Display type, 0 or 3 in the shown code. onViewCreated starts startPolling for 0 and
     * startPollingConversation for 3, restoreDraft only acts on 3, and setMode writes 3 only when
     * it enters chat mode.
     */
    public int showType = 0;
    public View rootView;
    public ListView messageList;
    public EditText inputEdit;
    public ImageButton sendButton;
    public ImageButton albumButton;
    public TextView titleText;
    public TextView conversationText;
    public SectionFacade session;
    /**
     * Messages built by addMessage. updateMessageStatus and onLikeResult search this list, and
     * closeChat hands it to IdStore.resolveStatus.
     */
    public ArrayList<ChatMessage> pendingMessages = new ArrayList();
    /**
     * Second copies of sent messages, from addMessage and queueMessage; closeChat serialises them
     * only when ConfigHolder.useSession is set.
     */
    public ArrayList<ChatMessage> outgoingMessages = new ArrayList();
    /**
     * Replies collected by addBotMessages; handleBack and closeChat send them through
     * CommonUtil.tagsToJson.
     */
    public ArrayList<ChatMessage> botMessages = new ArrayList();
    /**
     * The list drawn in chat mode. Its size is compared with baselineCount to decide what counts
     * as new.
     */
    public ArrayList<ChatMessage> messages = new ArrayList();
    /**
     * Quick-reply labels and their values are filled in parallel by parseQuickReplies, and every
     * send path clears both.
     */
    public ArrayList<String> replyTexts = new ArrayList();
    public ArrayList<String> replyValues = new ArrayList();
    public MessageAdapter chatHelper;
    /**
     * Written only by updateSystemFlag; refreshMessageList shows rewardIcon when it is true.
     */
    public boolean showUnread;
    /**
     * Set once in onViewCreated when speech recognition is available; setInputVisible reshows
     * voiceButton only when this is set.
     */
    public boolean hasVoice;
    public ImageView redDotIcon;
    public ImageView rewardIcon;
    public ImageButton faqButton;
    public LinearLayout albumParent;
    public ImageButton voiceButton;
    public ListView faqList;
    public ProgressBar loadingBar;
    public PhotoView photoView;
    /**
     * Set by enterConversation. handleBack reads it to choose between going back to mode 1 on this
     * screen and finishing the activity.
     */
    public boolean isReturning;
    /**
     * Set by setMode(3) and cleared by enterConversation and resumeConversation; showGotoHint
     * shows the red dot only while it is set.
     */
    public boolean isFromNotify;
    /**
     * While true, resumeConversation does nothing; handleBack resets it to false.
     */
    public static boolean isClosing;
    /**
     * Set by setMode(3); refreshHint then shows the hint even when CommonUtil.isSettingEnabled()
     * is false.
     */
    public boolean isRestore;
    public boolean draftCleared;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    /**
     * True after setMode(1) or setMode(3); updateNetworkState treats it as one reason to show the
     * hint.
     */
    public boolean isWaiting;
    /**
     * Only the last branch of setMode (mode 2 or any unlisted value) sets this to true; modes 0, 1
     * and 3 set it to false.
     */
    public boolean isChatMode;
    /**
     * The last mode passed to setMode. updateHint hides the hint while it is 2.
     */
    public int lastType;
    /**
     * Recomputed by refreshMessageList: true when the message count equals baselineCount, meaning
     * nothing arrived since the last rating.
     */
    public boolean isAtEnd;
    /**
     * Size of messages at the last successful submitResult. Messages at or above this index count
     * as new in shouldHandOver and refreshMessageList.
     */
    public int baselineCount;
    public boolean hasBotReply;
    /**
     * Set by addSystemMessage and enterConversation. onReplyReceived consumes it to switch back to
     * mode 1, and handleBack and closeChat clear it so that switch does not happen.
     */
    public boolean needsRefresh;
    /**
     * Set from ConfigHolder.useSession in enterConversation; resumeConversation consumes it to
     * decide isReturning.
     */
    public boolean hasNewMessage;
    /**
     * Created lazily in the first onResume and reused afterwards. It is registered on the
     * application context in onResume and unregistered from the same context in onStop.
     */
    public NetWorkStateReceiver networkReceiver;
    public int state;
    public List<FaqItem> entries = new ArrayList<>();
    public int pendingCount;

    public ChatFragment() {
    }

    /**
     * Returns shouldHandOver() for the given fragment; a null fragment throws
     * NullPointerException.
     */
    public static boolean checkHandOver(ChatFragment fragment) {
        return fragment.shouldHandOver();
    }

    /**
     * Calls enterConversation on the given fragment; enterConversationAsync uses it from its
     * UI-thread runnable.
     */
    public static void openConversation(ChatFragment fragment) {
        fragment.enterConversation();
    }

    /**
     * Outside chat mode, or when ChatSettings.isEnabled is false, the screen closes through
     * closeChat. In chat mode with isEnabled set, isReturning decides: true drops back to the
     * mode-1 view on this screen, and false posts a type-2 ControlEvent and finishes the activity.
     */
    public void handleBack() {
        if (this.getActivity() != null) {
            if (this.isChatMode) {
                if (ChatSettings.isEnabled) {
                    isClosing = false;
                    // Cleared so that a later onReplyReceived does not switch the mode a second
                    // time.
                    this.needsRefresh = false;
                    if (this.isReturning) {
                        this.draftCleared = false;
                        // Empties the input before the switch, so text typed in chat mode is not
                        // carried into mode 1.
                        this.inputEdit.setText("");
                        this.showType = 0;
                        // setMode(1) must run before refreshAdapter, because refreshAdapter acts
                        // only when isChatMode is false. setMode(1) clears that flag, and so does
                        // the setMode(3) it may redirect to.
                        this.setMode(1);
                        this.refreshAdapter();
                        this.setInputVisible(true);
                        this.showGotoHint();
                    } else {
                        // Type 2 carries no status ids and no question JSON, only the collected
                        // bot replies.
                        ControlEvent controlEvent = new ControlEvent(2, "", null, CommonUtil.tagsToJson(this.botMessages));
                        ElvaLauncher.EventBus.INSTANCE.startTask(controlEvent);
                        // Detaches this fragment from SdkUtils before the activity goes away;
                        // onResume and onViewCreated attach it again.
                        SdkUtils.setOverlayView(null);
                        this.getActivity().finish();
                    }
                } else {
                    this.closeChat();
                }
            } else {
                this.closeChat();
            }
        }
    }

    /**
     * Sends a type-1 ControlEvent before finishing. Its ids come from IdStore.resolveStatus over
     * pendingMessages, and the question JSON from outgoingMessages is included only when
     * ConfigHolder.useSession is set. handleBack reaches this only after it has checked
     * getActivity() for null.
     */
    public final void closeChat() {
        this.needsRefresh = false;
        String ids = IdStore.resolveStatus(this.pendingMessages);
        ControlEvent controlEvent;
        if (ConfigHolder.useSession) {
            controlEvent = new ControlEvent(1, ids, CommonUtil.questionsToJson(this.outgoingMessages), CommonUtil.tagsToJson(this.botMessages));
        } else {
            controlEvent = new ControlEvent(1, ids, null, CommonUtil.tagsToJson(this.botMessages));
        }

        ElvaLauncher.EventBus.INSTANCE.startTask(controlEvent);
        SdkUtils.setOverlayView(null);
        this.getActivity().finish();
    }

    @Override
    public boolean handleBackPressed() {
        this.handleBack();
        return true;
    }

    /**
     * Empties only the chat-mode list; pendingMessages, outgoingMessages and botMessages stay as
     * they are.
     */
    public void clearMessages() {
        if (this.messages != null) {
            this.messages.clear();
        }
    }

    /**
     * Posted to the UI thread. Before onViewCreated, loadingBar is still null, and the exception
     * that follows is printed rather than thrown.
     */
    public void hideProgress() {
        if (this.getActivity() != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        ChatFragment.this.loadingBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            this.getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Same as hideProgress with VISIBLE. Calls before onViewCreated only print the null-view
     * exception.
     */
    public void showProgress() {
        if (this.getActivity() != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        ChatFragment.this.loadingBar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            this.getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Shows the hint only when show and ChatSettings.isChatActive are both true and the screen is
     * not in chat mode, and either isRestore or CommonUtil.isSettingEnabled() holds. For example,
     * show=true, isChatActive=true, isRestore=true and isChatMode=false shows it; the same values
     * with isChatMode=true hide it.
     */
    public void refreshHint(boolean show) {
        if (this.getActivity() != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {

                        if (show && ChatSettings.isChatActive) {
                            if (ChatFragment.this.isRestore && !ChatFragment.this.isChatMode) {
                                ChatFragment.this.showGotoHint();
                            } else if (CommonUtil.isSettingEnabled() && !ChatFragment.this.isChatMode) {
                                ChatFragment.this.showGotoHint();
                            } else {
                                ChatFragment.hideHints(ChatFragment.this);
                            }
                        } else {
                            ChatFragment.hideHints(ChatFragment.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            this.getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Shows the hint when show is true, the last setMode value was not 2 and
     * ChatSettings.isChatActive is set; otherwise both hint views are hidden.
     */
    public void updateHint(boolean show) {
        if (this.getActivity() != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        if (show && ChatFragment.this.lastType != 2 && ChatSettings.isChatActive) {
                            ChatFragment.this.showGotoHint();
                        } else {
                            ChatFragment.hideHints(ChatFragment.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            this.getActivity().runOnUiThread(runnable);
        }
    }

    public boolean isChatting() {
        return this.isChatMode;
    }

    public int getShowType() {
        return this.showType;
    }

    /**
     * The visibility change runs on the UI thread. A null faqButton (before onViewCreated) is
     * caught and printed.
     */
    public void setFaqVisible(boolean visible) {
        if (this.getActivity() != null) {
            Runnable refreshMessageRunnable = new Runnable() {
                public void run() {
                    try {
                        if (visible) {
                            ChatFragment.this.faqButton.setVisibility(View.VISIBLE);
                        } else {
                            ChatFragment.this.faqButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            this.getActivity().runOnUiThread(refreshMessageRunnable);
        }
    }

    /**
     * Does nothing outside chat mode. Inside it, hints are hidden, the unread marker is
     * recomputed, and the list is rebound on the UI thread.
     */
    public final void refreshMessageList() {
        if (this.isChatMode) {
            if (this.getActivity() != null) {
                Runnable refreshMessageRunnable = new Runnable() {
                    public void run() {
                        try {
                            ChatFragment.hideHints(ChatFragment.this);
                            // ChatSettings.initialized holds the init's isReward.
                            if (ChatSettings.initialized) {
                                int count = ChatFragment.this.messages.size();

                                // A single message never changes the reward icon or isAtEnd; only
                                // two or more are checked.
                                if (count > 1) {
                                    if (count == ChatFragment.this.baselineCount) {
                                        ChatFragment.this.isAtEnd = true;
                                    } else {
                                        ChatFragment.this.isAtEnd = false;
                                    }

                                    // For example, with baselineCount 5 and 8 messages, isAtEnd is
                                    // false and updateSystemFlag runs for indices 5, 6 and 7. With
                                    // exactly 5 messages the icon is hidden.
                                    if (ChatFragment.this.isAtEnd) {
                                        ChatFragment.this.rewardIcon.setVisibility(View.GONE);
                                    } else {
                                        int idx;
                                        // A baseline of 0 means no rating has been submitted, so
                                        // every index is scanned; updateSystemFlag itself skips
                                        // index 0.
                                        if (ChatFragment.this.baselineCount > 0) {
                                            for (idx = ChatFragment.this.baselineCount; idx < count; ++idx) {
                                                ChatFragment.this.updateSystemFlag(idx);
                                            }
                                        } else {
                                            for (idx = 0; idx < count; ++idx) {
                                                ChatFragment.this.updateSystemFlag(idx);
                                            }
                                        }

                                        // showUnread keeps the value set by the last qualifying
                                        // message in the scan. When it is false the icon is left
                                        // as it was, not hidden.
                                        if (ChatFragment.this.showUnread) {
                                            ChatFragment.this.rewardIcon.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                            // With an empty list, the previous adapter stays bound.
                            if (ChatFragment.this.messages != null && ChatFragment.this.messages.size() > 0) {
                                ChatFragment.this.messageList.setAdapter(new MessageListAdapter(ChatFragment.this.getActivity(), ChatFragment.this.messages));
                                // The list is rebuilt with a fresh adapter on every refresh, and
                                // the selection jumps to the last message.
                                ChatFragment.this.messageList.setSelection(ChatFragment.this.messages.size() - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                this.getActivity().runOnUiThread(refreshMessageRunnable);
            }
        }
    }

    /**
     * Only a message with voice 1 that is not at index 0 changes showUnread. A receiver of
     * "System" in any letter case sets it to false, any other receiver (null counts as "") sets it
     * to true, and other messages leave it untouched.
     */
    public final void updateSystemFlag(int messageIndex) {
        ChatMessage message = this.messages.get(messageIndex);
        if (message != null && 1 == message.voice && messageIndex != 0) {
            String senderName;
            if (message.receiver == null) {
                senderName = "";
            } else {
                senderName = message.receiver;
            }

            if (senderName.equalsIgnoreCase("System")) {
                this.showUnread = false;
            } else {
                this.showUnread = true;
            }
        }

    }

    /**
     * Does nothing in chat mode. Otherwise ListAdapterSetter is posted to the UI thread, so
     * callers on any thread can use this.
     */
    public final void refreshAdapter() {
        if (!this.isChatMode) {
            if (this.getActivity() != null) {
                this.getActivity().runOnUiThread(new ListAdapterSetter(this));
            }
        }
    }

    /**
     * Setting isRequestingBot makes any later setMode(1) redirect to mode 3 until submitResult
     * clears it. needsRefresh makes the next onReplyReceived switch back to mode 1.
     */
    public void addSystemMessage() {
        AppState.instance.state.isRequestingBot = true;
        this.needsRefresh = true;
        if (this.getActivity() != null) {
            Runnable run = new Runnable() {
                public void run() {
                    // A status-1 row with voice 10. onEvaluateResult later finds the newest
                    // voice-10 row, and onReplyReceived moves every status-1 row to status 2.
                    ChatMessage message = new ChatMessage();
                    message.voice = 10;
                    message.status = 1;
                    ChatFragment.this.messages.add(message);
                    ChatFragment.this.refreshMessageList();
                }
            };
            this.getActivity().runOnUiThread(run);
        }
    }

    /**
     * Reapplies the app language to the activity resources, then sets the mode flags, then posts
     * ModeChangeRunnable with the requested mode. Mode 0 is idle, 1 is waiting, 3 is waiting
     * restored from a notification, 4 opens the conversation asynchronously, and 2 or any other
     * value enters chat mode with showType 3.
     */
    public void setMode(int mode) {
        if (this.getActivity() != null) {
            String language = AppSettings.getInstance().getLanguage();
            Locale locale = CommonUtil.parseLocale(CommonUtil.normalizeLocaleTag(language));
            CommonUtil.updateResourcesLocale(this.getActivity().getResources(), locale);
        }

        // Recorded before branching, so a redirect from mode 1 to mode 3 overwrites it with 3.
        // Mode 4 leaves 4 here until enterConversation calls setMode(2).
        this.lastType = mode;
        byte newMode;
        if (mode == 0) {
            newMode = 0;
            this.showType = newMode;
            this.isChatMode = false;
            this.isWaiting = false;
        } else if (mode == 1) {
            newMode = 0;
            this.showType = newMode;
            AppState state = AppState.instance.state;
            // While a bot request is pending, mode 1 becomes mode 3. gotoState is raised from 0 to
            // 1 and any higher value is kept; the redirected call posts its own
            // ModeChangeRunnable, and this call returns without posting.
            if (state.isRequestingBot) {
                if (state.gotoState == 0) {
                    state.gotoState = 1;
                }

                this.setMode(3);
                return;
            }

            this.isChatMode = false;
            this.isWaiting = true;
        } else if (mode == 3) {
            newMode = 0;
            this.showType = newMode;
            this.isChatMode = false;
            this.isWaiting = true;
            this.isFromNotify = true;
            this.isRestore = true;
        } else if (mode == 4) {
            // Mode 4 returns before the UI runnable. The later setMode(2) call inside
            // enterConversation does the posting.
            this.enterConversationAsync();
            return;
        } else {
            newMode = 3;
            this.showType = newMode;
            this.isChatMode = true;
            this.isWaiting = false;
            // Entering chat mode resets gotoState, so showGotoHint no longer shows the red dot.
            AppState.instance.state.gotoState = 0;
        }

        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new ModeChangeRunnable(this, mode));
        }

    }

    /**
     * Does nothing when offline. On success, the current message count becomes the new baseline,
     * so earlier messages no longer count as new. Clearing isRequestingBot stops setMode(1) from
     * redirecting to mode 3.
     */
    public void submitResult(int rating, JSONArray answers, String comment) {
        if (NetworkUtils.ensureConnected(this.getActivity())) {
            EvaluateRequest request = new EvaluateRequest(rating, answers, comment);
            ElvaLauncher.EventBus.INSTANCE.startTask(request);
            this.baselineCount = this.messages.size();
            this.rewardIcon.setVisibility(View.GONE);
            AppState.instance.state.isRequestingBot = false;
        }
    }

    /**
     * Updates every pending message whose id equals messageId and whose status is still 1. A
     * server status of 1 becomes 2, 2 becomes 3, and anything else becomes 2. messageId must be
     * non-null because equals is called on it. The adapter refreshes even when nothing matched.
     */
    public void updateMessageStatus(String messageId, int status, String replies) {
        for (int i = 0; i < this.pendingMessages.size(); ++i) {
            ChatMessage message = this.pendingMessages.get(i);
            if (messageId.equals(message.messageId) && 1 == message.status) {
                if (1 == status) {
                    message.status = 2;
                } else if (2 == status) {
                    message.status = 3;
                } else {
                    message.status = 2;
                }

                // Reply fields are set only for a non-empty replies string; null or "" leaves them
                // unchanged.
                if (replies != null && !replies.equals("")) {
                    message.replyState = 1;
                    message.replyId = replies;
                }
            }
        }

        this.refreshAdapter();
    }

    /**
     * Appends with type 0 to outgoingMessages only, using the current ChatInfo name and channel.
     * Nothing is redrawn and pendingMessages is untouched.
     */
    public void queueMessage(Map<String, String> messageBody) {
        String userEmail = AppState.instance.state.chatInfo.userName;
        String channelType = AppState.instance.state.chatInfo.channel;
        this.outgoingMessages.add(CommonUtil.buildMessageWithFlags(userEmail, channelType, messageBody, 0));
    }

    /**
     * The builder is called twice, once for each list. The redraw through refreshAdapter has no
     * effect in chat mode.
     */
    public void addMessage(String userEmail, String channelType, Map<String, String> messageBody, int messageType) {
        this.pendingMessages.add(CommonUtil.buildMessageWithFlags(userEmail, channelType, messageBody, messageType));
        this.outgoingMessages.add(CommonUtil.buildMessageWithFlags(userEmail, channelType, messageBody, messageType));
        this.refreshAdapter();
    }

    /**
     * Adds to the chat-mode list, not to pendingMessages or outgoingMessages. The hint is
     * recomputed before the list is redrawn.
     */
    public void addToView(String userName, String channel, Map<String, String> messageBody, int messageType) {
        this.messages.add(CommonUtil.buildMessage(userName, channel, messageBody, messageType));
        this.updateNetworkState();
        this.refreshMessageList();
    }

    /**
     * The sender name comes from the "nickname" key, or "" when the key is absent; the message is
     * added as type 1 on the UI thread.
     */
    public void receiveMessage(Map<String, String> messageBody) {
        if (this.getActivity() != null) {
            Runnable run = new Runnable() {
                public void run() {
                    String nickname = messageBody.containsKey("nickname") ? (String) messageBody.get("nickname") : "";
                    ChatFragment.this.addToView(nickname, "", messageBody, 1);
                }
            };
            this.getActivity().runOnUiThread(run);
        }
    }

    /**
     * The hint is requested only when ChatSettings.isEnabled and ChatSettings.isChatActive are
     * both set and the screen is waiting, CommonUtil.isSettingEnabled() holds, or shouldHandOver()
     * is true. updateHint still hides it while lastType is 2.
     */
    public final void updateNetworkState() {
        if (ChatSettings.isEnabled) {
            if ((this.isWaiting || CommonUtil.isSettingEnabled() || this.shouldHandOver()) && ChatSettings.isChatActive) {
                this.updateHint(true);
            } else {
                this.updateHint(false);
            }
        } else {
            this.updateHint(false);
        }
    }

    /**
     * Enables the button at full background alpha 255 when the trimmed text has between 1 and
     * AppSettings.maxLength characters. For example, "  " trims to length 0 and disables the
     * button at alpha 80; the disable step runs only if the button is currently enabled.
     */
    public final void updateSendButton() {
        String content = this.inputEdit.getText().toString();
        int length = content.trim().length();
        if (length != 0 && length <= AppSettings.maxLength) {
            this.sendButton.setEnabled(true);
            this.sendButton.getBackground().setAlpha(255);
        } else if (this.sendButton.isEnabled()) {
            this.sendButton.setEnabled(false);
            this.sendButton.getBackground().setAlpha(80);
        }

    }

    /**
     * With a baseline, the answer is true only when messages grew past it; for example, baseline 3
     * with 4 messages gives true, and with 3 messages gives false. Without a baseline, two or more
     * messages give true, and a single message gives false when it is from "System" (any case) or
     * has voice 1. An empty or null list gives false.
     */
    public final boolean shouldHandOver() {
        if (this.messages != null && this.messages.size() > 0) {
            int actualCount = this.messages.size();
            int baseline = this.baselineCount;
            if (baseline > 0) {
                if (actualCount > baseline) {
                    return true;
                }

                return false;
            } else {
                if (actualCount == 1) {
                    ChatMessage lastMessage = this.messages.get(0);
                    if (lastMessage != null) {
                        int messageType = lastMessage.voice;
                        String senderName;
                        if (lastMessage.receiver == null) {
                            senderName = "";
                        } else {
                            senderName = lastMessage.receiver;
                        }

                        return senderName.equalsIgnoreCase("System") || 1 == messageType ? false : true;
                    }
                }

                // Reached with no baseline when there are two or more messages, or when the only
                // message is null.
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Acts only when showType is 0 and touches views directly, so it must run on the UI thread;
     * handleBack and the hint runnables call it from there.
     */
    public final void showGotoHint() {
        if (this.showType == 0) {
            this.conversationText.setVisibility(View.VISIBLE);
            this.conversationText.setText(CommonUtil.getResourceId(this.getContext(), "string", "goto_Elva"));
            // The red dot needs both a notification restore (isFromNotify) and a gotoState above
            // 0, which setMode(1) sets while a bot request is pending.
            if (this.isFromNotify && AppState.instance.state.gotoState > 0) {
                this.redDotIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides both hint views. Called from UI-thread runnables, and it throws if the views are not
     * bound yet.
     */
    public static void hideHints(ChatFragment instance) {
        instance.conversationText.setVisibility(View.GONE);
        instance.redDotIcon.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches this fragment to SdkUtils, because handleBack and closeChat set it to null.
        SdkUtils.setOverlayView(this);
        this.updateNetworkState();
        if (this.networkReceiver == null) {
            this.networkReceiver = new NetWorkStateReceiver();
        }

        // The same receiver object is registered on every resume; onStop removes it from the same
        // application context.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (this.getActivity() != null) {
            this.getActivity().getApplicationContext().registerReceiver(this.networkReceiver, intentFilter);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getActivity() != null) {
            if (NetworkUtils.isNetworkConnected(this.getActivity())) {
                AppState.instance.state.isOffline = false;
            } else {
                AppState.instance.state.isOffline = true;
            }
        }

        Bundle getArg = this.getArguments();
        if (getArg != null) {
            if (this.getActivity() != null) {
                String language = AppSettings.getInstance().getLanguage();
                Locale locale = CommonUtil.parseLocale(CommonUtil.normalizeLocaleTag(language));
                CommonUtil.updateResourcesLocale(this.getActivity().getResources(), locale);
            }
            if (getArg.containsKey("showType")) {
                this.showType = getArg.getInt("showType");
            } else {
                this.showType = 0;
            }

            ChatInfo chatInfo = AppState.instance.state.chatInfo;

            // Fallbacks are taken from ChatInfo before it is overwritten: userId falls back to
            // userInfo, serverId to "-1", the user name to "anonymous" and customData to "".
            String userId;
            if (chatInfo != null && chatInfo.userId != null && !chatInfo.userId.equals("")) {
                userId = chatInfo.userId;
            } else {
                userId = AppState.instance.state.userInfo.userId;
            }

            String serverId;
            if (chatInfo != null && chatInfo.serverId != null && !chatInfo.serverId.equals("")) {
                serverId = chatInfo.serverId;
            } else {
                serverId = "-1";
            }

            String userEmail;
            if (chatInfo != null && chatInfo.userName != null && !chatInfo.userName.equals("")) {
                userEmail = chatInfo.userName;
            } else {
                userEmail = "anonymous";
            }

            String customData;
            if (AppState.instance.state.chatInfo.customData != null && !AppState.instance.state.chatInfo.customData.equals("")) {
                customData = AppState.instance.state.chatInfo.customData;
            } else {
                customData = "";
            }

            // Only showType 0 or 3 rewrites ChatInfo, and the channel is always replaced with the
            // fixed channel name here. For example, a bundle userName of "" with a null
            // ChatInfo.userName stores "anonymous".
            if ((3 == this.showType || this.showType == 0) && chatInfo != null) {
                chatInfo.channel = "default_player_elva";
                String customDataInBundle;
                if (getArg.containsKey("userName")) {
                    customDataInBundle = getArg.getString("userName");
                    if (!CommonUtil.isNullOrEmpty(customDataInBundle)) {
                        chatInfo.userName = customDataInBundle;
                    } else {
                        chatInfo.userName = userEmail;
                    }
                } else {
                    chatInfo.userName = userEmail;
                }

                if (getArg.containsKey("userId")) {
                    customDataInBundle = getArg.getString("userId");
                    if (!CommonUtil.isNullOrEmpty(customDataInBundle)) {
                        chatInfo.setUserId(customDataInBundle);
                    } else {
                        chatInfo.setUserId(userId);
                    }
                } else {
                    chatInfo.setUserId(userId);
                }

                if (getArg.containsKey("serverId")) {
                    customDataInBundle = getArg.getString("serverId");
                    if (!CommonUtil.isNullOrEmpty(customDataInBundle)) {
                        chatInfo.serverId = customDataInBundle;
                    } else {
                        chatInfo.serverId = serverId;
                    }
                } else {
                    chatInfo.serverId = serverId;
                }

                if (getArg.containsKey("customData")) {
                    customDataInBundle = getArg.getString("customData");
                    if (!CommonUtil.isNullOrEmpty(customDataInBundle)) {
                        chatInfo.customData = customDataInBundle;
                    } else if (!CommonUtil.isNullOrEmpty(customData)) {
                        chatInfo.customData = customData;
                    } else {
                        chatInfo.customData = "";
                    }
                } else if (!CommonUtil.isNullOrEmpty(customData)) {
                    chatInfo.customData = customData;
                } else {
                    chatInfo.customData = "";
                }

                // parseId is not carried over from ChatInfo; it takes the bundle value or "0".
                if (getArg.containsKey("parseId")) {
                    customDataInBundle = getArg.getString("parseId");
                    if (!CommonUtil.isNullOrEmpty(customDataInBundle)) {
                        chatInfo.parseId = customDataInBundle;
                    } else {
                        chatInfo.parseId = "0";
                    }
                } else {
                    chatInfo.parseId = "0";
                }

                // Only showType 0 sets ChatSettings.isEnabled, and only the exact flag "1" turns
                // it on; a missing key stores "0" and turns it off.
                if (this.showType == 0) {
                    if (getArg.containsKey("showConversationFlag")) {
                        chatInfo.showConversationFlag = getArg.getString("showConversationFlag");
                    } else {
                        chatInfo.showConversationFlag = "0";
                    }
                    ChatSettings.isEnabled = "1".equals(chatInfo.showConversationFlag);
                }
            }

        }
    }

    /**
     * Showing brings back the input and send button, the album controls only in chat mode, and the
     * voice button only when hasVoice is set. Hiding closes the keyboard first and then removes
     * every input control. Each control's visibility is changed only when it differs.
     */
    public void setInputVisible(boolean visible) {
        if (this.getActivity() != null) {
            Runnable runnable = new Runnable() {
                public void run() {
                    if (visible) {
                        if (ChatFragment.this.isChatMode) {
                            ChatFragment.this.showAlbum();
                        } else {
                            ChatFragment.this.albumParent.setVisibility(View.GONE);
                            if (ChatFragment.this.albumButton.getVisibility() != View.GONE) {
                                ChatFragment.this.albumButton.setVisibility(View.GONE);
                            }
                        }

                        if (ChatFragment.this.inputEdit.getVisibility() != View.VISIBLE) {
                            ChatFragment.this.inputEdit.setVisibility(View.VISIBLE);
                        }

                        if (ChatFragment.this.sendButton.getVisibility() != View.VISIBLE) {
                            ChatFragment.this.sendButton.setVisibility(View.VISIBLE);
                        }

                        if (ChatFragment.this.hasVoice && ChatFragment.this.voiceButton.getVisibility() != View.VISIBLE) {
                            ChatFragment.this.voiceButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        CommonUtil.hideKeyboard(ChatFragment.this.getActivity());
                        if (ChatFragment.this.inputEdit.getVisibility() != View.GONE) {
                            ChatFragment.this.inputEdit.setVisibility(View.GONE);
                        }

                        ChatFragment.this.albumParent.setVisibility(View.GONE);
                        if (ChatFragment.this.albumButton.getVisibility() != View.GONE) {
                            ChatFragment.this.albumButton.setVisibility(View.GONE);
                        }

                        if (ChatFragment.this.sendButton.getVisibility() != View.GONE) {
                            ChatFragment.this.sendButton.setVisibility(View.GONE);
                        }

                        if (ChatFragment.this.voiceButton.getVisibility() != View.GONE) {
                            ChatFragment.this.voiceButton.setVisibility(View.GONE);
                        }
                    }

                }
            };
            this.getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * The name and channel are read on the calling thread; the message is added as type 0 on the
     * UI thread.
     */
    public void resendMessage(Map<String, String> messageBody) {
        String userEmail = AppState.instance.state.chatInfo.userName;
        String channelType = AppState.instance.state.chatInfo.channel;
        if (this.getActivity() != null) {
            Runnable run = new Runnable() {
                public void run() {
                    ChatFragment.this.addMessage(userEmail, channelType, messageBody, 0);
                }
            };
            this.getActivity().runOnUiThread(run);
        }
    }

    /**
     * botReplies are appended right away on the calling thread; null or empty lists are skipped.
     * The display message is added on the UI thread as type 1 from "Bot".
     */
    public void addBotMessages(Map<String, String> messageBody, ArrayList<ChatMessage> botReplies) {
        if (botReplies != null && botReplies.size() > 0) {
            this.botMessages.addAll(botReplies);
        }

        if (this.getActivity() != null) {
            Runnable run = new Runnable() {
                public void run() {
                    ChatFragment.this.addMessage("Bot", "", messageBody, 1);
                }
            };
            this.getActivity().runOnUiThread(run);
        }
    }

    /**
     * Marks chat inactive, posts an empty type-2 ControlEvent, empties all four message lists and
     * resets the shared network and IdStore values to their start values.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatSettings.isChatActive = false;
        NetworkUtils.loggedIn = false;
        ConfigHolder.isTracking = false;
        ControlEvent controlEvent = new ControlEvent(2, "", null, null);
        ElvaLauncher.EventBus.INSTANCE.startTask(controlEvent);
        AppState.instance.state.isOffline = false;
        this.botMessages.clear();
        this.messages.clear();
        this.pendingMessages.clear();
        this.outgoingMessages.clear();
        NetworkUtils.cachedHost = "";
        IdStore.networkCode = "0";
        IdStore.regionCode = "0";
        IdStore.defaultCode = "0";
    }

    /**
     * Resets the offline flag and the three IdStore codes each time the fragment leaves the
     * foreground, not only on destroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppState.instance.state.isOffline = false;
        IdStore.networkCode = "0";
        IdStore.regionCode = "0";
        IdStore.defaultCode = "0";
    }

    /**
     * Reapplies the app language to the activity resources after a configuration change, the same
     * step onCreate and setMode perform.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getActivity() != null) {
            String language = AppSettings.getInstance().getLanguage();
            Locale locale = CommonUtil.parseLocale(CommonUtil.normalizeLocaleTag(language));
            CommonUtil.updateResourcesLocale(this.getActivity().getResources(), locale);
        }

    }

    /**
     * Pairs with the registration in onResume on the same application context.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.getActivity() != null) {
            this.getActivity().getApplicationContext().unregisterReceiver(this.networkReceiver);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Hides the keyboard when the user touches outside the focused view
        OPActivity.TouchListener listiner = new OPActivity.TouchListener() {
            public void onTouch(MotionEvent event) {
                // Action 0 is MotionEvent.ACTION_DOWN, so the check runs once, at the start of
                // each touch.
                if (event.getAction() == 0 && ChatFragment.this.getActivity() != null) {
                    View currentView = ChatFragment.this.getActivity().getCurrentFocus();
                    if (CommonUtil.isTouchOutside(currentView, event)) {
                        CommonUtil.hideKeyboard(ChatFragment.this.getActivity());
                    }
                }

            }
        };
        // The host activity must be an OPActivity, or this cast throws ClassCastException.
        if (this.getActivity() != null) {
            ((OPActivity) this.getActivity()).setTouchListener(listiner);
        }

        // A view that already exists is returned again instead of being inflated, and
        // onViewCreated then skips its setup.
        return this.rootView == null ? inflater.inflate(CommonUtil.getResourceId(this.getActivity(), "layout", "ab_op_main_message"), container, false) : this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.rootView != null) {
            return;
        } else {
            this.rootView = view;
            if (this.getActivity() != null) {
                this.getActivity().setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
            }

            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.getActivity()));
            SdkUtils.setOverlayView(this);
            ChatSettings.isChatActive = true;
            // Pending requests and every message list are emptied, so a fresh view starts with no
            // carried-over messages.
            ChatSettings.pendingRequests.clear();
            this.botMessages.clear();
            this.messages.clear();
            this.pendingMessages.clear();
            this.outgoingMessages.clear();
            NetworkUtils.cachedHost = "";
            NetworkUtils.loggedIn = false;
            ConfigHolder.isTracking = false;
            this.session = new SectionFacade();
            this.chatHelper = new MessageAdapter(this.getActivity());
            if (this.getActivity() != null) {
                // These views are looked up in the activity, not in rootView. With no activity
                // they stay null, and the later title and listener calls throw.
                this.titleText = (TextView) this.getActivity().findViewById(CommonUtil.getResourceId(this.getActivity(), "id", "tv_op_title"));
                this.conversationText = (TextView) this.getActivity().findViewById(CommonUtil.getResourceId(this.getActivity(), "id", "tv_op_conversation"));
                this.redDotIcon = (ImageView) this.getActivity().findViewById(CommonUtil.getResourceId(this.getActivity(), "id", "iv_op_reddot_alert"));
                this.rewardIcon = (ImageView) this.getActivity().findViewById(CommonUtil.getResourceId(this.getActivity(), "id", "iv_conversation_reward"));
                this.faqButton = (ImageButton) this.getActivity().findViewById(CommonUtil.getResourceId(this.getActivity(), "id", "ib_op_faqlist"));
                this.loadingBar = (ProgressBar) this.getActivity().findViewById(CommonUtil.getResourceId(this.getActivity(), "id", "pb_loading_op"));
            }

            this.albumParent = (LinearLayout) DebugLog.findViewByName(this, "id", "ab__open_albumParent", this.rootView);
            this.messageList = (ListView) DebugLog.findViewByName(this, "id", "ab__msg_list", this.rootView);
            this.sendButton = (ImageButton) DebugLog.findViewByName(this, "id", "ab__input_send_btn", this.rootView);
            this.albumButton = (ImageButton) DebugLog.findViewByName(this, "id", "ab__open_album", this.rootView);
            this.voiceButton = (ImageButton) DebugLog.findViewByName(this, "id", "ab__chat_word_voice", this.rootView);
            this.inputEdit = (EditText) DebugLog.findViewByName(this, "id", "ab__input_edit", this.rootView);
            this.topLayout = (RelativeLayout) DebugLog.findViewByName(this, "id", "rl_id1", this.rootView);
            this.bottomLayout = (RelativeLayout) DebugLog.findViewByName(this, "id", "rl_id2", this.rootView);
            this.photoView = (PhotoView) DebugLog.findViewByName(this, "id", "imageViewFull", this.rootView);
            this.faqList = (ListView) DebugLog.findViewByName(this, "id", "lv_alert_faq", this.rootView);
            ChatTitleInfo title = AppState.instance.state.titleInfo;
            // A custom title wins over the default one; titleInfo is expected to be non-null.
            if (title.customTitle != null) {
                this.titleText.setText(title.customTitle);
            } else {
                this.titleText.setText(title.defaultTitle);
            }

            // Without a speech recognizer, hasVoice stays false and the voice button is hidden.
            if (this.getActivity() != null && CommonUtil.isSpeechRecognitionAvailable(this.getActivity())) {
                this.hasVoice = true;
                this.voiceButton.setVisibility(View.VISIBLE);
            } else {
                this.voiceButton.setVisibility(View.GONE);
            }

            this.voiceButton.setOnClickListener(new VoiceClickListener(this));
            this.sendButton.setOnClickListener(new SendClickListener(this));
            this.albumButton.setOnClickListener(new AlbumClickListener(this));
            this.rewardIcon.setOnClickListener(new RewardClickListener(this));
            this.photoView.init();
            this.photoView.setOnClickListener(new PhotoClickListener(this));
            this.faqList.setOnItemClickListener(new FaqItemClickListener(this));
            this.inputEdit.addTextChangedListener(new InputTextWatcher(this));
            // The draft is restored before updateSendButton, so the button state matches the
            // restored text.
            this.restoreDraft();
            this.updateSendButton();
            if (this.showType == 0) {
                this.startPolling();
            } else if (this.showType == 3) {
                this.startPollingConversation();
            }

        }
    }

    /**
     * Touches views directly, so callers must be on the UI thread.
     */
    public final void showAlbum() {
        this.albumParent.setVisibility(View.VISIBLE);
        if (this.albumButton.getVisibility() != View.VISIBLE) {
            this.albumButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only showType 3 loads the saved "draftTxt" text; the cursor is placed at its end.
     */
    public final void restoreDraft() {
        if (this.showType == 3) {
            String mesage = CommonUtil.getStringPref("draftTxt");
            this.inputEdit.setText(mesage);
            this.inputEdit.setSelection(mesage.length());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> alternatives;
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored. Request 1 passes a
        // picked image on with 3, and request 2 appends the first speech alternative to the typed
        // text.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    CommonUtil.handlePickedImage(this.getActivity(), data, 3);
                    break;
                case 2:
                    // This is RecognizerIntent.EXTRA_RESULTS, the best match first; only the first
                    // alternative is used.
                    alternatives = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (alternatives != null && alternatives.size() > 0) {
                        StringBuffer result = new StringBuffer(this.inputEdit.getText().toString());
                        result.append(alternatives.get(0));
                        this.inputEdit.setText(result.toString());
                        this.inputEdit.setSelection(result.length());
                    }
            }
        }

    }

    /**
     * Each non-empty argument replaces its list. A null or empty argument leaves that list as it
     * was, so the two lists can differ in length. For example, "Yes|No|" gives ["Yes", "No"]
     * because String.split drops trailing empty strings.
     */
    public void parseQuickReplies(String quickReply, String replyValues) {
        int i;
        if (quickReply != null && !quickReply.equals("")) {
            // The pipe is escaped because String.split takes a regular expression.
            String[] replies = quickReply.split("\\|");
            this.replyTexts.clear();

            for (int i1 = 0; i1 < replies.length; ++i1) {
                this.replyTexts.add(replies[i1]);
            }
        }

        if (replyValues != null && !replyValues.equals("")) {
            String[] values = replyValues.split("\\|");
            this.replyValues.clear();

            for (i = 0; i < values.length; ++i) {
                this.replyValues.add(values[i]);
            }
        }

    }

    /**
     * Used by setMode(4). It opens the conversation on the UI thread and prints any exception.
     */
    public void enterConversationAsync() {
        if (this.getActivity() != null) {
            Runnable run = new Runnable() {
                public void run() {
                    try {
                        ChatFragment.openConversation(ChatFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            this.getActivity().runOnUiThread(run);
        }
    }

    /**
     * Sets showType 3 first, so restoreDraft loads the draft. Then setMode(2) enters chat mode
     * before refreshMessageList, which acts only in chat mode. isReturning is set so handleBack
     * later drops back to mode 1 instead of finishing.
     */
    public final void enterConversation() {
        this.showType = 3;
        if (this.messages.size() > 0) {
            // The last message's timestamp is saved when the list is not empty.
            AppSettings.getInstance().setChatTimeStamp(this.messages.get(this.messages.size() - 1).timeStamp);
        }

        CommonUtil.putIntPref("unreadCount", 0);

        if (ConfigHolder.useSession) {
            this.hasNewMessage = true;
        } else {
            this.hasNewMessage = false;
        }

        this.needsRefresh = true;
        this.restoreDraft();
        this.showAlbum();
        this.setMode(2);
        this.refreshMessageList();
        this.isReturning = true;
        this.isFromNotify = false;
    }

    /**
     * Ignored while isClosing is set. Compared with enterConversation, it skips the draft, album
     * and unread-count steps. isReturning is true only when a hasNewMessage flag was pending, and
     * that flag is consumed here.
     */
    public void resumeConversation() {
        if (!isClosing) {
            if (this.messages.size() > 0) {
                AppSettings.getInstance().setChatTimeStamp(this.messages.get(this.messages.size() - 1).timeStamp);
            }

            this.setMode(2);
            this.refreshMessageList();
            if (this.hasNewMessage) {
                this.isReturning = true;
                this.hasNewMessage = false;
            } else {
                this.isReturning = false;
            }

            this.isFromNotify = false;
        }

    }

    /**
     * Each call starts a new thread running PollTask(0). The cache is cleared first only when
     * ConfigHolder.useSession is set.
     */
    public void startPolling() {
        this.showType = 0;
        if (ConfigHolder.useSession) {
            ConfigHolder.clearCache();
        }

        PollTask pollTask = new PollTask(0);
        (new Thread(pollTask, "\u7a97\u53e3\u4e00")).start();
    }

    /**
     * enterConversation already restores the draft. The second restoreDraft call at the end loads
     * the saved text into the input again.
     */
    public void onConversationShowClick(View view) {
        this.showType = 3;
        this.enterConversation();
        if (view != null) {
            view.clearAnimation();
        }

        this.faqList.setVisibility(View.GONE);
        this.draftCleared = true;
        this.restoreDraft();
    }

    /**
     * Puts the screen in showType 3 with the album visible and the unread count at 0, then starts
     * PollTask(3) on a new thread.
     */
    public void startPollingConversation() {
        this.showType = 3;
        this.showAlbum();
        this.draftCleared = true;
        CommonUtil.putIntPref("unreadCount", 0);
        PollTask pollTask = new PollTask(3);
        (new Thread(pollTask, "\u7a97\u53e3\u4e00")).start();
    }

    /**
     * Adds the text locally as type 0 and records it through ConfigHolder. It checks no connection
     * and posts no event.
     */
    public void sendQuickMessage(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("msg", content);
        String userName = AppState.instance.state.chatInfo.userName;
        String channel = AppState.instance.state.chatInfo.channel;
        this.addMessage(userName, channel, params, 0);
        ConfigHolder.recordInput(content);
        this.replyTexts.clear();
        this.replyValues.clear();
    }

    /**
     * The raw map is passed unchanged to BotSendRunnable on the UI thread, together with the
     * current name and channel.
     */
    public void sendCustomMessage(Map m) {
        String userName = AppState.instance.state.chatInfo.userName;
        String channel = AppState.instance.state.chatInfo.channel;
        if (this.getActivity() != null) {
            Runnable runnable = new BotSendRunnable(this, userName, channel, m);
            this.getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Offline, nothing happens. Otherwise the text is stored in ChatSettings with sendFlag false
     * and clientId "0", added locally and posted as a UserMessageEvent with flag false; the input
     * is cleared on the UI thread.
     */
    public void sendMessage(String content) {
        if (!NetworkUtils.ensureConnected(this.getActivity())) {
            return;
        }

        ChatSettings.sendFlag = false;
        ChatSettings.clientId = "0";
        ChatSettings.sessionId = content;
        Map<String, String> params = new HashMap<>();
        params.put("msg", content);
        ChatInfo chatInfo = AppState.instance.state.chatInfo;
        this.addMessage(chatInfo.userName, chatInfo.channel, params, 0);
        UserMessageEvent chatMessage = new UserMessageEvent(content, "0", false);
        ElvaLauncher.EventBus.INSTANCE.startTask(chatMessage);
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new ClearInputRunnable(this));
        }

        this.replyTexts.clear();
        this.replyValues.clear();
    }

    /**
     * Unlike sendMessage, sets sendFlag true, does not add the text locally, and posts its event
     * with flag true. It clears inputEdit directly, so it must run on the UI thread.
     */
    public void sendTypedMessage(String content) {
        if (!NetworkUtils.ensureConnected(this.getActivity())) {
            return;
        }

        if (this.inputEdit == null) {
            return;
        }

        ChatSettings.sendFlag = true;
        ChatSettings.clientId = "0";
        ChatSettings.sessionId = content;
        this.inputEdit.setText("");
        this.replyTexts.clear();
        this.replyValues.clear();
        if (this.getActivity() != null) {
            CommonUtil.hideKeyboard(this.getActivity());
        }

        UserMessageEvent event = new UserMessageEvent(content, "0", true);
        ElvaLauncher.EventBus.INSTANCE.startTask(event);
    }

    /**
     * Requires a connection and an enabled send button, which updateSendButton allows only for
     * trimmed text within AppSettings.maxLength. Chat mode goes through sendPlainContent. With
     * useSession the text is only added locally and recorded, with no UserMessageEvent; otherwise
     * sendContent posts it.
     */
    public static void handleSend(ChatFragment instance) {
        if (NetworkUtils.ensureConnected(instance.getActivity()) && instance.sendButton.isEnabled()) {
            if (instance.isChatMode) {
                instance.sendPlainContent(false, "");
            } else if (ConfigHolder.useSession) {
                ChatInfo info = AppState.instance.state.chatInfo;
                Map<String, String> params = new HashMap<>();
                if (instance.inputEdit != null) {
                    // The untrimmed text is sent, although the button was enabled by the trimmed
                    // length.
                    String content = instance.inputEdit.getText().toString();
                    instance.inputEdit.setText("");
                    if (instance.faqList != null) {
                        instance.faqList.setVisibility(View.GONE);
                    }

                    instance.replyTexts.clear();
                    instance.replyValues.clear();
                    params.put("msg", content);
                    instance.addMessage(info.userName, info.channel, params, 0);
                    if (instance.getActivity() != null) {
                        CommonUtil.hideKeyboard(instance.getActivity());
                    }

                    ConfigHolder.recordInput(content);
                }
            } else {
                instance.sendContent(false, "");
            }
        }

    }

    /**
     * Runs on the UI thread and sends the path as an image message through the sender for the
     * current mode.
     */
    public void sendImage(final String imagePath) {
        if (this.getActivity() != null) {
            Runnable run = new Runnable() {
                public void run() {
                    try {
                        if (ChatFragment.this.isChatMode) {
                            ChatFragment.this.sendPlainContent(true, imagePath);
                        } else {
                            ChatFragment.this.sendContent(true, imagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            this.getActivity().runOnUiThread(run);
        }
    }

    /**
     * Offline, nothing happens. For text, the input is read and cleared, FAQ and quick replies are
     * dropped, postType is "0", and the message is added locally. For example, "hi" gives {msg:
     * hi} with clientId "0". An image keeps its path as content, gets imgFlag "1" and postType
     * "1", and is not added locally.
     */
    public void sendContent(boolean image, String content) {
        if (NetworkUtils.ensureConnected(this.getActivity())) {
            ChatInfo chatInfo = AppState.instance.state.chatInfo;
            Map<String, String> params = new HashMap<>();
            String postType = "1";
            if (!image) {
                // With no input view, the method returns before ChatSettings is written or any
                // event is posted.
                if (this.inputEdit == null) {
                    return;
                }
                content = this.inputEdit.getText().toString();
                this.inputEdit.setText("");
                if (this.faqList != null) {
                    this.faqList.setVisibility(View.GONE);
                }

                this.replyTexts.clear();
                this.replyValues.clear();
                postType = "0";
            } else {
                params.put("imgFlag", "1");
            }

            ChatSettings.clientId = postType;
            ChatSettings.sendFlag = false;
            ChatSettings.sessionId = content;
            params.put("msg", content);
            if (!image) {
                this.addMessage(chatInfo.userName, chatInfo.channel, params, 0);
            }

            if (this.getActivity() != null) {
                CommonUtil.hideKeyboard(this.getActivity());
            }

            UserMessageEvent event = new UserMessageEvent(content, postType, false);
            ElvaLauncher.EventBus.INSTANCE.startTask(event);
        }
    }

    /**
     * Chat-mode counterpart of sendContent: text goes into messages through addToView, the FAQ
     * list is left alone, and a PrivateChatRequest is posted instead of a UserMessageEvent.
     */
    public void sendPlainContent(boolean image, String content) {
        if (NetworkUtils.ensureConnected(this.getActivity())) {
            ChatInfo chatInfo = AppState.instance.state.chatInfo;
            Map<String, String> params = new HashMap<>();
            String postType = "1";
            if (!image) {
                if (this.inputEdit == null) {
                    return;
                }
                content = this.inputEdit.getText().toString();
                this.inputEdit.setText("");
                this.replyTexts.clear();
                this.replyValues.clear();
                postType = "0";
            } else {
                params.put("imgFlag", "1");
            }

            params.put("msg", content);
            if (!image) {
                this.addToView(chatInfo.userName, chatInfo.channel, params, 0);
            }

            if (this.getActivity() != null) {
                CommonUtil.hideKeyboard(this.getActivity());
            }

            // ChatSettings is written only after the local add, just before the request is posted.
            ChatSettings.clientId = postType;
            ChatSettings.sendFlag = false;
            ChatSettings.sessionId = content;
            PrivateChatRequest chatMessage = new PrivateChatRequest(content, postType);
            ElvaLauncher.EventBus.INSTANCE.startTask(chatMessage);
        }
    }

    /**
     * Every status-1 message becomes status 2, including the voice-10 row from addSystemMessage. A
     * non-empty messageId is stored as the reply on each of them, and itemId only when it is also
     * non-empty.
     */
    public void onReplyReceived(String messageId, String itemId) {
        this.hasBotReply = true;

        for (int i = 0; i < this.messages.size(); ++i) {
            ChatMessage data = this.messages.get(i);
            if (1 == data.status) {
                data.status = 2;
                if (messageId != null && !messageId.equals("")) {
                    data.replyState = 1;
                    data.replyId = messageId;
                    if (itemId != null && !itemId.equals("")) {
                        data.replyValue = itemId;
                    }
                }
            }
        }

        this.refreshMessageList();
        // A pending needsRefresh is consumed only when AppState is not busy. The screen then
        // returns to mode 1 (or mode 3 while a bot request is pending) with its adapter and input
        // restored.
        if (this.needsRefresh && !AppState.instance.state.isBusy) {
            this.needsRefresh = false;
            this.setMode(1);
            if (this.getActivity() != null) {
                this.getActivity().runOnUiThread(new ListAdapterSetter(this));
            }

            this.setInputVisible(true);
        }

    }

    /**
     * Returns getContext(), which is null while the fragment is detached.
     */
    public Context getHostContext() {
        return this.getContext();
    }

    /**
     * The rating reply: the last rating row shows the agent's answer, and a store review is offered
     * when the server asks for one.
     */
    public void onEvaluateResult(String feedback, String rateStore) {
        // Only the exact string "yes" enables the store review; null or any other value disables
        // it.
        AppState.instance.storeReviewEnabled = "yes".equals(rateStore);
        // The search runs from the end, so only the newest voice-10 row is updated. With no such
        // row, only the flag changes before the redraw.
        for (int i = this.messages.size() - 1; i >= 0; --i) {
            ChatMessage message = this.messages.get(i);
            if (message.voice == 10) {
                message.status = 2;
                message.subType = 1;
                message.criticText = feedback;
                break;
            }
        }
        this.refreshMessageList();
    }

    /**
     * The like/dislike reply for the bot answer sent at timeMillis.
     */
    public void onLikeResult(String timeMillis, int isLike, String feedback) {
        // Every pending message with a matching timestamp is updated. timeMillis must be non-null,
        // and the redraw through refreshAdapter has no effect in chat mode.
        for (ChatMessage message : this.pendingMessages) {
            if (timeMillis.equals(message.timeStamp)) {
                // As in the login reply: isLike 1 (helpful) is commentStatus 2, isLike 2 is 3.
                message.commentStatus = isLike + 1;
                message.criticText = feedback;
            }
        }
        this.refreshAdapter();
    }
}
