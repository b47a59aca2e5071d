/*
 * Runs the driver's order workflows end to end under Robolectric, against a backend replacement
 * reached over loopback. The workflows are listing running and finished orders, batch loading, the
 * menu's search and statistics page, confirming a load, signing by code or photo, rating the
 * shipper, tracking a same-city order, and paging search results. Each test seeds orders with
 * `order`, logs in with `login`, which starts MainService before following the main screen, and
 * then navigates to the screen under test. Click helpers find views by visible text and idle the
 * main looper afterwards. Checks cover both screen text and backend state, and the service is
 * destroyed after each test.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alsalio.android.user.activity.WebViewActivity;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.support.UserSession;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.DriverDetailActivity;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.order.FreightRateActivity;
import com.alsalio.driver.activity.order.MyTaskActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.driver.activity.order.QueryOrdersActivity;
import com.alsalio.driver.activity.order.SameCityOrderStateMapActivity;
import com.alsalio.driver.activity.order.ordersearch.OrderSearchActivity;
import com.alsalio.driver.activity.order.verify.OrderVerifyActivity;
import com.alsalio.driver.service.MainService;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.widget.KHYPullListView;
import com.jiananda.driver.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alsalio.driver.manager.OrderManager;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.io.FileOutputStream;

/** My orders, the order detail with its actions, signing for delivery, rating the shipper. */
@RunWith(AppTestRunner.class)
public class MyOrdersTest extends AppTestSupport {

    // ---------- helpers ----------

    /** A same-city order of driver d1 in the given state, with a receiver who holds the auth code 8642. */
    static BackendState.Order order(String id, int state) {
        BackendState.Order o = new BackendState.Order();
        long now = BackendState.now();
        o.id = id;
        // The number is "KD" followed by the upper-cased id, so "a1" becomes "KDA1". Tests search
        // screens and pages for these numbers.
        o.number = "KD" + id.toUpperCase();
        o.shipper = "s1";
        o.driver = "d1";
        o.goods = "家具";
        o.carMode = 1;
        o.price = 120;
        o.from = "上海市徐汇区漕溪北路";
        o.lat = 31.188;
        o.lng = 121.437;
        o.to = "上海市浦东新区世纪大道";
        o.toLat = 31.229;
        o.toLng = 121.519;
        o.receiver = "张先生";
        o.receiverPhone = "13700000009";
        o.authCode = "8642";
        // Created one hour before now.
        o.created = now - 3600;
        // Writes one "time:state" trace entry for each state from 2 up to `state`, a minute apart.
        // For state 3 these are now-3480 with ":2" and now-3420 with ":3"; state 1 or lower writes
        // none.
        for (int s = 2; s <= state; s++) {
            o.trace.add((now - 3600 + s * 60) + ":" + s);
        }
        o.state = state;
        // Added to the shared backend list, so the app's next request sees it.
        BackendState.get().orders.add(o);
        return o;
    }

    static MainActivity login() {
        // the installed app's signing certificate, which the main screen reads
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Sets the signatures on the package record the shadow manager already holds, rather than
        // installing a new one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082010a")};
        Robolectric.buildActivity(KDLaunch.class).setup();
        LoginActivity login = follow(LoginActivity.class, T);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // Waits until the session reports a login, rather than for the main screen's intent.
        assertTrue("logged in", until(() -> AppContext.getInstance().getUserSession().isLoggedIn(), T));
        // The login asks for MainService, whose instance the main screen uses as soon as it shows.
        service = startMainService();
        assertNotNull("MainService started", service);
        // The main screen opens only after the service exists.
        return follow(MainActivity.class, T);
    }

    /** MainService as Android creates it from the app's start request at login. */
    static ServiceController<MainService> service;

    @After
    public void stopService() {
        stopMainService();
    }

    static void stopMainService() {
        if (service != null) {
            service.destroy();
            // Cleared so that a repeated teardown destroys nothing twice and the next login starts
            // a new service.
            service = null;
        }
    }

    /** 我的订单, opened as a driver does: log in, then tap 我的任务 on the main screen. */
    static MyTaskActivity myOrders() {
        MainActivity main = login();
        main.findViewById(R.id.my_task_tv).performClick();
        return follow(MyTaskActivity.class, T);
    }

