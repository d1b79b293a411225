package app.support;

import static org.junit.Assert.*;

import android.app.Activity;

import alice.chat.message.LikeRequest;
import alice.chat.message.UserMessageEvent;
import app.daltelio.task.HttpInitTask;
import app.facade.DataGateway;
import app.facade.FaqFacade;
import app.facade.SectionFacade;
import app.faq.feedback.FeedbackLikeTask;
import app.faq.model.FaqItem;
import app.mqtt.topic.ChatSettings;
import app.mqtt.topic.MqttTopic;
import app.reward.ReadBalanceRequest;
import app.reward.SendRewardRequest;
import com.ljoy.chatbot.ChatMainActivity;
import elva.message.ConfigHolder;
import elva.util.CommonUtil;
import elva.window.AppState;
import elva.window.DialogManager;
import elva.window.ElvaLauncher;
import host.support.SupportDesk;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The support SDK core (issue 9): set-up, FAQ sync, chat session, feedback and rewards. */
@RunWith(RobolectricTestRunner.class)
public class SupportSdkTest {
    Activity game;

    @Before
    public void setUp() throws Exception {
        SupportDesk.start();
        SupportDesk.initGetDown = false;
        ChatSettings.mqttPort = 1883;
        ChatSettings.gameUid = "";
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next test logs in anew, as after the desk has closed the session. */
    @After
    public void tearDown() {
        if (ChatSettings.getInstance().mqttClient != null) {
            ChatSettings.getInstance().disconnect();
            await(() -> ChatSettings.mqttTypeStatus == 0);
        }
        awaitSyncsEnd();
    }

    /**
     * The SDK's FAQ syncs end before a test does: Robolectric resets the prefs under a sync that
     * is still writing, its commit never returns, and the download lock it holds stops the next
     * test's syncs.
     */
    public static void awaitSyncsEnd() {
        await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith("elva.faq.task.") || frame.getMethodName().equals("downloadFile")));
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Set the SDK up as ZlSdkManager.init does and wait for its config init. */
    void setUpSdk() {
        long fetched = SupportDesk.log.stream().filter("GET /elva/api/initget"::equals).count();
        assertTrue(new AnalyticsTracker().initialize(game, null, true));
        await(() -> SupportDesk.log.stream().filter("GET /elva/api/initget"::equals).count() > fetched
                && ChatSettings.mqttPort == SupportDesk.MQTT_PORT);
    }

    @Test
    public void setUpFetchesTheConfigFromTheService() {
        setUpSdk();
        assertTrue(SupportDesk.log.contains("GET /elva/api/initget"));
        assertEquals("127.0.0.1", ChatSettings.serverHost);
        assertEquals(SupportDesk.BASE + "/elva/api/faqs", ChatSettings.gameUid);
        assertEquals("elva", MqttTopic.TOPIC);
        assertEquals("gp_app_key_1", AppState.instance.titleInfo.getAppKey());
    }

    @Test
    public void failedConfigFetchFallsBackToThePostInit() {
        setUpSdk();
        SupportDesk.initGetDown = true;
        ChatSettings.mqttPort = 1883;
        // The POST fallback goes to the SDK domain setting.
        AppState.instance.serverDomain = SupportDesk.HOST + ":" + SupportDesk.HTTP_PORT;
        ElvaLauncher.EventBus.INSTANCE.startWithContext(game);
        await(() -> ChatSettings.mqttPort == SupportDesk.MQTT_PORT);
        assertTrue(SupportDesk.log.contains("POST /elva/api/init"));
    }

    @Test
    public void faqListsAreSyncedIntoSqliteAndSearchable() {
        setUpSdk();
        await(() -> new File(AppState.instance.dataPath + "json/faq/en/faq.json").exists());
        SectionFacade sections = new SectionFacade();
        await(() -> sections.getSectionList("s1") != null && sections.getSectionList("s1").size() == 2);
        assertEquals(2, sections.repo.getMenu().size());
        await(() -> new FaqFacade().checkReady() && new FaqFacade().faqStore.getFaqBySection("op1").size() == 1);
        await(() -> new DataGateway().repo.getMenu().size() == 1);
        List<FaqItem> found = sections.search("password");
        assertEquals("101", found.get(0).id);
    }

