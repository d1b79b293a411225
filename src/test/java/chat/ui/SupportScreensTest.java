package chat.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.chat.SdkUtils;
import app.facade.FaqFacade;
import app.facade.SectionFacade;
import app.faq.model.FaqItem;
import app.mqtt.topic.ChatSettings;
import app.support.AnalyticsTracker;
import app.support.SupportSdkTest;
import app.ui.ImageLoadConfig;
import com.ljoy.chatbot.ChatMainActivity;
import com.ljoy.chatbot.FAQActivity;
import com.ljoy.chatbot.OPActivity;
import com.ljoy.chatbot.QAWebActivity;
import com.ljoy.chatbot.view.ProcessImageView;
import com.utils.core.SDKUtils;
import com.zsupperbattle.gp.R;
import host.support.ChatUploadHandler;
import host.support.SupportDesk;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The support SDK's screens: help tabs, FAQ pages, chat, reward, feedback, leaving. */
@RunWith(RobolectricTestRunner.class)
public class SupportScreensTest {
    Activity game;
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ChatUploadHandler.register();
        // Start as after a test here, whatever earlier test classes left: no desk session, no SDK
        // screen on top of the game, no feedback kept by the desk.
        tearDown();
        SdkUtils.currentActivity = null;
        SdkUtils.chatActivity = null;
        ChatSettings.mqttTypeStatus = 0;
        SupportDesk.feedback.clear();
        ChatSettings.mqttPort = 1883;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // As ZlSdkManager.init does when the game starts the SDKs.
        assertTrue(new AnalyticsTracker().initialize(game, null, true));
        await(() -> ChatSettings.mqttPort == SupportDesk.MQTT_PORT);
        await(() -> new FaqFacade().checkReady() && new FaqFacade().repo.getMenu().size() == 1
                && new SectionFacade().getSectionList("s1") != null && new SectionFacade().getSectionList("s1").size() == 2);
    }

    @After
    public void tearDown() {
        // The next test logs in anew, as after the desk has closed the session. A logout's session
        // only closes at its next keep-alive, and that late drop would take the next test's
        // session down with it, so the desk closes it now.
        if (ChatSettings.getInstance().mqttClient != null) {
            ChatSettings.getInstance().disconnect();
        }
        SupportDesk.closeSessions();
        await(() -> ChatSettings.mqttTypeStatus == 0);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        SdkUtils.setOverlayView(null);
        SupportSdkTest.awaitSyncsEnd();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    static void await(BooleanSupplier done) {
        await(done, () -> "");
    }

    static void await(BooleanSupplier done, java.util.function.Supplier<String> state) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out " + state.get());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The game's showCustomService for a player: the help screen it starts. */
    OPActivity openHelp() {
        HashMap<String, String> role = new HashMap<>();
        role.put("role_name", "Ann");
        role.put("role_id", "7");
        role.put("serverId", "s1");
        assertEquals("true", SDKUtils.showCustomService(role));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(OPActivity.class.getName(), intent.getComponent().getClassName());
        OPActivity help = open(OPActivity.class, intent);
        // Its chat page logs in to the desk at once; closed before that, the session would still
        // log in later under the same client id and take over the next test's session.
        await(() -> ChatSettings.mqttTypeStatus == 5);
        return help;
    }

    static ClassifyFragment tabs(OPActivity help) {
        return (ClassifyFragment) help.getSupportFragmentManager().getFragments().get(0);
    }

    /** The help screen on its chat tab, logged in to the desk. */
    ChatFragment openChat(OPActivity help) {
        ClassifyFragment tabs = tabs(help);
        tabs.tabContainer.getChildAt(tabs.titles.size() - 1).performClick();
        ChatFragment chat = (ChatFragment) tabs.fragments.get(tabs.fragments.size() - 1);
        await(() -> ChatSettings.mqttTypeStatus == 5 && rows(chat).contains("Hi, I am the help bot. Ask me anything."),
                () -> ChatSettings.mqttTypeStatus + " " + rows(chat) + " " + SupportDesk.log);
        return chat;
    }

    /** The texts of the chat list's rows. */
    static List<String> rows(ChatFragment chat) {
        List<String> texts = new ArrayList<>();
        for (TextView view : texts(chat)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    static List<TextView> texts(ChatFragment chat) {
        List<TextView> texts = new ArrayList<>();
        ListAdapter adapter = chat.messageList.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, chat.messageList), texts);
        }
        return texts;
    }

    /** Taps the last text of the chat rows that reads text. */
    static void tap(ChatFragment chat, String text) {
        TextView found = null;
        for (TextView view : texts(chat)) {
            found = view.getText().toString().equals(text) ? view : found;
        }
        found.performClick();
    }

    static void texts(View view, List<TextView> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void send(ChatFragment chat, String text) {
        chat.inputEdit.setText(text);
        chat.sendButton.performClick();
    }

    @Test
    public void helpOpensWithOneTabPerFaqSectionAndTheChatLast() {
        OPActivity help = openHelp();
        ClassifyFragment tabs = tabs(help);
        assertEquals(Arrays.asList("Events", "Help"), tabs.titles);
        assertEquals(2, tabs.tabContainer.getChildCount());
        assertTrue(tabs.fragments.get(0) instanceof FaqFragment);
        assertTrue(tabs.fragments.get(1) instanceof ChatFragment);
        View faqButton = help.findViewById(R.id.ib_op_faqlist);
        assertEquals(View.VISIBLE, faqButton.getVisibility());

        tabs.tabContainer.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.viewPager.getCurrentItem());
        assertEquals(View.GONE, faqButton.getVisibility());
        tabs.tabContainer.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, tabs.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, faqButton.getVisibility());
    }

    @Test
    public void faqRowsOpenTheirPagesTheBrowserWalksSectionsAndTypingSuggestsFaqs() {
        OPActivity help = openHelp();
        FaqFragment events = (FaqFragment) tabs(help).fragments.get(0);
        View row = events.listView.getAdapter().getView(0, null, events.listView);
        assertEquals("When does the event start?", ((TextView) row.findViewById(R.id.elva_card_title)).getText().toString());
        row.findViewById(R.id.ll_op_listview_item).performClick();
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(QAWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("faqid=301"));

        help.findViewById(R.id.ib_op_faqlist).performClick();
        FAQActivity faqs = open(FAQActivity.class, shadowOf(help).getNextStartedActivity());
        assertEquals("Account", ((FaqItem) faqs.listView.getAdapter().getItem(0)).answer);
        assertEquals(2, faqs.listView.getAdapter().getCount());
        faqs.listView.getAdapter().getView(0, null, faqs.listView).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, faqs.listView.getAdapter().getCount());
        assertEquals("How do I reset my password?", ((FaqItem) faqs.listView.getAdapter().getItem(0)).question);
        faqs.listView.getAdapter().getView(0, null, faqs.listView).performClick();
        Intent faqPage = shadowOf(faqs).getNextStartedActivity();
        assertTrue(faqPage.getStringExtra("url").endsWith("faqid=101"));

        ChatFragment chat = openChat(help);
        chat.inputEdit.setText("password");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, chat.faqList.getVisibility());
        assertEquals("How do I reset my password?", ((FaqItem) chat.faqList.getAdapter().getItem(0)).question);
        chat.inputEdit.setText("zzzq");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, chat.faqList.getVisibility());
    }

    @Test
    public void chatAsksTheBotThenTalksToAnAgentAndRates() throws Exception {
        OPActivity help = openHelp();
        ChatFragment chat = openChat(help);
        send(chat, "How do I reset my password?");
        await(() -> rows(chat).contains("Open settings and tap reset password."));
        assertTrue(rows(chat).contains("How do I reset my password?"));
        // The answer rates its FAQ, and its page link carries the SDK version and player.
        tap(chat, "Like it");
        await(() -> chat.pendingMessages.get(chat.pendingMessages.size() - 1).commentStatus == 2);
        assertFalse(rows(chat).contains("Like it"));
        tap(chat, "All FAQs");
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(QAWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("?sdkVersion=1.5.1&sdkVersionDetail=1.5.1.0&userId="));

        // A question the bot can't answer offers a quick reply to an agent.
        send(chat, "Something odd happened");
        await(() -> rows(chat).contains("Talk to an agent"));
        tap(chat, "Talk to an agent");
        await(() -> rows(chat).contains("An agent will answer you."));
        help.findViewById(R.id.tv_op_conversation).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(chat.isChatting());
        await(() -> rows(chat).contains("Hello, this is Mia from support. How can I help?"));
        send(chat, "My order is missing");
        await(() -> rows(chat).contains("We got: My order is missing"));
        // The agent's replies offer the reward, as the init's isReward allows.
        assertEquals(View.VISIBLE, help.findViewById(R.id.iv_conversation_reward).getVisibility());
        // The agent's picture shows in its row and opens full screen.
        send(chat, "Can you show me where?");
        await(() -> picture(chat) != null && picture(chat).getVisibility() == View.VISIBLE);
        View picture = picture(chat);
        await(picture::hasOnClickListeners);
        picture.performClick();
        assertEquals(View.VISIBLE, chat.photoView.getVisibility());
        chat.photoView.performClick();

        // The agent ends the conversation: the rating row follows, and its stars are sent.
        send(chat, "Thanks, bye");
        await(() -> chat.messages.get(chat.messages.size() - 1).voice == 10, () -> rows(chat) + " " + SupportDesk.log);
        SdkUtils.overlayView.submitResult(5, null, "");
        await(() -> rows(chat).contains("Thanks for rating 5 stars."), () -> rows(chat) + " " + SupportDesk.log);
        assertTrue(SupportDesk.log.contains("mqtt alice.chat.evaluate"));
    }

    /** The chat screen alone, opened from the reward dialog's link to an agent. */
    @Test
    public void pickedImageIsUploadedShownAndOpensFullScreen() throws Exception {
        OPActivity help = openHelp();
        openChat(help);
        help.findViewById(R.id.iv_conversation_reward).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_qa).performClick();
        ShadowLooper.idleMainLooper();
        ChatMainActivity screen = open(ChatMainActivity.class, shadowOf(help).getNextStartedActivity());
        assertSame(screen, SdkUtils.chatActivity);
        ChatFragment chat = screen.fragment;
        // It keeps the player's hint to talk to an agent; the conversation takes pictures.
        send(chat, "Something odd happened");
        await(() -> rows(chat).contains("Talk to an agent"));
        tap(chat, "Talk to an agent");
        await(() -> screen.findViewById(R.id.tv_op_conversation).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_op_conversation).performClick();
        assertEquals(View.VISIBLE, chat.albumButton.getVisibility());
        shadowOf(help.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState("mounted");
        File png = new File(help.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long sent = SupportDesk.log.stream().filter("mqtt chat.private"::equals).count();
        // the chat removes the file it sent once the row shows the picture
        long size = png.length();
        chat.albumButton.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(() -> ChatUploadHandler.files.size() == 1 && SupportDesk.log.stream().filter("mqtt chat.private"::equals).count() > sent);
        assertEquals(size, ChatUploadHandler.files.values().iterator().next().length);

        await(() -> image(chat.messageList) != null && image(chat.messageList).hasOnClickListeners());
        image(chat.messageList).performClick();
        assertEquals(View.VISIBLE, chat.photoView.getVisibility());
        assertNotNull(chat.photoView.getDrawable());
        chat.photoView.performClick();
        assertEquals(View.GONE, chat.photoView.getVisibility());
        // Sent once, by the chat screen alone.
        assertEquals(sent + 1, SupportDesk.log.stream().filter("mqtt chat.private"::equals).count());
    }

    /** A picture picked through the storage or downloads document provider resolves to its file. */
    @Test
    public void pickedDocumentsResolveToTheirFiles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String authority : new String[]{"com.android.externalstorage.documents", "com.android.providers.downloads.documents"}) {
            ProviderInfo provider = new ProviderInfo();
            provider.authority = authority;
            provider.packageName = activity.getPackageName();
            provider.name = authority;
            shadowOf(activity.getPackageManager()).addOrUpdateProvider(provider);
            shadowOf(activity.getPackageManager()).addIntentFilterForProvider(new ComponentName(provider.packageName, provider.name),
                    new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        assertEquals(Environment.getExternalStorageDirectory() + "/DCIM/shot.png", ImageLoadConfig.getPath(activity,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:DCIM/shot.png")));
        assertEquals("/storage/emulated/0/Download/shot.png", ImageLoadConfig.getPath(activity,
                DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:/storage/emulated/0/Download/shot.png")));
    }

    /** The picture of the chat's last row. */
    static View picture(ChatFragment chat) {
        ListAdapter adapter = chat.messageList.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, chat.messageList).findViewById(R.id.ab__msg_left_img);
    }

    static ProcessImageView image(View view) {
        if (view instanceof ProcessImageView && view.getVisibility() == View.VISIBLE) {
            return (ProcessImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ProcessImageView found = image(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void rewardDialogShowsTheBalanceAndSendsPoints() {
        OPActivity help = openHelp();
        openChat(help);
        help.findViewById(R.id.iv_conversation_reward).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        TextView balance = reward.findViewById(R.id.tv_reward_balance);
        await(() -> balance.getText().length() > 0);
        assertEquals("100", balance.getText().toString());
        assertEquals("50", ((TextView) reward.findViewById(R.id.tv_reward_two)).getText().toString());
        reward.findViewById(R.id.tv_reward_two).performClick();
        reward.findViewById(R.id.ib_reward_ok).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Reward sent", ShadowToast.getTextOfLatestToast());
        assertFalse(reward.isShowing());
    }

    @Test
    public void faqFeedbackIsPostedAndConfirmed() {
        OPActivity help = openHelp();
        ChatFragment chat = openChat(help);
        send(chat, "How do I reset my password?");
        await(() -> rows(chat).contains("Not helpful? Tell us"));
        tap(chat, "Not helpful? Tell us");
        ShadowLooper.idleMainLooper();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((TextView) feedback.findViewById(R.id.et_feedback_msg)).setText("The link is broken");
        feedback.findViewById(R.id.tv_feedback_yes).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ann: The link is broken"), SupportDesk.feedback.get("101"));
        assertFalse(feedback.isShowing());
    }

    @Test
    public void backLeavesTheChatWithALogout() {
        OPActivity help = openHelp();
        openChat(help);
        help.onBackPressed();
        assertTrue(help.isFinishing());
        assertNull(SdkUtils.overlayView);
        await(() -> SupportDesk.log.contains("mqtt logout"));
    }
}
