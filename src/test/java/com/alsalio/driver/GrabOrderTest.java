/*
 * Drives the driver app through its order flows against an in-process backend and checks both the
 * screens and the backend's records. Each test logs in with login, which also starts MainService
 * and keeps it in a field. An order is then fed in with pushOrder, which builds the push message
 * from the backend's copy of the order, so the screen and the backend agree by construction. The
 * intents of started activities are read from a queue with started or assertNoneStarted, so a test
 * can check a navigation without opening the screen. stopService tears down the service and the
 * OrderManager singleton after every test.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.CTMSBatchOrderList;
import com.alsalio.driver.activity.CTMSBatchOrderRobDetailList;
import com.alsalio.driver.activity.CTMSBatchOrderRobList;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.OrderMapActivity;
import com.alsalio.driver.activity.RobOrderDetailActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.driver.activity.order.OrderOccupiedActivity;
import com.alsalio.driver.activity.order.SystemSendOrderActivity;
import com.alsalio.driver.fragment.MainActivityAppointOrderListFragment;
import com.alsalio.driver.fragment.MainActivityOrderListFragment;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.driver.service.MainService;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.order.OrderModelManager;
import com.amap.api.maps.AMap;
import com.caucho.hessian.client.HessianProxyFactory;
import com.igexin.sdk.PushManager;
import com.jiananda.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** A new order reaches the driver, grabbing it, system-sent orders, TMS batches, the order map. */
public class GrabOrderTest extends AppTestSupport {

    /**
     * Holds the service started by login; it stays null in a test that never logs in, which is why
     * stopService checks it.
     */
    ServiceController<MainService> service;

    @Before
    public void atThePeoplesSquare() {
        // Every test starts from this device position; the map test expects its first marker at
        // latitude 31.2304, the first number here.
        System.setProperty("device.location", "31.2304,121.4737");
        // Gives any media source the app plays a MediaInfo with a 100 ms duration and no
        // preparation delay, so a sound the app plays on a new order can prepare under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stopService() {
        // Cleared so the position does not carry over into a test class that does not set it.
        System.clearProperty("device.location");
        if (service != null) {
            service.destroy();
        }
        // The OrderManager singleton is destroyed after every test, whether or not a service ran,
        // so orders held by one test are not seen by the next.
        OrderManager.getInstance().destroy();
    }

