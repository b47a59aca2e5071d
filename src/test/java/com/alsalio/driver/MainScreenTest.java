/*
 * Drives the driver app's main screen end to end under Robolectric. Each test seeds the shared
 * backend state, logs in through the launch and login screens, and then acts on the main screen
 * with clicks, touch drags and pushed messages. It checks what the views show and what the backend
 * recorded. Setup gives the installed package a signature and fixes the device location. Teardown
 * clears that location and the static screen reference, and destroys the service and order manager
 * that a login started. `until` draws the shown screen on every poll, so its animations advance
 * while a test waits.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.android.user.activity.message.MessageCenterActivity;
import com.alsalio.android.user.activity.setting.MoreActivity;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.DriverDetailActivity;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.RecommendActivity;
import com.alsalio.driver.activity.RobOrderDetailActivity;
import com.alsalio.driver.activity.account.AccountActivity;
import com.alsalio.driver.fragment.MainActivityAppointOrderListFragment;
import com.alsalio.driver.fragment.MainActivityOrderListFragment;
import com.alsalio.normandie.ui.widget.newlist.BaseRecyclerAdapter;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.driver.service.MainService;
import com.alsalio.normandie.activity.config.TestConvertActivity;
import com.igexin.sdk.PushManager;
import com.jiananda.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The main screen after a login. */
@RunWith(AppTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /**
     * The MainService controller created by `login`. It stays null until a test logs in, and
     * teardown uses that to decide whether the service and the order manager need destroying.
     */
    ServiceController<MainService> service;

    @Before
    public void atThePeoplesSquare() throws Exception {
        // The fix is a latitude,longitude pair. Every test starts from the same point, and the
        // platform-tab test's distance expectations are measured from it.
        System.setProperty("device.location", "31.2304,121.4737");
        // An installed app is signed: the main screen logs its certificate's fingerprint.
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SIGNATURES);
        // Replaces the package's signatures with a single certificate and reinstalls the record in
        // the shadow package manager. Without this the fingerprint lookup would find no signature
        // to read.
        info.signatures = new Signature[]{new Signature("30820122")};
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @After
    public void stopService() {
        // Cleared so that later test classes do not inherit this location.
        System.clearProperty("device.location");
        // Dropping the reference stops `until` from drawing an activity left over from an earlier
        // test.
        shown = null;
        // Only a test that got as far as starting the service has anything to destroy. The service
        // and the order manager are torn down together.
        if (service != null) {
            service.destroy();
            OrderManager.getInstance().destroy();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The backend record of the driver these tests log in as. Tests change its fields to alter
     * what the backend answers, and read them to check what the app sent.
     */
    static BackendState.Acct d1() {
        return BackendState.get().account("d1");
    }

    /**
     * The activity `until` draws. `login` sets it and teardown clears it.
     */
    static MainActivity shown;
    /**
     * One 320 by 480 bitmap is reused for every draw, so polling allocates no frames. Its pixels
     * are never read.
     */
    static Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);

    /**
     * Lets the main looper's clock run on in 100 ms steps while background threads work, drawing the main screen
     * each step as the display would, so that its slides and spinners move on.
     */
    public static boolean until(BooleanSupplier condition, long millis) {
        return AppTestSupport.until(() -> {
            if (shown != null) {
                // The frame is drawn before the condition is checked, so each check sees the views
                // as they stand after that frame.
                shown.getWindow().getDecorView().draw(new Canvas(frame));
            }
            return condition.getAsBoolean();
        }, millis);
    }

    /**
     * Logs in from the launch screen. The push service the app starts (on the minute tick) is created before the
     * main screen opens, as Android would have it running by then.
     */
    MainActivity login(String phone, String password) {
        // The launch screen moves on to the login screen by itself; `follow` waits up to 5 s for
        // it.
        Robolectric.buildActivity(KDLaunch.class).setup();
        LoginActivity login = follow(LoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // A one-element array, because the lambda can capture only effectively final locals.
        Intent[] main = new Intent[1];
        assertTrue("main screen started", waitFor(() -> {
            Intent i;
            // Drains every started intent and keeps the last one aimed at MainActivity, so intents
            // started earlier by the launch or login screens do not end the search.
            while ((i = nextStarted()) != null) {
                if (MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                    main[0] = i;
                }
            }
            return main[0] != null;
        }, 10000));
        service = startMainService();
        assertNotNull("MainService started", service);
        // Launching from the very intent the login sent keeps its extras. Assigning `shown` here
        // is also what makes `until` start drawing the main screen.
        shown = launch(MainActivity.class, main[0]);
        return shown;
    }

    static String text(MainActivity main, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Drags the off-duty panel up (出车): down, move and up on its content, as a finger would. */
    static void slideUp(MainActivity main) {
        View panel = main.findViewById(R.id.welcome_scroll_rl);
        // One gesture: down at y 400, moves to 200 and then 0, and up at 0, 50 ms apart. That is a
        // 400-pixel upward drag in 150 ms with x held at 10.
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 0, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    static MainActivity onDuty(MainActivity main) {
        // Waits for 已下班 first so the drag lands on a panel that is already showing. The on-duty
        // title is matched by prefix because a car state can follow after a dash, as in 上班中—满载.
        assertTrue("off duty at first", until(() -> "已下班".equals(text(main, R.id.main_title)), 5000));
        slideUp(main);
        assertTrue("on duty", until(() -> text(main, R.id.main_title).startsWith("上班中"), 5000));
        return main;
    }

    /** The list of the 平台单 (0) or 指派单 (1) tab, shown and laid out. */
    static RecyclerView list(MainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page);
        // Idling lets the pager attach the selected page's fragment before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 selects the platform list fragment; any other page selects the appointed-order
        // fragment.
        Class<?> type = page == 0 ? MainActivityOrderListFragment.class : MainActivityAppointOrderListFragment.class;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.myshoplist);
                // Measured and laid out at exactly 320 by 400. Without a layout the RecyclerView
                // creates no view holders, so `findViewHolderForAdapterPosition` and the row texts
                // would find nothing.
                list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 320, 400);
                return list;
            }
        }
        // Reached when no attached fragment has the page's type.
        throw new AssertionError("no tab " + page);
    }

    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Depth-first search for the first TextView whose text equals `text` exactly. If its
            // click returns false, the loop in the parent goes on to try later matches.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The orders the list of a tab holds, each once. */
    static java.util.Set<String> orderIds(RecyclerView list) {
        // A set, so an order bound twice counts once. The paging test compares this with the raw
        // row count to catch duplicates.
        java.util.Set<String> ids = new java.util.HashSet<String>();
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        // A list with no adapter yields an empty set.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = i < adapter.getItemCount() - 1 ? adapter.getItem(i) : null; // the last row is the footer
            if (item instanceof OrderEntity) {
                ids.add(((OrderEntity) item).getOrderid());
            }
        }
        return ids;
    }

    static int count(RecyclerView list) {
        // Unlike `orderIds`, this includes the footer row and any duplicates.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts of the dialogs showing now. */
    static String latestDialogText() {
        // Joins the texts of every dialog still showing, not only the newest, in view-tree order
        // with one line per TextView.
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in Robolectric's shown list, so only those still showing are
            // read.
            if (d.isShowing()) {
                collect(d.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first showing dialog whose tree holds the view id, and fails the test if there
     * is none.
     */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog");
    }

    static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Buttons are TextViews, so their labels are collected too. That is why the tests can
            // wait for 确定 to know a dialog is up.
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    // ---------- jobs ----------

    @Test
    public void orderTabsListAssignedOrdersTenAPageAndOpenARow() {
        // Eleven assigned orders in state 2 for d1. The assertion messages count 13, so two come
        // from the seeded state, which pages as 10 and then 3.
        for (int n = 0; n < 11; n++) {
            BackendState.Order o = new BackendState.Order();
            o.id = "a" + n;
            o.number = "KD20" + n;
            o.state = 2;
            o.driver = "d1";
            o.shipper = "s1";
            o.from = "上海市徐汇区";
            o.to = "上海市静安区";
            o.created = BackendState.now();
            BackendState.get().orders.add(o);
        }
        // The lists are checked with the driver on duty.
        MainActivity main = onDuty(login("13800000001", "123456"));
        String tabs = screenText(main);
        assertTrue(tabs, tabs.contains("平台单") && tabs.contains("指派单"));

        // `list` finds and lays out the tab again on each poll, so rows bound by later loads are
        // counted.
        assertTrue("first page: 10 of the 13 assigned", until(() -> orderIds(list(main, 1)).size() == 10, 8000));
        // Scrolling far past the end brings the footer into view, which asks for the next page.
        list(main, 1).scrollBy(0, 10000);
        assertTrue("load more: the other 3", until(() -> orderIds(list(main, 1)).size() == 13, 8000));
        // 13 orders plus one footer row gives 14. A page loaded twice would raise this count while
        // `orderIds` still read 13.
        assertEquals("each once, and the footer", 14, count(list(main, 1)));

        // Scrolls back so that position 0 has a bound view holder to tap.
        list(main, 1).scrollToPosition(0);
        list(main, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(RobOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the tapped order as the serializable extra "order".
        assertNotNull(open.getSerializableExtra("order"));
    }

    /**
     * Drags the 平台单 list down and lets go, as a finger would. Robolectric runs the spinner's view animation but,
     * unlike Android, does not tell the view that it ended, which is what starts the refresh; the test does.
     */
    static void pullDown(View pull) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The pull goes down at y 10, makes six moves to y 30, 90 and so on up to 330, timed at t
        // plus y, and lifts at 330. That is a 320-pixel drag.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 330; y += 60) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 330, 0));
        // A condition that is never true simply lets 300 ms pass while drawing frames, so the
        // spinner's animation plays out.
        until(() -> false, 300);
        // Reflection reaches the layout's private `mCircleView` and the protected
        // `View.onAnimationEnd`. A library that renames the field fails here with
        // NoSuchFieldException.
        java.lang.reflect.Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        java.lang.reflect.Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        ended.invoke(circle.get(pull));
    }

    /**
     * Adds an open order in state 1 with no driver, picked up at the given coordinates.
     * `deliveryTime` is in the same seconds as `BackendState.now()`.
     */
    static BackendState.Order waiting(String id, String from, double lat, double lng, long deliveryTime) {
        BackendState.Order o = new BackendState.Order();
        o.id = id;
        o.number = "KD" + id;
        o.state = 1;
        o.shipper = "s1";
        o.from = from;
        o.to = "上海市虹口区四川北路";
        o.lat = lat;
        o.lng = lng;
        o.created = BackendState.now();
        o.deliveryTime = deliveryTime;
        BackendState.get().orders.add(o);
        return o;
    }

    @Test
    public void pullingThePlatformTabListsTheNearbyOpenOrders() throws Exception {
        // The distance limit is sent as the string "5", not as a number.
        d1().settings = "{\"maxKm\":\"5\"}"; // 最远接单距离 5公里
        // `BackendState.now()` counts seconds, so adding 86400 gives the same time one day later.
        long tomorrow = BackendState.now() + 86400;
        waiting("n1", "上海市黄浦区南京东路", 31.2350, 121.4800, tomorrow);
        waiting("far", "北京市东城区王府井", 39.9140, 116.4100, tomorrow);
        // This order's delivery time passed a minute ago, which keeps it off the list.
        waiting("late", "上海市黄浦区福州路", 31.2340, 121.4760, BackendState.now() - 60);
        MainActivity main = onDuty(login("13800000001", "123456"));
        RecyclerView list = list(main, 0);
        // The tab starts empty on duty; only the pull loads it.
        assertTrue(orderIds(list).isEmpty());
        // The SwipeRefreshLayout is the list's direct parent, so that is where the drag is sent.
        pullDown((View) list.getParent());
        // o2 (1.8 km) and n1 wait within 5 km; o1 is 5.9 km away, "far" in Beijing, "late" past its delivery time;
        // o6 and o7 are in a TMS batch, o3-o5 are taken or cancelled
        assertTrue("the open orders near the driver", until(() -> orderIds(list).equals(new java.util.HashSet<String>(java.util.Arrays.asList("o2", "n1"))), 8000));
        // the rows show on the next frame
        assertTrue(screenText(main), waitFor(() -> screenText(main).contains("上海市黄浦区南京东路"), 2000));
        // on a phone's taller list each row is as high as its content, so both show at once
        laidOut(list);
        String rows = screenText(list);
        // Both pickup addresses must be on screen in the same laid-out pass.
        assertTrue(rows, rows.contains("上海市黄浦区南京东路") && rows.contains("上海市静安区南京西路"));
    }

    @Test
    public void carStateBarSendsTheStateAndHalfLoadAsksWeightAndVolume() {
        MainActivity main = onDuty(login("13800000001", "123456"));
        // A tap on 满载 should save car state 1 on the backend, append the state to the title, and
        // show the 设置成功 toast.
        main.findViewById(R.id.full_state_tv).performClick();
        assertTrue("满载 saved", until(() -> d1().carState == 1 && text(main, R.id.main_title).equals("上班中—满载"), 5000));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.half_state_tv).performClick();
        // Waits for the dialog's 确定 button text, which shows that the weight and volume dialog is
        // up.
        assertTrue(until(() -> latestDialogText().contains("确定"), 3000));
        Dialog dialog = dialogWith(R.id.input_weight);
        ((EditText) dialog.findViewById(R.id.input_weight)).setText("5");
        ((EditText) dialog.findViewById(R.id.input_volume)).setText("2");
        dialog.findViewById(R.id.right_button).performClick();
        // The backend receives weight and volume as the numbers 5 and 2.
        assertTrue("半载 5吨2方 saved", until(() -> d1().carState == 2 && d1().weight == 5 && d1().volume == 2
                && text(main, R.id.main_title).equals("上班中—半载"), 5000));
        // The app's cached current driver holds the new weight as well, not only the backend.
        assertEquals(5, com.alsalio.normandie.biz.AppContext.getInstance().getDriverService().getCurrentDriver().getWeight());
        // The panel shows the load as 5吨2方, built from weight 5 and volume 2.
        assertTrue(until(() -> screenText(main).contains("5吨2方"), 3000));

        main.findViewById(R.id.out_work_tv).performClick();
        // 收车 saves car state 3 and brings the title back to 已下班.
        assertTrue("收车", until(() -> d1().carState == 3 && text(main, R.id.main_title).equals("已下班"), 5000));
    }

    @Test
    public void anEmptyWeightKeepsTheDialogOpenAndSendsNothing() {
        MainActivity main = onDuty(login("13800000001", "123456"));
        // The state before the attempt, so the test can show that nothing was sent.
        int before = d1().carState;
        main.findViewById(R.id.half_state_tv).performClick();
        assertTrue(until(() -> latestDialogText().contains("确定"), 3000));
        Dialog dialog = dialogWith(R.id.input_weight);
        ((EditText) dialog.findViewById(R.id.input_volume)).setText("2");
        dialog.findViewById(R.id.right_button).performClick();
        // A full second passes so that any request sent would have reached the backend before the
        // checks.
        until(() -> false, 1000);
        assertTrue(dialog.isShowing());
        assertEquals(before, d1().carState);
    }

    @Test
    public void offDutyWelcomePanelShowsPointsRanksAndTodaysIncome() {
        // Adds 200 of cash income and 5 points to d1 for order KD1003.
        BackendState.get().addFund("d1", "KD1003", "运费收入", 200, 1, 1, BackendState.Fund.CASH);
        BackendState.get().addFund("d1", "KD1003", "完成订单", 5, 1, 1, BackendState.Fund.POINTS);
        MainActivity main = login("13800000001", "123456");
        // The income is waited on first; the other panel fields are read once it shows.
        assertTrue(until(() -> text(main, R.id.today_income_tv).equals("+200"), 8000));
        // The order count reads "+ 1" with a space, unlike the "+200" format of the income.
        assertEquals("+ 1", text(main, R.id.today_order_num_tv));
        // The total of 15 is the 5 points added here plus the 10 the account already had.
        assertEquals("15", text(main, R.id.total_kuai_point_tv));
        assertEquals("+5", text(main, R.id.kuai_point_range_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rank1).getVisibility());
    }

    @Test
    public void noticeTickerShowsTheNoticesAndATapOpensOne() {
        // Two notices, ids 3 and 4, created 180 and 240 seconds ago and valid for one more day.
        for (int id = 3; id <= 4; id++) {
            BackendState.Notice n = new BackendState.Notice();
            n.id = id;
            n.title = id == 3 ? "高温天气提醒" : "暴雨预警";
            n.content = "午间注意防暑。";
            n.created = BackendState.now() - 60 * id;
            n.deadline = BackendState.now() + 86400;
            BackendState.get().notices.add(n);
        }
        MainActivity main = login("13800000001", "123456");
        TextSwitcher ticker = (TextSwitcher) main.findViewById(R.id.newest_notice_tv);
        java.util.Set<String> seen = new java.util.HashSet<String>();
        // the seed's two notices and these two, each in turn
        assertTrue("the ticker shows each notice in turn", until(() -> {
            seen.add(((TextView) ticker.getCurrentView()).getText().toString());
            return seen.containsAll(java.util.Arrays.asList("春节运力安排", "系统维护通知", "高温天气提醒", "暴雨预警"));
        }, 20000));
        // Waits for the id-3 notice to come round again, so the tap below opens that one.
        assertTrue(until(() -> ((TextView) ticker.getCurrentView()).getText().toString().equals("高温天气提醒"), 15000));
        ticker.getCurrentView().performClick();
        Intent open = nextStarted();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("公告详情", open.getStringExtra("title"));
        // The url's id ties the opened page to the notice that was showing.
        assertTrue(open.getStringExtra("url").endsWith("id=3"));
    }

    @Test
    public void noticeTickerRunsOnWithNoNotices() {
        BackendState.get().notices.clear();
        MainActivity main = login("13800000001", "123456");
        // the ticker fires every 3 s, also over an empty list
        until(() -> false, 7000);
        // The screen must still be open after ticking over an empty list.
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerShowsTheDriverAndWalletAndOpensEachEntry() {
        // Two ratings of the driver, 4 and 5, average to the 4.5 the drawer must show.
        for (double score : new double[]{4, 5}) {
            BackendState.Evaluation e = new BackendState.Evaluation();
            e.orderId = "o4";
            e.driver = "d1";
            e.author = "s1";
            e.score = score;
            BackendState.get().evaluations.add(e);
        }
        MainActivity main = login("13800000001", "123456");
        main.findViewById(R.id.to_user_center).performClick();
        assertTrue("wallet total", until(() -> text(main, R.id.total_amount_tv).equals("￥100"), 8000));
        assertEquals("王建国", text(main, R.id.name_text));
        // The phone number is masked in its middle four digits.
        assertEquals("138****0001", text(main, R.id.phone_text));
        assertTrue(until(() -> text(main, R.id.driver_detail_ratingBar).equals("4.5"), 3000));

        // The entries and the screens they open are paired by index.
        int[] entries = {R.id.to_driver_detail_view, R.id.account_layout, R.id.message_tv, R.id.more_tv};
        Class<?>[] screens = {DriverDetailActivity.class, AccountActivity.class, MessageCenterActivity.class, MoreActivity.class};
        for (int e = 0; e < entries.length; e++) {
            main.findViewById(entries[e]).performClick();
            // `nextStarted` consumes each intent, so every check sees only the screen started by
            // its own tap.
            assertEquals(screens[e].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void moreOpensTheInvitationPage() {
        MainActivity main = login("13800000001", "123456");
        main.findViewById(R.id.to_user_center).performClick();
        main.findViewById(R.id.more_tv).performClick();
        MoreActivity more = follow(MoreActivity.class, 5000);
        assertTrue(screenText(more).contains("邀请有奖"));
        more.findViewById(R.id.more_recommend).performClick();
        RecommendActivity invite = follow(RecommendActivity.class, 5000);
        assertTrue(screenText(invite).contains("邀请有奖"));
        // The page loaded into the invite screen's web view must end with the recommend page and
        // d1's uid.
        String url = shadowOf(invite.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/pages/recommend.html?uid=" + d1().uid));
    }

    @Test
    public void sevenQuickTapsOpenTheTestScreen() {
        MainActivity main = login("13800000001", "123456");
        for (int t = 0; t < 7; t++) {
            main.findViewById(R.id.test_view).performClick();
            // Peeking does not consume an intent, so each of the first seven taps must leave
            // nothing started.
            assertEquals(null, shadowOf(app()).peekNextStartedActivity());
        }
        // The eighth tap opens the test screen within 2 s.
        main.findViewById(R.id.test_view).performClick();
        TestConvertActivity test = follow(TestConvertActivity.class, 2000);
        assertFalse(screenText(test).isEmpty());
    }

    @Test
    public void aBannedDriverOnDutyIsTakenOffDutyWithTheBannedDialog() {
        // The account is frozen at login. The app should show the banned dialog and then send car
        // state 3.
        d1().freeze = 1;
        d1().carState = 0;
        MainActivity main = login("13800000001", "123456");
        assertTrue(until(() -> latestDialogText().contains("您已被禁用"), 8000));
        assertTrue("收车 follows", until(() -> d1().carState == 3, 5000));
    }

    @Test
    public void aDisabledDriverIsLoggedOut() {
        MainActivity main = login("13800000001", "123456");
        assertTrue(until(() -> "已下班".equals(text(main, R.id.main_title)), 5000));
        // Disabled only after the main screen shows off duty, so the login itself succeeds and
        // only the on-duty request meets the disabled account.
        d1().disabled = true;
        slideUp(main);
        // The main screen finishes and starts the login screen.
        assertTrue(until(main::isFinishing, 8000));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLoginElsewhereShowsTheForcedLogoutDialog() throws Exception {
        MainActivity main = login("13800000001", "123456");
        String token = UserSession.getToken();
        // A user-state message with op 1, addressed to this session's access token.
        JSONObject body = new JSONObject().put("op", 1).put("receiverTokens", new JSONArray().put(token));
        assertTrue(PushManager.deliver(new JSONObject().put("name", "UserStateMessage").put("body", body).toString()));
        assertTrue(until(() -> latestDialogText().contains("您被迫下线"), 8000));
        boolean clicked = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Tries the 重新登录 button in every showing dialog and records whether any click went
            // through.
            clicked |= d.isShowing() && clickText(d.getWindow().getDecorView(), "重新登录");
        }
        assertTrue(clicked);
        assertTrue(main.isFinishing());
        Intent relogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // the pages of the old login are cleared, which needs a new task
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only these two flags are checked; any other flags on the intent do not matter.
        assertEquals(clear, relogin.getFlags() & clear);
    }

    @Test
    public void aKickOutWithoutANotificationStillShowsTheForcedLogoutDialog() throws Exception {
        login("13800000001", "123456");
        // This kick-out goes through a NoticeMessage and targets the refresh token, not the access
        // token.
        JSONObject body = new JSONObject().put("", 1).put("receiverTokens", new JSONArray().put(UserSession.getRefreshToken()));
        assertTrue(PushManager.deliver(new JSONObject().put("name", "NoticeMessage").put("body", body).toString()));
        assertTrue(until(() -> latestDialogText().contains("您被迫下线"), 8000));
    }
}
