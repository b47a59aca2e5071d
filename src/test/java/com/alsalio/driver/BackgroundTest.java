/*
 * Drives the app's background paths end to end against the backend that AppTestSupport starts. It
 * logs the d1 account in through the launch and login screens, fires the minute tick, and hands
 * the app's queued start requests to a MainService built by Robolectric. Push payloads go in
 * through PushManager.deliver, and results are read back from notifications, spoken texts, media
 * players, the local database and the backend's own state. The looper clock is moved forward by
 * hand for timed work such as the 30 s network alert and the 60 s position upload. The service
 * field is shared between the helpers and the @After method.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalio.android.user.activity.setting.MoreActivity;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.KeepPushConnectionOnActivity;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.service.MainService;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.MessageEntity;
import com.alsalio.normandie.service.MessageCenter;
import com.alsalio.normandie.service.UserAccountsService;
import com.baidu.tts.client.SpeechSynthesizer;
import com.igexin.sdk.PushManager;
import com.jiananda.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Services, push messages, location upload, voice alerts, update check, sync. */
@RunWith(AppTestRunner.class)
public class BackgroundTest extends AppTestSupport {

    /**
     * Each value is "latitude,longitude", as read back later from d1().lat and d1().lng. A test
     * writes one of them into the device.location system property before the app asks for a fix.
     */
    static final String HANGZHOU = "30.2906,120.2127", SHANGHAI = "31.1945,121.3205";

    /**
     * The service is created by the first start request that runServiceStarts finds. It stays null
     * when no request came, which loginAndStartService asserts against.
     */
    ServiceController<MainService> service;
    /**
     * Goes up by one for each startCommand, so every start request the service handles has its own
     * id.
     */
    int startId;

    /**
     * Runs after every test, including failed ones. Clearing the location keeps one test's fix out
     * of the next, and destroying the service lets its stop logic run.
     */
    @After
    public void stopService() {
        // Tests that leave no location property need no cleanup; clearing a missing property does
        // nothing.
        System.clearProperty("device.location");
        // A test that destroys the service itself sets the field back to null, so the service is
        // not destroyed twice.
        if (service != null) {
            service.destroy();
        }
    }

    // ---------- helpers ----------

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs d1 in from the start: the launch screen, the login screen, typing and clicking. */
    void login() {
        // The launch screen with no saved login is expected to start LoginActivity, which follow
        // then opens.
        Robolectric.buildActivity(KDLaunch.class).setup();
        LoginActivity login = follow(LoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        // The login request goes to the backend in the background. The looper clock has to keep
        // moving while it runs, which is why until is used here and not a single check.
        login.findViewById(R.id.login_button).performClick();
        assertTrue("logged in", until(() -> AppContext.getInstance().getUserSession().isLoggedIn(), 10000));
    }

    /** Runs each start request the app sent to MainService as Android would: the first creates it. */
    void runServiceStarts() {
        Intent i;
        // Reading the next started service takes it off the queue, so every pending request is
        // handled exactly once, whether or not it is for MainService.
        while ((i = shadowOf((android.app.Application) app()).getNextStartedService()) != null) {
            // Start requests for any other component are dropped here.
            if (!MainService.class.getName().equals(i.getComponent().getClassName())) {
                continue;
            }
            // Only the first MainService request calls create. Later requests reuse the same
            // instance and only call startCommand, as a running service would see them.
            if (service == null) {
                service = Robolectric.buildService(MainService.class, i).create();
            }
            // withIntent hands this request's intent to the existing controller, so onStartCommand
            // sees the action the app sent and not the first intent.
            service.withIntent(i).startCommand(0, ++startId);
        }
    }

    /** Logs in and starts the service by the minute tick, as the app does after a fresh login. */
    void loginAndStartService() {
        login();
        // The app only asks for its service from the minute tick after a login. Without this
        // broadcast no start request would be queued.
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Delivers the tick to the app's receiver so that its start request is queued before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        runServiceStarts();
        assertNotNull("MainService started", service);
    }

    static void push(String name, JSONObject body, boolean notify) throws Exception {
        // The nanoTime messageId differs between calls, so two pushes of the same kind still carry
        // different ids. The body is nested as a JSON object.
        JSONObject msg = new JSONObject().put("name", name).put("messageId", System.nanoTime())
                .put("messageState", 0).put("hasNotify", notify).put("body", body);
        // Only checks that the payload was accepted. How it is handled is checked by the caller,
        // through notifications, speech or saved rows.
        assertTrue(PushManager.deliver(msg.toString()));
    }

    static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null while no notification with that id is posted, which lets the until calls
        // poll on it.
        return shadowOf(nm).getNotification(id);
    }