    // ---------- helpers ----------

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in from the launch screen and starts the push service the app asks for on the minute tick. */
    MainActivity login(String phone, String password) {
        BackendState.get().accountByPhone(phone).carState = 0; // on duty, so offers stay listed
        // The whole launch screen is set up, and follow then waits up to 5000 ms for the
        // LoginActivity it opens.
        Robolectric.buildActivity(KDLaunch.class).setup();
        LoginActivity login = follow(LoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // The service is only started once the session reports a login, so it runs as a logged-in
        // driver.
        assertTrue("logged in", until(() -> AppContext.getInstance().getUserSession().isLoggedIn(), 10000));
        // Kept in the field so that stopService destroys it after the test.
        service = startMainService();
        assertNotNull("MainService started", service);
        return follow(MainActivity.class, 10000);
    }

    /** The backend's order as the push server sends it: a NewOrderMessage through the Getui stand-in. */
    static void pushOrder(String id, int pushType) throws Exception {
        // Every field of the message comes from the backend's order, so the addresses and price
        // the screen shows are the ones the backend holds.
        BackendState.Order o = BackendState.get().order(id);
        // Times are in seconds: with now = 1000, created is 1000 and deliveryTime is 8200, two
        // hours later.
        long now = System.currentTimeMillis() / 1000;
        // Two stops, id 1 the load point and id 2 the unload point. The list is sent as a JSON
        // string in addressList, not as a nested array.
        JSONArray addresses = new JSONArray()
                .put(new JSONObject().put("id", 1).put("name", o.from).put("address", o.from)
                        .put("location", new JSONObject().put("lat", o.lat).put("lng", o.lng)))
                .put(new JSONObject().put("id", 2).put("name", o.to).put("address", o.to)
                        .put("location", new JSONObject().put("lat", o.toLat).put("lng", o.toLng)));
        JSONObject content = new JSONObject().put("orderid", o.id).put("orderNumber", o.number).put("state", o.state)
                .put("type", 1).put("carMode", o.carMode).put("price", o.price).put("goodsName", o.goods).put("note", "轻拿轻放")
                .put("created", now).put("deliveryTime", now + 7200).put("deliveryTimeType", 1).put("addressList", addresses.toString());
        // pushType 0 lists the order as an offer (openOffer) and 1 opens it as a system-sent order
        // (systemSentOrderIsTaken). receiveTimeout 30 is the "30" that SystemSendOrderActivity
        // first shows.
        push("NewOrderMessage", new JSONObject().put("content", content).put("pushType", pushType).put("receiveTimeout", 30));
    }

    static void push(String name, JSONObject body) throws Exception {
        // Wraps the message into a name/body envelope; the test fails if PushManager reports that
        // it was not delivered.
        assertTrue(PushManager.deliver(new JSONObject().put("name", name).put("body", body).toString()));
    }

    /** Pushes an order and taps its row in the 平台单 list. */
    RobOrderDetailActivity openOffer(MainActivity main, String id) throws Exception {
        pushOrder(id, 0);
        RecyclerView list = (RecyclerView) fragment(main, MainActivityOrderListFragment.class).getView().findViewById(R.id.myshoplist);
        // The local store must hold the order before its row is looked for.
        assertTrue("saved", until(() -> OrderModelManager.getInstance().findOrder(id) != null, 10000));
        String from = order(id).from;
        // A one-element array, because the lambda cannot assign a local variable.
        View[] row = new View[1];
        assertTrue("the order is listed", until(() -> {
            // Rows are matched by the order's load address rather than by position. On each check
            // every laid-out row is scanned, and the last one that matches wins.
            for (int i = 0; i < laidOut(list); i++) {
                if (screenText(list.getChildAt(i)).contains(from)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }, 10000));
        row[0].performClick();
        return follow(RobOrderDetailActivity.class, 5000);
    }

    static Fragment fragment(MainActivity main, Class<?> type) {
        // Returns the first attached fragment of the given type; an AssertionError names the type
        // when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The intent of the next started activity of that class, without opening it. */
    static Intent started(Class<? extends Activity> type) {
        // A one-element array, so the lambda can hand the match back.
        Intent[] found = new Intent[1];
        until(() -> {
            Intent i;
            // Drains the queue of started intents. Intents of other classes are consumed and
            // dropped, and the loop stops at the first match, so later intents stay queued for the
            // next call.
            while ((i = nextStarted()) != null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        // Fails, naming the class, if none was found within 10000 ms.
        assertNotNull(type.getSimpleName() + " started", found[0]);
        return found[0];
    }

    static void assertNoneStarted(Class<? extends Activity> type) {
        Intent i;
        // Consumes every intent queued so far and fails on the first one of the given class; only
        // starts that have already happened are checked.
        while ((i = nextStarted()) != null) {
            assertTrue(!type.getName().equals(i.getComponent().getClassName()));
        }
    }

    static String progressMessage() {
        // Reads the newest dialog as a ProgressDialog, so this throws ClassCastException if the
        // newest dialog is of another kind. String.valueOf turns a null message into "null".
        return String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    static BackendState.Order order(String id) {
        return BackendState.get().order(id);
    }

    // ---------- 1. a new order reaches the driver ----------

    @Test
    public void newOrderIsSavedListedAndAnnounced() throws Exception {
        MainActivity main = login("13800000001", "123456");
        pushOrder("o2", 0);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("saved", until(() -> OrderModelManager.getInstance().findOrder("o2") != null, 10000));
        RecyclerView list = (RecyclerView) fragment(main, MainActivityOrderListFragment.class).getView().findViewById(R.id.myshoplist);
        assertTrue("listed", until(() -> laidOut(list) > 0 && screenText(list).contains("南京西路"), 5000));
        // The order must be saved locally, listed with its address in the 平台单 list, and posted as
        // notification 1003, checked in that order.
        assertTrue("notified", until(() -> shadowOf(nm).getNotification(1003) != null, 5000));
    }

    // ---------- 2. grab an offered order ----------

    @Test
    public void grabbedOrderBecomesTheDriversAfterTheCountdown() throws Exception {
        RobOrderDetailActivity detail = openOffer(login("13800000001", "123456"), "o1");
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("待抢单") && shown.contains("漕溪北路") && shown.contains("世纪大道") && shown.contains("120"));

        // Grabbing runs a countdown in the progress dialog. The test waits for the 2-second step,
        // then idles the main looper for exactly one second and expects the 1-second step, so the
        // count drops one per second.
        detail.findViewById(R.id.rob_order_detail_btn_rob_order).performClick();
        assertTrue(until(() -> progressMessage().endsWith("剩余2秒"), 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(progressMessage(), progressMessage().endsWith("剩余1秒"));

        // After the countdown the order detail opens for o1, the backend records d1 as the driver,
        // and the local order's state reads 2.
        assertEquals("o1", started(OrderDetailActivity.class).getStringExtra("orderId"));
        assertEquals("d1", order("o1").driver);
        assertEquals(2, OrderModelManager.getInstance().findOrder("o1").getState());
    }

    @Test
    public void secondDriverToGrabLosesAndSeesBothDrivers() throws Exception {
        RobOrderDetailActivity detail = openOffer(login("13800000001", "123456"), "o1");
        // d2 grabs the same order first, over the same wire
        com.alsalio.dispatch.client.DispatchService dispatch = (com.alsalio.dispatch.client.DispatchService) new HessianProxyFactory()
                .create(com.alsalio.dispatch.client.DispatchService.class, System.getProperty("backend.url") + "/dispatch_service");
        // d2 grabs o1 through the same Hessian dispatch endpoint the app calls, and code 0 means
        // the backend accepted it before this driver taps.
        assertEquals(0, dispatch.rushOrder("o1", "d2").getCode());

        detail.findViewById(R.id.rob_order_detail_btn_rob_order).performClick();
        // The lost-grab screen is opened from the intent the app started, so its text can be
        // checked.
        OrderOccupiedActivity lost = launch(OrderOccupiedActivity.class, started(OrderOccupiedActivity.class));
        String shown = screenText(lost);
        assertTrue(shown, shown.contains("李小龙") && shown.contains("对方更早抢单") && shown.contains("10") && shown.contains("0"));
        assertEquals("d2", order("o1").driver);
        // The losing driver's local copy of o1 is gone, while the backend keeps d2.
        assertNull(OrderModelManager.getInstance().findOrder("o1"));
    }

    @Test
    public void anAlreadyTakenOrderIsDroppedLocally() throws Exception {
        RobOrderDetailActivity detail = openOffer(login("13800000001", "123456"), "o1");
        // The backend is changed directly with no push, so the app only learns that the order is
        // taken when it tries to grab it.
        order("o1").driver = "d2";
        order("o1").state = 2;

        detail.findViewById(R.id.rob_order_detail_btn_rob_order).performClick();
        assertTrue(until(() -> OrderModelManager.getInstance().findOrder("o1") == null, 5000));
        // The dialog is closed, and neither the driver nor the screens change: no
        // OrderDetailActivity was started.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("d2", order("o1").driver);
        assertNoneStarted(OrderDetailActivity.class);
    }

    @Test
    public void ignoringAnOfferRemovesIt() throws Exception {
        RobOrderDetailActivity detail = openOffer(login("13800000001", "123456"), "o2");
        // Ignoring finishes the detail screen at once and removes the local order, while the
        // backend state of o2 reads 1.
        detail.findViewById(R.id.rob_order_detail_btn_ignore).performClick();
        assertTrue(detail.isFinishing());
        assertNull(OrderModelManager.getInstance().findOrder("o2"));
        assertEquals(1, order("o2").state);
    }

    // ---------- 3. a system-sent order ----------

    @Test
    public void systemSentOrderIsTaken() throws Exception {
        login("13800000001", "123456");
        pushOrder("o2", 1);
        SystemSendOrderActivity offer = follow(SystemSendOrderActivity.class, 5000);
        // The countdown starts at "30", the receiveTimeout of the push, and must show "28" within
        // 3000 ms, so it ticks once a second.
        assertEquals("30", ((android.widget.TextView) offer.findViewById(R.id.system_send_time)).getText().toString());
        assertTrue(until(() -> "28".equals(((android.widget.TextView) offer.findViewById(R.id.system_send_time)).getText().toString()), 3000));
        // the pushed order is delivered by a time (type 1)
        assertEquals("定日达", ((android.widget.TextView) offer.findViewById(R.id.rob_order_detail_tv_title_show)).getText().toString());

        // A tap on the offer takes the order with no grab countdown: the detail opens at once, and
        // the backend holds d1 with state 2.
        offer.findViewById(R.id.system_send_layout).performClick();
        assertEquals("o2", started(OrderDetailActivity.class).getStringExtra("orderId"));
        assertEquals("d1", order("o2").driver);
        assertEquals(2, order("o2").state);
    }

    @Test
    public void orderTheShipperCancelledShowsSo() throws Exception {
        MainActivity main = login("13800000001", "123456");
        pushOrder("o1", 0);
        // The order is first held as a list offer, then pushed again as system-sent, so the same
        // order id is in both places.
        assertTrue(until(() -> OrderModelManager.getInstance().findOrder("o1") != null, 5000));
        pushOrder("o1", 1);
        SystemSendOrderActivity offer = follow(SystemSendOrderActivity.class, 5000);

        // The backend is marked cancelled first, so any reload of the order agrees with the state
        // 400 that is pushed next.
        order("o1").state = -1;
        push("OrderStateMessage", new JSONObject().put("orderid", "o1").put("state", 400));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null
                && screenText(ShadowDialog.getLatestDialog()).contains("货主已撤单"), 5000));
        // Besides the cancellation dialog, the offer's layout can no longer be tapped.
        assertTrue(!offer.findViewById(R.id.system_send_layout).isClickable());
    }

    static String screenText(Dialog dialog) {
        // Collects the text of a dialog, which the Activity-based screenText helper does not
        // reach, by walking the dialog's decor view.
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * A depth-first walk that appends each TextView's text, subclasses such as Button and EditText
     * included, followed by a newline, visiting children in index order.
     */
    static void collect(View view, StringBuilder sb) {
        if (view instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    // ---------- 4. grab a TMS batch ----------

    @Test
    public void openBatchIsGrabbed() throws Exception {
        MainActivity main = login("13800000001", "123456");
        // The batch list is reached from the tip in the appointed-order fragment.
        fragment(main, MainActivityAppointOrderListFragment.class).getView().findViewById(R.id.patch_order_tip).performClick();
        CTMSBatchOrderRobList robList = follow(CTMSBatchOrderRobList.class, 5000);
        RecyclerView list = (RecyclerView) robList.findViewById(R.id.myshoplist);
        assertTrue(until(() -> screenText(robList).contains("批次PC2003"), 5000));
        String shown = screenText(robList);
        // Batch PC2003 shows two orders ("共2票") and 500.
        assertTrue(shown, shown.contains("共2票") && shown.contains("500"));

        // The first row is PC2003, the only batch the test checks. Tapping its top layout opens
        // the batch's orders, and the detail list shows both goods.
        list.getChildAt(0).findViewById(R.id.top_layout).performClick();
        CTMSBatchOrderRobDetailList orders = follow(CTMSBatchOrderRobDetailList.class, 5000);
        assertTrue(until(() -> screenText(orders).contains("日用品") && screenText(orders).contains("纺织品"), 5000));

        // The rob button is pressed on the same first row of the batch list after the detail has
        // opened. It opens CTMSBatchOrderList, gives batch 3 to d1, sets its order o6 to state 2
        // and finally drops PC2003 from the list.
        list.getChildAt(0).findViewById(R.id.rob_btn).performClick();
        started(CTMSBatchOrderList.class);
        assertEquals("d1", BackendState.get().batch(3).driver);
        assertEquals(2, order("o6").state);
        assertTrue(until(() -> !screenText(robList).contains("PC2003"), 5000));
    }

    @Test
    public void batchAnotherDriverGrabbedIsRefused() throws Exception {
        MainActivity main = login("13800000001", "123456");
        // Opened straight from an intent instead of through the fragment's tip.
        CTMSBatchOrderRobList robList = launch(CTMSBatchOrderRobList.class, new Intent(main, CTMSBatchOrderRobList.class));
        assertTrue(until(() -> screenText(robList).contains("批次PC2003"), 5000));
        // The batch is given to d2 in the backend only after the list has shown it, so the screen
        // still offers it when the button is pressed.
        BackendState.get().batch(3).driver = "d2";
        ((RecyclerView) robList.findViewById(R.id.myshoplist)).getChildAt(0).findViewById(R.id.rob_btn).performClick();
        assertTrue(until(() -> "已经被其他用户抢单".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())), 5000));
        assertNoneStarted(CTMSBatchOrderList.class);
        // A refused grab leaves the backend's o6 at state 1 and opens no batch order list.
        assertEquals(1, order("o6").state);
    }

    // ---------- 5. the order on the map ----------

    @Test
    public void mapShowsDriverStopsAndRoute() throws Exception {
        RobOrderDetailActivity detail = openOffer(login("13800000001", "123456"), "o1");
        detail.findViewById(R.id.rob_order_detail_btn_map).performClick();
        OrderMapActivity map = follow(OrderMapActivity.class, 5000);
        // Reads the activity's aMap field directly to inspect what was drawn.
        AMap aMap = map.aMap;
        // A single polyline marks the route as drawn before the markers are counted.
        assertTrue(until(() -> aMap.getPolylines().size() == 1, 5000));
        // the driver, the load and the unload point, then the route's two ends
        java.util.List<com.amap.api.maps.model.Marker> markers = aMap.getMapScreenMarkers();
        assertEquals(5, markers.size());
        // The driver's marker sits at the latitude from device.location. Markers 1 and 2 follow in
        // the load, then unload order that the comment above gives.
        assertEquals(31.2304, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(31.1880, markers.get(1).getPosition().latitude, 1e-6);
        assertEquals(31.2290, markers.get(2).getPosition().latitude, 1e-6);
    }
}
