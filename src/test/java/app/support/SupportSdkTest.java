package app.support;

import static org.junit.Assert.*;

import android.app.Activity;

import alice.chat.message.UserMessageEvent;
import app.chat.SdkUtils;
import app.daltelio.task.HttpInitTask;
import app.facade.DataGateway;
import app.facade.FaqFacade;
import app.facade.SectionFacade;
import app.faq.model.FaqItem;
import app.mqtt.topic.ChatSettings;
import app.mqtt.topic.MqttTopic;
import app.ui.StatsReporter;
import com.ljoy.chatbot.ChatMainActivity;
import elva.message.ConfigHolder;
import elva.util.CommonUtil;
import elva.window.AppState;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The support SDK core: set-up, FAQ sync, chat session, local bot. */
@RunWith(RobolectricTestRunner.class)
public class SupportSdkTest {
    Activity game;
    ActivityController<ChatMainActivity> chatScreen;

    @Before
    public void setUp() throws Exception {
        SupportDesk.start();
        SupportDesk.initGetDown = false;
        ChatSettings.mqttPort = 1883;
        ChatSettings.gameUid = "";
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next test logs in anew, as after the desk has closed the session, with no chat screen. */
    @After
    public void tearDown() {
        if (ChatSettings.getInstance().mqttClient != null) {
            ChatSettings.getInstance().disconnect();
            await(() -> ChatSettings.mqttTypeStatus == 0);
        }
        if (chatScreen != null) {
            chatScreen.pause().stop().destroy();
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
        // The reports carry the device's network type.
        assertEquals("MOBILE", StatsReporter.commonParams.get("network_type"));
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
        chatScreen = Robolectric.buildActivity(ChatMainActivity.class).setup();
        assertSame(chatScreen.get(), SdkUtils.chatActivity);
        await(() -> ChatSettings.mqttTypeStatus == 5);
        ElvaLauncher.EventBus.INSTANCE.startTask(new UserMessageEvent("how to reset my password", "", false));
        await(() -> SupportDesk.log.contains("mqtt alice.message.chat") && !ChatSettings.pendingRequests.containsKey("alice.message.chat"));

        ChatSettings.getInstance().disconnect();
        assertNull(ChatSettings.getInstance().mqttClient);
        await(() -> ChatSettings.mqttTypeStatus == 0);
        ChatSettings.getInstance().reconnect(false);
        await(() -> ChatSettings.mqttTypeStatus == 5);
        assertEquals(2, SupportDesk.log.stream().filter("mqtt login"::equals).count());
    }

    @Test
    public void localBotSessionAnswersFromTheAimlFiles() {
        SupportDesk.aimlFile = "bot.aiml";
        try {
            setUpSdk();
            await(() -> ConfigHolder.useSession);
            chatScreen = Robolectric.buildActivity(ChatMainActivity.class).setup();
            ChatMainActivity chat = chatScreen.get();
            chat.fragment.inputEdit.setText("how do i reset my PASSWORD");
            chat.fragment.sendButton.performClick();
            await(() -> chat.fragment.pendingMessages.size() > 0
                    && "Open settings and tap reset password.".equals(chat.fragment.pendingMessages.get(chat.fragment.pendingMessages.size() - 1).msg));
            chat.fragment.inputEdit.setText("hello?");
            chat.fragment.sendButton.performClick();
            await(() -> "Ask me about your account or the events.".equals(chat.fragment.pendingMessages.get(chat.fragment.pendingMessages.size() - 1).msg));
        } finally {
            SupportDesk.aimlFile = "";
            ConfigHolder.useSession = false;
        }
    }
}