    static String text(Notification n, String key) {
        CharSequence s = n.extras.getCharSequence(key);
        // A missing extra becomes an empty string, so assertions compare text and do not fail on
        // null.
        return s == null ? "" : s.toString();
    }

    static List<String> savedMessages() {
        List<String> texts = new ArrayList<>();
        // Loads every saved message row each time it is called, so it shows rows written after an
        // earlier call.
        for (MessageEntity m : AppComponents.getInstance().getDaoSession().getMessageEntityDao().loadAll()) {
            texts.add(m.getContent());
        }
        return texts;
    }

    static BackendState.Acct d1() {
        // Looks up the seed account with phone 13800000001, the same number login() types, in the
        // backend's current state.
        return BackendState.get().accountByPhone("13800000001");
    }

    /** The media player plays any sound in 100 ms (Robolectric knows no file's length). */
    static void soundsPlay() {
        // Every data source gets a duration of 100 ms and no preparation delay, so each sound
        // completes once the clock moves by 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    // ---------- 1. services ----------

    @Test
    public void servicesStartStopAndReceiveOrders() {
        // Set before login, because the service asks for a fix as soon as it starts.
        System.setProperty("device.location", HANGZHOU);
        loginAndStartService();
        MainService s = service.get();
        // The title comes from the last notification the service passed to startForeground.
        assertEquals("正常运行", text(shadowOf(s).getLastForegroundNotification(), Notification.EXTRA_TITLE));
        assertTrue(PushManager.getInstance().isRunning());
        // The push alias must match the backend uid of the logged-in account.
        assertEquals(d1().uid, PushManager.getInstance().getAlias());

        // 结束听单 / 开始听单 as the main screen sends them
        MainService.getInstance().stopReceivingOrders();
        // Stopping order reception sends the app's own start request to the service, and that
        // request leaves the foreground state and removes the NewOrderMessage handler.
        runServiceStarts();
        assertTrue(shadowOf(s).isForegroundStopped());
        assertFalse(MessageCenter.getInstance().hasHander("NewOrderMessage"));
        MainService.getInstance().startReceivingOrders();
        runServiceStarts();
        assertTrue(MessageCenter.getInstance().hasHander("NewOrderMessage"));
        assertFalse(shadowOf(s).isForegroundStopped());

        // a running service is not started again on the next tick
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Listing MainService as running lets the tick receiver see it as alive.
        running.service = new ComponentName(app(), MainService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        // With the service listed as running, the tick queues no start request at all.
        assertNull(shadowOf((android.app.Application) app()).getNextStartedService());

        // the launch screen with a saved login starts it too
        KDLaunch launch = Robolectric.buildActivity(KDLaunch.class).setup().get();
        // Opening the launch screen with a saved login is expected to queue a start request for
        // MainService.
        Intent start = shadowOf((android.app.Application) app()).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        // The launch screen finishes on its own after a delay, so the clock is moved forward until
        // it does.
        assertTrue(until(launch::isFinishing, 5000));

        // The driver's logout in 更多 stops it, and push with it.
        MainActivity main = follow(MainActivity.class, 5000);
        // Reaches the logout button through the user center and then the 更多 screen.
        main.findViewById(R.id.to_user_center).performClick();
        main.findViewById(R.id.more_tv).performClick();
        follow(MoreActivity.class, 5000).findViewById(R.id.more_logout).performClick();
        assertTrue(until(() -> !AppContext.getInstance().getUserSession().isLoggedIn(), 10000));
        // Runs any posts that the logout left on the main looper before their start requests are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        runServiceStarts();
        // Logout makes the service stop itself through a start request, which runServiceStarts
        // delivers.
        assertTrue(shadowOf(s).isStoppedBySelf());
        // Robolectric does not destroy a service that stopped itself, so the test destroys it
        // here. Nulling the field keeps @After from destroying it again.
        service.destroy();
        service = null;
        assertFalse(PushManager.getInstance().isRunning());
    }

    @Test
    public void networkLostForThirtySecondsRaisesTheAlert() {
        soundsPlay();
        loginAndStartService();
        // The app is shown to be in the background, since the alert being tested is only checked
        // in that state.
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network together with the CONNECTIVITY_ACTION broadcast makes the app see
        // the network as lost.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SpeechSynthesizer.clearSpokenTexts();
        // Empties the queue of started activities, so only activities started after the network
        // loss are checked below.
        while (nextStarted() != null) {
        }

        // After 29 s nothing must have started. One more second, 30 s in total, must start the
        // reconnect screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent reconnect = nextStarted();
        assertEquals(KeepPushConnectionOnActivity.class.getName(), reconnect.getComponent().getClassName());
        // Speech runs on background work, so this waits in real time while the clock moves.
        until(() -> !SpeechSynthesizer.getSpokenTexts().isEmpty(), 3000);
        assertTrue(SpeechSynthesizer.getSpokenTexts().get(0).endsWith("网络异常，请开启应用"));
        KeepPushConnectionOnActivity screen = launch(KeepPushConnectionOnActivity.class, reconnect);
        // The reconnect screen has to close itself within 3 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }

    // ---------- 2. push messages ----------

    @Test
    public void pushMessagesAreHandledByTheirKind() throws Exception {
        soundsPlay();
        loginAndStartService();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps the shadow of every player created from here on, so the ring count and the
        // released state can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SpeechSynthesizer.clearSpokenTexts();
        // The group content is itself a JSON string inside the body, not a nested object.
        push("GroupOpMessage", new JSONObject().put("op", 5).put("groupId", "7")
                .put("content", new JSONObject().put("groupName", "东站").toString()), true);
        push("GenericMessage", new JSONObject().put("type", 1).put("message", "批次B7已分配给您"), true);
        push("SystemMessage", new JSONObject().put("message", "今晚十点系统维护").put("isSpeak", true)
                .put("speakContent", "今晚十点系统维护").put("ringNum", 2), true);
        // The ids are the ones the app posts these two kinds under; the wait only makes sure both
        // are posted before their texts are read.
        until(() -> notification(0x1013) != null && notification(0x10001) != null, 5000);
        assertEquals("加入车队", text(notification(0x1013), Notification.EXTRA_TITLE));
        // The saved text is built by the app from the group name 东站, not copied from the payload.
        until(() -> savedMessages().contains("您好！你已成功添加入东站车队。"), 5000);
        assertTrue(savedMessages().toString(), savedMessages().contains("您好！你已成功添加入东站车队。"));
        assertTrue(until(() -> savedMessages().contains("今晚十点系统维护"), 5000));
        assertTrue(until(() -> SpeechSynthesizer.getSpokenTexts().contains("今晚十点系统维护"), 5000));
        // The system message's notification is read by its computed id, 1 << 16 | 1.
        assertEquals("今晚十点系统维护", text(notification(1 << 16 | 1), Notification.EXTRA_TEXT));
        // the ring played twice before the speech, and each player was let go
        assertEquals(2, players.size());
        // END means release() was called on each player after it finished.
        for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState());

        // a payload that is no message at all is dropped; the next one still arrives
        assertTrue(PushManager.deliver("{\"name\":\"GroupOpMessage\",\"body\":"));
        // If the truncated payload above had broken the handler, this later message would never
        // reach its notification.
        push("GenericMessage", new JSONObject().put("type", 3).put("message", "批次B7已到站"), true);
        assertTrue(until(() -> "批次B7已到站".equals(text(notification(0x10001), Notification.EXTRA_TEXT)), 5000));
    }

    @Test
    public void orderStateMessageForATakenOrderNotifies() throws Exception {
        loginAndStartService();
        // Takes the first order of the backend seed, so the state push refers to an order the
        // backend knows.
        BackendState.Order order = BackendState.get().orders.get(0);
        push("OrderStateMessage", new JSONObject().put("state", 2).put("orderid", order.id), true);
        assertTrue(until(() -> notification(4099) != null, 5000));
        assertEquals("获得一条新订单", text(notification(4099), Notification.EXTRA_TEXT));
    }

    @Test
    public void sendLogFileUploadsTheLog() throws Exception {
        // The upload target is a fresh temporary directory, so the files found there come only
        // from this test.
        File store = Files.createTempDirectory("oss").toFile();
        System.setProperty("oss.dir", store.getPath());
        loginAndStartService();
        // The plain string, which is not JSON, is the command that starts the log upload.
        assertTrue(PushManager.deliver("sendLogFile"));
        File logs = new File(store, "demo-logs");
        // Waits for demo-logs, a subfolder inside it, and a file inside that subfolder. Each step
        // is checked before listing the next, so an empty folder makes the check false rather than
        // throwing.
        assertTrue(until(() -> logs.exists() && logs.list().length > 0 && logs.listFiles()[0].list().length > 0, 5000));
        File uploaded = logs.listFiles()[0].listFiles()[0];
        assertTrue(uploaded.getName().endsWith("alsalio.log"));
        // Gives the upload some time to finish writing, because the file may already exist before
        // its content is complete.
        until(() -> false, 500);
        assertTrue(new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8).contains("手机型号"));
    }

    // ---------- 3. location upload ----------

    @Test
    public void positionIsUploadedEveryMinuteOnDuty() {
        System.setProperty("device.location", HANGZHOU);
        loginAndStartService();
        // The exact == comparison works because the backend keeps the number parsed from the same
        // string literal.
        assertTrue(until(() -> d1().lat == 30.2906, 5000));
        assertEquals(120.2127, d1().lng, 1e-9);
        assertEquals("杭州市", AppContext.getInstance().getCityModule().getCityName());

        System.setProperty("device.location", SHANGHAI);
        // A minute of looper time triggers the next upload, which now reads the Shanghai fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(until(() -> d1().lat == 31.1945, 5000));
        assertEquals("上海市", AppContext.getInstance().getCityModule().getCityName());

        // no fix at all (AMap and Baidu both fail): the backend keeps the last position
        System.clearProperty("device.location");
        // With the property cleared neither locator finds a fix, so the scheduled upload sends
        // nothing new.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Waits a real second, so that a late upload would have reached the backend before the
        // check.
        until(() -> false, 1000);
        assertEquals(31.1945, d1().lat, 1e-9);
    }

    // ---------- 4. voice alerts ----------

    static JSONObject newOrder(String id) throws Exception {
        // deliveryTime is in epoch seconds: the current time plus 86400 s, one day ahead.
        int tomorrow = (int) (System.currentTimeMillis() / 1000) + 86400;
        JSONArray stops = new JSONArray().put(new JSONObject().put("id", 1).put("name", "杭州东站"))
                .put(new JSONObject().put("id", 2).put("name", "上海虹桥站"));
        // The address list is a JSON string of two stops, and the spoken text must mention both
        // names.
        return new JSONObject().put("content", new JSONObject().put("orderid", id).put("orderNumber", "N" + id)
                .put("state", 1).put("type", 1).put("price", 800).put("deliveryTime", tomorrow)
                .put("addressList", stops.toString()));
    }

    @Test
    public void newOrderAlertFollowsTheVoiceAndVibrateSwitches() throws Exception {
        soundsPlay();
        loginAndStartService();
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        SpeechSynthesizer.clearSpokenTexts();
        // hasNotify is false, so the alert checked here comes from the voice and vibration path.
        push("NewOrderMessage", newOrder("v1"), false);
        assertTrue(until(() -> !SpeechSynthesizer.getSpokenTexts().isEmpty(), 5000));
        String spoken = SpeechSynthesizer.getSpokenTexts().get(0);
        assertTrue(spoken, spoken.contains("整车") && spoken.contains("从杭州东站到上海虹桥站") && spoken.contains("运费800元"));
        // The vibration pattern repeats from index 2 while the order is announced.
        assertEquals(2, shadowOf(vibrator).getRepeat());
        // the alert's vibration stops once the order is spoken
        assertTrue(until(() -> !shadowOf(vibrator).isVibrating(), 5000));

        // voice off in the settings: it only vibrates, once
        PreferenceUtil.put("novo", "2");
        // The "novo" preference set above is read when the next order arrives.
        SpeechSynthesizer.clearSpokenTexts();
        push("NewOrderMessage", newOrder("v2"), false);
        // A repeat of -1 means the pattern runs once, with no speech.
        assertTrue(until(() -> shadowOf(vibrator).getRepeat() == -1, 5000));
        // Waits 1.5 s, so speech that would come late is ruled out before the empty check.
        until(() -> false, 1500);
        assertTrue(SpeechSynthesizer.getSpokenTexts().isEmpty());
    }

    // ---------- 5. update check ----------

    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloads() throws Exception {
        loginAndStartService();
        MainActivity main = follow(MainActivity.class, 5000);
        // The update check runs after MainActivity opens and shows its result as a dialog.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog update = ShadowDialog.getLatestDialog();
        String shown = screenText(update);
        assertTrue(shown, shown.contains("听单时语音播报订单详情"));
        // clickText needs an exact label match, so no other view that merely contains the text is
        // clicked.
        clickText(update, "升级");
        Intent install = null;
        // Polls for up to 8 s, roughly every 200 ms, and skips any started activity that is not an
        // ACTION_VIEW.
        for (long end = System.currentTimeMillis() + 8000; install == null && System.currentTimeMillis() < end; ) {
            until(() -> false, 200);
            Intent i = nextStarted();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install = i;
        }
        assertNotNull("install screen", install);
        // The downloaded file must hold exactly the bytes of the backend's app record, which shows
        // the file came from the backend.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals(BackendState.get().app.toString(), new String(apk, StandardCharsets.UTF_8));
        assertFalse(main.isFinishing());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // versionCode gets the value of getUserType(), and the test expects no update dialog after
        // that.
        BackendState.get().app.put("versionCode", AbsApplication.instance.getUserType());
        loginAndStartService();
        follow(MainActivity.class, 5000);
        // Waits 2 s so that a late dialog would already be showing.
        until(() -> false, 2000);
        Dialog d = ShadowDialog.getLatestDialog();
        // Either no dialog was shown at all, or whatever was shown is not the update dialog.
        assertTrue(d == null || !screenText(d).contains("升级"));
    }

    /**
     * Unlike screenText(View) in AppTestSupport, this walk ignores visibility and adds empty texts
     * too.
     */
    static String screenText(Dialog d) {
        StringBuilder sb = new StringBuilder();
        collectText(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void collectText(android.view.View v, StringBuilder sb) {
        // Buttons and fields subclass TextView, so their labels are collected as well.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectText(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static void clickText(Dialog d, String label) {
        ArrayList<android.view.View> views = new ArrayList<>();
        // findViewsWithText matches on containment and ignores case, so it can return more views
        // than wanted.
        d.getWindow().getDecorView().findViewsWithText(views, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Keeps only views whose whole text equals the label. Every view left is a TextView, which
        // makes the cast hold.
        views.removeIf(v -> !label.equals(((android.widget.TextView) v).getText().toString()));
        assertFalse("button " + label, views.isEmpty());
        views.get(0).performClick();
    }

    // ---------- 7. sync and accounts ----------

    @Test
    public void citiesAndAdsAreSyncedAtStart() {
        // No login comes first: the city and ad sync runs as the app starts.
        assertTrue(until(() -> cityNames().contains("上海") && cityNames().contains("杭州"), 5000));
        assertTrue(until(() -> PreferenceUtil.get("").contains("ad1.png"), 5000));
        // One sync at start lists each city once.
        until(() -> false, 1000);
        // The list size equals the set size only when no city name is listed twice.
        assertEquals(cityNames().toString(), new java.util.HashSet<>(cityNames()).size(), cityNames().size());
        // a character with no known initial adds nothing to a city's initials
        for (com.alsalio.normandie.database.CityEntity c : AppComponents.getInstance().getDaoSession().getCityEntityDao().loadAll()) {
            // The pinyin is shown as the failure message, so a failure tells which city was wrong.
            assertFalse(c.getPinyin(), c.getPinyin().contains("NULL"));
        }
    }

    /**
     * Reads the local city table afresh on every call.
     */
    static List<String> cityNames() {
        List<String> names = new ArrayList<>();
        for (com.alsalio.normandie.database.CityEntity c : AppComponents.getInstance().getDaoSession().getCityEntityDao().loadAll()) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void accountsServiceHandsOutTheAuthenticator() {
        UserAccountsService accounts = Robolectric.buildService(UserAccountsService.class).create().get();
        // Only the authenticator action gets a binder; any other action gets null.
        assertNotNull(accounts.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        assertNull(accounts.onBind(new Intent("other")));
    }
}