    /** Time-out of each wait: the app's calls go through the backend replacement on loopback. */
    static final long T = 30000;

    /** The detail of an order, opened by tapping its row in 进行中 (index) or, for a finished one, 已完成. */
    static OrderDetailActivity detail(int tab, int row) {
        MyTaskActivity tasks = myOrders();
        ((ViewPager) tasks.findViewById(R.id.pager)).setCurrentItem(tab);
        RecyclerView list = rows(tasks, tab);
        // `laidOut` returns how many rows were laid out, so `row` is known to exist before it is
        // tapped.
        assertTrue("rows listed", until(() -> laidOut(list) > row, T));
        // `row` is an index among the laid-out children, not an adapter position. The tests pass
        // 1, which skips the first visible row.
        list.getChildAt(row).performClick();
        OrderDetailActivity detail = follow(OrderDetailActivity.class, T);
        // Since && binds tighter than ||, either the contacts text or a non-empty contacts
        // container counts as a loaded detail.
        assertTrue("detail shown", until(() -> screenText(detail).contains("联系人") || detail.findViewById(R.id.order_detail_contacts) != null
                && ((ViewGroup) detail.findViewById(R.id.order_detail_contacts)).getChildCount() > 0, T));
        return detail;
    }

    static RecyclerView rows(MyTaskActivity tasks, int tab) {
        ViewPager pager = (ViewPager) tasks.findViewById(R.id.pager);
        // The result is ignored; if the pager has too few pages, the search below ends in its
        // AssertionError.
        until(() -> pager.getChildCount() > tab, 3000);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i).findViewById(R.id.orderlist_recyclerview);
            Object f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            // Matches the tab's fragment to a pager child by view identity, because child order
            // need not follow tab order.
            if (((android.support.v4.app.Fragment) f).getView() == pager.getChildAt(i)) {
                return list;
            }
        }
        throw new AssertionError("no list for tab " + tab);
    }

    static View withText(View root, String text) {
        // Only visible TextViews with exactly this text match. The first match in depth-first
        // order is returned, and null means no match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        View v = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("a view reading " + text, v);
        v.performClick();
        // Idling runs posted work, such as a dialog opening, before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickInDialog(String text) {
        // Only the most recent dialog is searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        View v = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("a dialog button " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The event text of one step of the screen's progress list. */
    static String progressEvent(OrderDetailActivity detail, int index) {
        try {
            // `progressList` is a private field, so it is read by reflection.
            java.lang.reflect.Field f = OrderDetailActivity.class.getDeclaredField("progressList");
            f.setAccessible(true);
            java.util.List<?> list = (java.util.List<?>) f.get(detail);
            // Returns "" when the list is missing or too short, so a caller can poll before the
            // list arrives.
            return list == null || list.size() <= index ? "" : String.valueOf(((com.alsalio.normandie.entity.OrderProgressEntity) list.get(index)).event);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The page a link opens, as the backend replacement serves it: the link's path and query on the server. */
    static String page(String url) throws Exception {
        String path = url.startsWith("/") ? url : new java.net.URL(url).getFile();
        try (java.io.InputStream in = new java.net.URL(com.alsalio.backend.BackendServer.baseUrl() + path).openStream()) {
            // The whole body is decoded as UTF-8 so Chinese text compares correctly.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The url of the next web page the app opened. */
    static String webUrl() {
        Intent[] web = new Intent[1];
        assertTrue("a web page opened", waitFor(() -> {
            Intent i;
            // Drains every started intent and keeps the last one for WebViewActivity.
            while ((i = nextStarted()) != null) {
                if (WebViewActivity.class.getName().equals(i.getComponent().getClassName())) web[0] = i;
            }
            return web[0] != null;
        }, T));
        return web[0].getStringExtra("url");
    }

    static boolean toast(String text) {
        // True as soon as a toast with exactly this text has been shown, or false after T.
        return until(() -> ShadowToast.showedToast(text), T);
    }

    // ---------- job 1: my orders ----------

    @Test
    public void myOrdersShowsRunningAndFinishedOrdersAndOpensADetail() {
        order("a1", 2);
        order("a2", 3);
        order("a3", 4);
        MyTaskActivity tasks = myOrders();
        RecyclerView running = rows(tasks, 0);
        // The running tab is expected to hold o3, a1, a2 and the footer.
        assertTrue(until(() -> laidOut(running) >= 4, T)); // o3 (a TMS order of d1), a1, a2 and the footer
        // a1 is taken; o3 (taken, in its batch) and a2 (loaded) wait to be signed for
        String text = screenText(running);
        // `split` with limit -1 keeps trailing empty parts, so N matches give N+1 parts. That
        // means exactly one 待装货 and two 待签收.
        assertTrue(text, text.split("待装货", -1).length == 2 && text.split("待签收", -1).length == 3 && !text.contains("已完成"));
        ((ViewPager) tasks.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView finished = rows(tasks, 1);
        assertTrue(until(() -> laidOut(finished) >= 2, T)); // o4 (TMS) and a3
        // Two rows read 已完成.
        assertTrue(screenText(finished), until(() -> screenText(finished).split("已完成", -1).length == 3, T));
        ((ViewPager) tasks.findViewById(R.id.pager)).setCurrentItem(0);
        // Tapping the second laid-out row on the running tab must open a detail screen.
        running.getChildAt(1).performClick();
        OrderDetailActivity detail = follow(OrderDetailActivity.class, T);
        assertNotNull(detail);
    }

    @Test
    public void batchLoadingLoadsEveryTakenOrder() {
        // Two orders in the taken state 2. The batch button becomes enabled once they load.
        order("a1", 2);
        order("a2", 2);
        MyTaskActivity tasks = myOrders();
        assertTrue(until(() -> tasks.findViewById(R.id.deliver).isEnabled(), T));
        tasks.findViewById(R.id.deliver).performClick();
        clickInDialog("确认装货");
        assertTrue(toast("装货成功"));
        // Both orders move to the loaded state 3 in one action.
        assertEquals(3, BackendState.get().order("a1").state);
        assertEquals(3, BackendState.get().order("a2").state);
    }

    /** The menu the 更多 button of 我的订单 opens. */
    static PopupWindow menu(MyTaskActivity tasks) {
        tasks.findViewById(R.id.head_right_button).performClick();
        // The menu is the latest popup window the shadow application saw.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("menu shown", menu != null && menu.isShowing());
        return menu;
    }

    static ListView menuItems(PopupWindow menu) {
        View v = menu.getContentView();
        // Descends through first children until it reaches a ListView. A layout whose first-child
        // chain has none throws ClassCastException.
        while (!(v instanceof ListView)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (ListView) v;
    }

    @Test
    public void theMenuOpensOrderSearchAndOrderStatistics() throws Exception {
        order("a1", 2);
        // a2 gets another receiver, so a receiver search for 张先生 matches only a1 and a3.
        order("a2", 3).receiver = "周先生";
        order("a3", 3).from = "上海市长宁区天山路";
        MyTaskActivity tasks = myOrders();
        PopupWindow menu = menu(tasks);
        // Position 0 opens the search. The row view passed is null.
        menuItems(menu).performItemClick(null, 0, 0);
        OrderSearchActivity search = follow(OrderSearchActivity.class, T);
        assertTrue(!menu.isShowing());
        ((EditText) search.findViewById(R.id.action_bar_et_search)).setText("张先生");
        RecyclerView ways = (RecyclerView) search.findViewById(R.id.recycler_view);
        // The search offers four ways to match the typed text.
        assertTrue(until(() -> laidOut(ways) == 4, T));
        ways.getChildAt(3).performClick(); // 收货人: 张先生 receives a1 and a3, 周先生 a2
        RecyclerView found = (RecyclerView) search.findViewById(R.id.orderlist_recyclerview);
        assertTrue(until(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2, T));
        String[] rows = {"上海市徐汇区漕溪北路", "上海市长宁区天山路"};
        // Each row is scrolled into view in turn, since the list may lay out only some of them.
        for (int i = 0; i < rows.length; i++) {
            found.scrollToPosition(i);
            String from = rows[i];
            assertTrue(screenText(found), until(() -> laidOut(found) > 0 && screenText(found).contains(from), T));
        }

        // Position 1 opens order statistics as a web page.
        menuItems(menu(tasks)).performItemClick(null, 1, 1);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("订单统计", web.getStringExtra("title"));
        // The url is built from the backend.url property and the session token.
        assertEquals("the page on the app's server", System.getProperty("backend.url") + "/ttms/mobile/ttmsorder.html?token=" + UserSession.getToken(), web.getStringExtra("url"));
        // the page lists the driver's orders: o3 and o4 of the seed and the three above
        String page = page(web.getStringExtra("url"));
        // The page must count 5 orders and show a3 with its changed pickup and the 待签收 state.
        assertTrue(page, page.contains("共5单") && page.contains("KD1003") && page.contains("KD1004") && page.contains("KDA1")
                && page.contains("KDA2") && page.contains("KDA3 上海市长宁区天山路 → 上海市浦东新区世纪大道 待签收"));
    }

    // ---------- job 2: the order detail and its actions ----------

    @Test
    public void loadConfirmationMovesTheOrderOnTheWay() throws Exception {
        // Three pieces, which the detail shows as "/3件".
        order("a1", 2).pieces = 3;
        OrderDetailActivity detail = detail(0, 1);
        assertTrue(until(() -> screenText(detail).contains("KDA1"), T));
        assertTrue(screenText(detail).contains("接单成功，请尽快上门提货"));
        // the goods' pieces and pay type 1 (线上支付, as 完善信息 reads it)
        assertTrue(screenText(detail), screenText(detail).contains("/3件") && screenText(detail).contains("线上支付"));
        click(detail, "装货确认");
        // Answers 是 in the confirmation dialog.
        clickInDialog("是");
        assertTrue(until(() -> screenText(detail).contains("装货成功，请准时送达"), T));
        // The backend moves a1 from state 2 to 3.
        assertEquals(3, BackendState.get().order("a1").state);
        // Once loaded, the sign-for action 签收验证 appears.
        assertTrue(screenText(detail).contains("签收验证"));
        // the e-waybill page
        click(detail, "电子运单");
        String url = webUrl();
        // The e-waybill url carries the order id and the session token.
        assertTrue(url, url.startsWith(System.getProperty("backend.url") + "/order/mobilebill?id=a1&token="));
        String bill = page(url);
        // The bill shows the number, the route, the goods and the price of 120 set by `order`.
        assertTrue(bill, bill.contains("电子运单") && bill.contains("KDA1") && bill.contains("上海市徐汇区漕溪北路 → 上海市浦东新区世纪大道")
                && bill.contains("家具") && bill.contains("120元"));
    }

    @Test
    public void anOrderLoadsOnlyOnce() {
        order("a1", 2);
        OrderDetailActivity detail = detail(0, 1);
        BackendState.get().order("a1").state = 3; // loaded meanwhile (e.g. by 批量装货 on another phone)
        click(detail, "装货确认");
        clickInDialog("是");
        // The backend refuses the load because the order is no longer in state 2, and it stays in
        // state 3.
        assertTrue(toast("订单状态不允许此操作"));
        assertEquals(3, BackendState.get().order("a1").state);
    }

    // ---------- job 3: signing for the delivery ----------

    static OrderVerifyActivity verify(OrderDetailActivity detail) {
        // Opens signing from the detail screen and confirms with 是.
        click(detail, "签收验证");
        clickInDialog("是");
        return follow(OrderVerifyActivity.class, T);
    }

    @Test
    public void signingByTheReceiversCodeFinishesTheOrder() {
        order("a2", 3);
        OrderDetailActivity detail = detail(0, 1);
        OrderVerifyActivity verify = verify(detail);
        ((EditText) verify.findViewById(R.id.order_verify_authcode_text)).setText("1111");
        verify.findViewById(R.id.order_verify_confirm_button).performClick();
        assertTrue(toast("确认码错误"));
        assertEquals(3, BackendState.get().order("a2").state);
        ((EditText) verify.findViewById(R.id.order_verify_authcode_text)).setText("8642");
        // The receiver's code set by `order` finishes the verify screen and moves the order to
        // state 4.
        verify.findViewById(R.id.order_verify_confirm_button).performClick();
        assertTrue(until(verify::isFinishing, T));
        assertEquals(4, BackendState.get().order("a2").state);
        // signing finishes the order: its freight and points come to the driver (seed: 100 yuan, 10 points)
        assertEquals(100 + 120, BackendState.get().balance("d1"));
        assertEquals(10 + 10, BackendState.get().points("d1"));
        // Hands the verify screen's result code and data to the detail screen by hand, which then
        // refreshes.
        shadowOf(detail).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(until(() -> screenText(detail).contains("已验证"), T));
        // The third progress entry reports that the money has arrived.
        assertTrue(until(() -> progressEvent(detail, 2).contains("已到账"), T));
    }

    @Test
    public void signingByAPhotoUploadsIt() throws Exception {
        order("a2", 3);
        OrderDetailActivity detail = detail(0, 1);
        OrderVerifyActivity verify = verify(detail);
        // Writes a real 64 by 48 JPEG in the cache so the upload has a readable image file.
        File jpeg = new File(verify.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        verify.findViewById(R.id.order_verify_upload_pic_layout).performClick();
        // Choosing the album starts a picker for a result; the test answers it with the file's
        // uri.
        clickInDialog("从相册选择");
        Intent pick = shadowOf(verify).getNextStartedActivityForResult().intent;
        shadowOf(verify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        verify.findViewById(R.id.order_verify_confirm_button).performClick();
        assertTrue(until(verify::isFinishing, T));
        BackendState.Order o = BackendState.get().order("a2");
        assertEquals(4, o.state);
        // The newest receipt holds exactly the one uploaded image.
        assertEquals(1, BackendState.get().receipts.get(BackendState.get().receipts.size() - 1).images.size());
    }

    // ---------- job 4: rating the shipper ----------

    /** The shipper's rating of driver d1 on an order. */
    static void shipperRates(String orderId, double score) {
        BackendState.Evaluation e = new BackendState.Evaluation();
        e.orderId = orderId;
        e.driver = "d1";
        e.author = "s1";
        e.score = score;
        e.created = BackendState.now();
        BackendState.get().evaluations.add(e);
    }

    @Test
    public void ratingTheShipperOnce() {
        order("a3", 4);
        shipperRates("a3", 3); // the shipper rated first: the driver may still rate the shipper
        OrderDetailActivity detail = detail(1, 1);
        assertTrue(until(() -> screenText(detail).contains("未评价"), T));
        click(detail, "未评价");
        FreightRateActivity rate = follow(FreightRateActivity.class, T);
        assertTrue(until(() -> screenText(rate).contains("陈女士"), T));
        String text = screenText(rate);
        assertTrue(text, text.contains("139****0001") && text.contains("好评率"));
        ((RatingBar) rate.findViewById(R.id.driver_rating_ratingbar)).setRating(5);
        rate.findViewById(R.id.driver_rating_submit_btn).performClick();
        assertTrue(until(() -> screenText(rate).contains("已评价"), T));
        // Two evaluations now exist: the shipper's and the driver's new one.
        assertEquals(2, BackendState.get().evaluations.size());
        // the 5 rates the shipper (好评率 was 100% with no rating); the driver's own score keeps the shipper's 3
        FreightRateActivity again = launch(FreightRateActivity.class, rate.getIntent());
        assertTrue(screenText(again), until(() -> screenText(again).contains("100.00%好评率"), T));
        DriverDetailActivity me = launch(DriverDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriverDetailActivity.class));
        // The driver's own score is unchanged at 3.0.
        assertTrue(until(() -> "3.0".contentEquals(((TextView) me.findViewById(R.id.driver_detail_ratingBar)).getText()), T));
    }

    @Test
    public void aSecondRatingIsRefused() {
        order("a3", 4);
        OrderDetailActivity detail = detail(1, 1);
        assertTrue(until(() -> screenText(detail).contains("未评价"), T));
        click(detail, "未评价");
        FreightRateActivity rate = follow(FreightRateActivity.class, T);
        BackendState.get().evaluations.add(new BackendState.Evaluation()); // rated meanwhile from another phone
        // The added evaluation is written by d1 on a3, so the backend sees that the driver has
        // already rated this order.
        BackendState.get().evaluations.get(0).orderId = "a3";
        BackendState.get().evaluations.get(0).driver = "d1";
        BackendState.get().evaluations.get(0).author = "d1";
        ((RatingBar) rate.findViewById(R.id.driver_rating_ratingbar)).setRating(5);
        rate.findViewById(R.id.driver_rating_submit_btn).performClick();
        assertTrue(toast("抱歉，评价未提交成功"));
        // The refused rating is not stored.
        assertEquals(1, BackendState.get().evaluations.size());
    }

    // ---------- job 5: following a same-city order ----------

    @Test
    public void followingAnOrderOnItsStateAndMapTabs() {
        BackendState.Order o = order("a2", 3);
        BackendState.Order done = order("a3", 4);
        // The due time is 15:00 three days ahead, stored in seconds like `BackendState.now()`.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_YEAR, 3);
        due.set(Calendar.HOUR_OF_DAY, 15);
        due.set(Calendar.MINUTE, 0);
        o.deliveryTime = due.getTimeInMillis() / 1000;
        // on the way the app uploads the phone's fix each minute
        System.setProperty("device.location", "31.1880,121.4370");
        try {
            OrderDetailActivity detail = detail(0, 1);
            assertTrue(until(() -> screenText(detail).contains("装货成功，请准时送达"), T));
            // The first progress entry shows the hour window ending at the delivery time.
            assertTrue(progressEvent(detail, 0), progressEvent(detail, 0).contains("14:00-15:00"));
            // The first fix has been uploaded to a2's path.
            assertTrue(until(() -> !o.path.isEmpty(), T));
            // Moves the fix, then advances the main looper 60 s so the next minute's upload runs.
            System.setProperty("device.location", "31.2290,121.5190");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(until(() -> o.path.get(o.path.size() - 1)[0] == 31.2290, T));
            // The finished order a3 gets no fixes.
            assertTrue(done.path.isEmpty());
            detail.findViewById(R.id.order_detail_top).performClick();
            SameCityOrderStateMapActivity track = follow(SameCityOrderStateMapActivity.class, T);
            android.widget.ListView log = (android.widget.ListView) track.findViewById(R.id.intercity_order_state_log_list);
            // The state log lists at least three entries.
            assertTrue(until(() -> log.getAdapter() != null && log.getAdapter().getCount() >= 3, T));
            click(track, "订单地图");
            // the route is drawn through the driver's track, from the first fix to the last
            assertTrue(until(() -> track.aMap != null && !track.aMap.getPolylines().isEmpty(), T));
            java.util.List<com.amap.api.maps.model.LatLng> line = track.aMap.getPolylines().get(0).getPoints();
            // The route's first and last points match the two fixes, within 1e-6.
            assertEquals(31.1880, line.get(0).latitude, 1e-6);
            assertEquals(31.2290, line.get(line.size() - 1).latitude, 1e-6);
        } finally {
            // The finally block clears the location and stops the order manager even after a
            // failed assertion, so no uploads run into later tests.
            System.clearProperty("device.location");
            OrderManager.getInstance().destroy();
        }
    }

    // ---------- the order search's results: a pull list ----------

    @Test
    public void searchResultsLoadOnOpenAndPageOnAPullUp() {
        for (int i = 1; i <= 12; i++) {
            // Twelve finished orders whose destinations all contain the search key 钢琴城.
            order("p" + i, 4).to = "钢琴城第" + i + "仓";
        }
        login();
        Intent search = new Intent(RuntimeEnvironment.getApplication(), QueryOrdersActivity.class).putExtra("key", "钢琴城");
        // The results screen is opened directly with the key as its extra.
        QueryOrdersActivity results = launch(QueryOrdersActivity.class, search);
        KHYPullListView pull = (KHYPullListView) results.findViewById(R.id.invoice_listview);
        ListView list = pull.getRefreshableView();
        // a page of ten, between the library's loading header and footer
        assertTrue(until(() -> list.getAdapter().getCount() == 1 + 10 + 1, T));
        assertTrue(until(() -> screenText(results).contains("钢琴城第1仓") && screenText(results).contains("钢琴城第2仓"), T));
        // Uses WalletTest's pull-up gesture to ask for the next page.
        WalletTest.pullUp(pull);
        // The second page adds the remaining two orders: 1 + 12 + 1 rows.
        assertTrue(until(() -> list.getAdapter().getCount() == 1 + 12 + 1, T));
        assertTrue(until(() -> {
            // Selects the last order row, just before the footer, on each poll so the final rows
            // are laid out.
            list.setSelection(list.getCount() - 2);
            return screenText(results).contains("钢琴城第11仓") && screenText(results).contains("钢琴城第12仓");
        }, T));
    }
}