    @Test
    public void chatLogsInSendsAndReconnects() {
        setUpSdk();
        ChatMainActivity chat = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        await(() -> ChatSettings.mqttTypeStatus == 5);
        ElvaLauncher.EventBus.INSTANCE.startTask(new UserMessageEvent("how to reset my password", "", false));
        await(() -> SupportDesk.log.contains("mqtt alice.message.chat") && !ChatSettings.pendingRequests.containsKey("alice.message.chat"));

        ChatSettings.getInstance().disconnect();
        assertNull(ChatSettings.getInstance().mqttClient);
        await(() -> ChatSettings.mqttTypeStatus == 0);
        ChatSettings.getInstance().reconnect(false);
        await(() -> ChatSettings.mqttTypeStatus == 5);
        assertEquals(2, SupportDesk.log.stream().filter("mqtt login"::equals).count());
        chat.finish();
    }

    @Test
    public void localBotSessionAnswersFromTheAimlFiles() {
        SupportDesk.aimlFile = "bot.aiml";
        try {
            setUpSdk();
            await(() -> ConfigHolder.useSession);
            ChatMainActivity chat = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
            chat.fragment.inputEdit.setText("how do i reset my PASSWORD");
            chat.fragment.sendButton.performClick();
            await(() -> chat.fragment.pendingMessages.size() > 0
                    && "Open settings and tap reset password.".equals(chat.fragment.pendingMessages.get(chat.fragment.pendingMessages.size() - 1).msg));
            chat.fragment.inputEdit.setText("hello?");
            chat.fragment.sendButton.performClick();
            await(() -> "Ask me about your account or the events.".equals(chat.fragment.pendingMessages.get(chat.fragment.pendingMessages.size() - 1).msg));
            chat.finish();
        } finally {
            SupportDesk.aimlFile = "";
            ConfigHolder.useSession = false;
        }
    }

    @Test
    public void feedbackIsPostedAndRewardsReadAndSent() throws Exception {
        setUpSdk();
        assertTrue(new FeedbackLikeTask("101", "Did not help", "reset").submitLike().contains("true"));
        assertTrue(SupportDesk.feedback.get("101").contains("Did not help"));
        assertTrue(new FeedbackLikeTask("999", "x", "").submitLike().contains("false"));

        Robolectric.buildActivity(ChatMainActivity.class).setup();
        await(() -> ChatSettings.mqttTypeStatus == 5);
        ElvaLauncher.EventBus.INSTANCE.startTask(new LikeRequest("1", "1700000000000"));
        await(() -> !ChatSettings.pendingRequests.containsKey("alice.faq.like"));
        DialogManager.pendingOptions = null;
        DialogManager.pendingResult = null;
        ElvaLauncher.EventBus.INSTANCE.startTask(new ReadBalanceRequest());
        await(() -> DialogManager.pendingOptions != null);
        int balance = Integer.parseInt(DialogManager.pendingOptions.getString("balance"));
        ElvaLauncher.EventBus.INSTANCE.startTask(new SendRewardRequest("10"));
        await(() -> DialogManager.pendingResult != null);
        assertEquals("200", DialogManager.pendingResult.getString("status_code"));
        assertEquals(String.valueOf(balance - 10), DialogManager.pendingResult.getString("balance"));
        DialogManager.pendingResult = null;
        ElvaLauncher.EventBus.INSTANCE.startTask(new SendRewardRequest(String.valueOf(balance)));
        await(() -> DialogManager.pendingResult != null);
        assertEquals("400", DialogManager.pendingResult.getString("status_code"));
    }
}
