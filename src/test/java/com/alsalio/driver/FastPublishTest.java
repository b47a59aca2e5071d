/*
 * Tests the screen where the driver completes a quick-published order. Each test shapes order q1
 * in the backend, opens it from the my-orders list, and walks the map picker and the address
 * search. When one activity returns a result, the test passes it back to the caller by hand.
 * Pushes from GrabOrderTest and waits from MyOrdersTest drive the order's state, and the results
 * are checked against the backend's order record. A local PhoneContacts provider stands in for the
 * phone's contacts.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.order.FastPublishActivity;
import com.alsalio.driver.activity.order.MyTaskActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.driver.activity.order.SearchAddressActivity;
import com.alsalio.driver.activity.order.SelectAddressActivity;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.biz.order.OrderModelManager;
import com.alsalio.normandie.database.ContactDetailEntity;
import com.ralretia.common.util.JsonArrayParser;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.order.OrderEntity;
import com.jiananda.driver.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Completing a quick-published order (unloading address, price, submit). */
@RunWith(AppTestRunner.class)
public class FastPublishTest extends AppTestSupport {

    /** A quick-published order d1 took: its loading point is known, the unloading address not yet. */
    static BackendState.Order quickOrder() {
        // The fields below are set on the object MyOrdersTest.order returns for q1, and the tests
        // read the same order back through BackendState.order("q1").
        BackendState.Order o = MyOrdersTest.order("q1", 2);
        o.to = "";
        o.receiver = "";
        o.substate = 1000;
        o.publishMode = 10;
        return o;
    }

    /**
     * The tests call this after shaping the order, so the list shows that order's state.
     */
    static FastPublishActivity open() {
        MyTaskActivity tasks = MyOrdersTest.myOrders();
        // Tab 0 of the my-orders screen.
        RecyclerView list = MyOrdersTest.rows(tasks, 0);
        // Laying the list out is what creates its row views. Without it getChildCount stays 0 and
        // no row can be clicked.
        assertTrue(until(() -> laidOut(list) >= 3, MyOrdersTest.T)); // o3 (TMS), q1 and the footer
        // Child 1 is q1; child 0 is o3.
        list.getChildAt(1).performClick();
        return follow(FastPublishActivity.class, MyOrdersTest.T);
    }

    /**
     * Picks the unloading point on the map picker as a driver does: moves the map onto 人民广场, types the
     * receiver, confirms, and hands the picker's result back to the quick-publish screen.
     */
    static void pickUnloading(FastPublishActivity fast) {
        // The picker opens with its camera listener already attached, so moving the map triggers a
        // reverse geocode.
        SelectAddressActivity select = openPicker(fast);
        ((MapView) select.findViewById(R.id.baiduMapView)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2317, 121.4753), 16));
        // The moved camera is reverse-geocoded, and the street address appears on the picker.
        assertTrue(until(() -> screenText(select).contains("上海市黄浦区人民大道"), MyOrdersTest.T));
        ((EditText) select.findViewById(R.id.select_address_et_name)).setText("张先生");
        ((EditText) select.findViewById(R.id.select_address_et_phone)).setText("13700000009");
        // A valid name and phone make submit finish the picker right away, with its result set.
        select.findViewById(R.id.select_address_submit).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not deliver results between activities that were built separately, so
        // the picker's code and intent are passed to the quick-publish screen by hand.
        shadowOf(fast).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Taps the search row showing the name and hands the search's result back to the picker. */
    static void choose(SearchAddressActivity search, String name, SelectAddressActivity select) {
        // The match may be any text view inside the row, not the row itself.
        View row = MyOrdersTest.withText(search.getWindow().getDecorView(), name);
        // Climbs the parents to the row's root with id main, because that is the view holding the
        // click listener.
        while (row.getId() != R.id.main) {
            row = (View) row.getParent();
        }
        // Clicking a row finishes the search screen with the chosen place as its result.
        row.performClick();
        assertTrue(search.isFinishing());
        // Hands the search result to the picker, the same way pickUnloading hands the picker's
        // result to the quick-publish screen.
        shadowOf(select).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    static void tapUnloading(FastPublishActivity fast) {
        // This layout is the unloading-address row; tapping it opens the map picker.
        fast.findViewById(R.id.order_confirm_stop_layout).performClick();
    }

    @Test
    public void completingTheUnloadingAddressPricesAndRestoresTheOrder() throws Exception {
        // The return value is not needed here; calling it sets up q1's state in the backend.
        quickOrder();
        FastPublishActivity fast = open();
        // the order reaches the phone as it does when it is given to d1: by the push of its state 2
        GrabOrderTest.push("OrderStateMessage", new JSONObject().put("orderid", "q1").put("state", 2));
        // Waits until the pushed state has stored q1 locally, since the screen needs the local
        // order to price and submit it.
        assertTrue(until(() -> OrderModelManager.getInstance().findOrder("q1") != null, MyOrdersTest.T));
        assertTrue(screenText(fast).contains("点击完善卸货地址"));
        pickUnloading(fast);
        assertTrue(until(() -> screenText(fast).contains("人民广场"), MyOrdersTest.T));
        View submit = fast.findViewById(R.id.call_car_btn);
        assertTrue(until(submit::isEnabled, MyOrdersTest.T));
        // The price is computed from the route once the unloading point is set, and has the form
        // digits plus 元, for example 85元.
        String price = ((android.widget.TextView) fast.findViewById(R.id.price_tv)).getText().toString();
        assertTrue(price, price.matches("\\d+元"));
        submit.performClick();
        // The success tip becomes visible only after the backend has accepted the order.
        assertTrue(until(() -> fast.findViewById(R.id.order_confirm_success_tip).getVisibility() == View.VISIBLE, MyOrdersTest.T));
        BackendState.Order o = BackendState.get().order("q1");
        // Submitting moves the backend order's substate from 1000 to 1001.
        assertEquals(1001, o.substate);
        assertEquals("人民广场", o.to);
        assertEquals("张先生", o.receiver);
        assertEquals(price, o.price + "元");
        // The route is measured from the loading point to 人民广场 and has to fall between 7000 and
        // 9000.
        assertTrue("mileage of the route: " + o.distance, o.distance > 7000 && o.distance < 9000);
        // the shipper pays: the push server sends the order's state 1002, and the detail follows
        GrabOrderTest.push("OrderStateMessage", new JSONObject().put("orderid", "q1").put("state", 1002));
        follow(OrderDetailActivity.class, MyOrdersTest.T);
    }

    @Test
    public void aVoicePublishedOrderPlaysItsNote() throws Exception {
        // o8 is the seed's voice-published order; giving it to d1 puts it in d1's list.
        BackendState.get().order("o8").driver = "d1"; // the seed's voice-published order, given to d2 there
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before the screen opens, so the player created for the voice note is recorded
        // too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        FastPublishActivity fast = open();
        // The length label comes from the order's data, so it shows before any audio is fetched.
        assertEquals("6s", ((TextView) fast.findViewById(R.id.voice_length_tv)).getText().toString());
        // A device's player fetches the note from the backend; Robolectric's is told the fetched note's length.
        String url = BackendState.get().baseUrl + "/files/voice/o8.wav";
        // Fetches the same bytes a device's player would stream from the backend.
        byte[] note = new URL(url).openStream().readAllBytes();
        // The duration in ms is the byte count less 44, divided by 8. A 48044-byte file, for
        // example, gives (48044 - 44) / 8 = 6000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo((note.length - 44) / 8, 0));
        // The play button creates a new player, so the last player in the list is the voice
        // note's.
        fast.findViewById(R.id.record_btn).performClick();
        ShadowMediaPlayer voice = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(url), voice.getDataSource());
        // Android posts the prepared event that the player's listener, set after prepare(), handles.
        voice.invokePreparedListener();
        // Playback is only reported once the prepared listener has run.
        assertTrue(AppContext.getInstance().getAudioPlayer().isVoicePlaying());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The order's state push stores the order on the phone, its note with it.
        GrabOrderTest.push("OrderStateMessage", new JSONObject().put("orderid", "o8").put("state", 2));
        // The push of state 2 stores o8 locally, its voice note with it.
        assertTrue(until(() -> OrderModelManager.getInstance().findOrder("o8") != null, MyOrdersTest.T));
        // The stored note's length must agree with the 6s shown on the screen.
        assertEquals(6, new OrderEntity(OrderModelManager.getInstance().findOrder("o8")).getRecordEntity().getLength());
    }

    @Test
    public void aVoicePublishedOrderWithoutItsNoteSaysSo() {
        // Mode 11 marks the order as voice-published, but no note exists for q1 on the backend.
        quickOrder().publishMode = 11;
        FastPublishActivity fast = open();
        // The voice row shows because of the publish mode, even though there is no file behind it.
        assertEquals(View.VISIBLE, fast.findViewById(R.id.order_confirm_voice_layout).getVisibility());
        fast.findViewById(R.id.record_btn).performClick();
        // Lets the failed download post its toast.
        waitFor(() -> false, 100);
        assertEquals("音频文件下载失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(AppContext.getInstance().getAudioPlayer().isVoicePlaying());
    }

    @Test
    public void anUnnamedLoadingPointIsRefused() {
        // An empty loading name while the unloading point is complete.
        quickOrder().from = "";
        FastPublishActivity fast = open();
        pickUnloading(fast);
        View submit = fast.findViewById(R.id.call_car_btn);
        assertTrue(until(submit::isEnabled, MyOrdersTest.T));
        submit.performClick();
        assertTrue(MyOrdersTest.toast("请完整填写装卸货地址"));
        // The refused submit leaves the backend order at substate 1000.
        assertEquals(1000, BackendState.get().order("q1").substate);
    }

    /** The map picker opened for the unloading point, with its camera listener attached (1 s after start). */
    static SelectAddressActivity openPicker(FastPublishActivity fast) {
        tapUnloading(fast);
        SelectAddressActivity select = follow(SelectAddressActivity.class, MyOrdersTest.T);
        // Waits 1.5 s in total, which covers the 1 s delay before the listener is attached plus
        // some margin.
        until(() -> false, 1500);
        return select;
    }

    @Test
    public void searchingAPlaceByName() {
        quickOrder();
        FastPublishActivity fast = open();
        SelectAddressActivity select = openPicker(fast);
        select.findViewById(R.id.select_address_address).performClick();
        SearchAddressActivity search = follow(SearchAddressActivity.class, MyOrdersTest.T);
        // Gives the search screen time to set up before text is typed.
        until(() -> false, 500);
        ((EditText) search.findViewById(R.id.custom_title_left_input)).setText("虹桥");
        // Typing starts the search; its results show on the screen.
        assertTrue(until(() -> screenText(search).contains("上海虹桥站"), MyOrdersTest.T));
        // The chosen place goes back to the picker, which then shows its street address.
        choose(search, "上海虹桥站", select);
        assertTrue(until(() -> screenText(select).contains("上海市闵行区申贵路1500号"), MyOrdersTest.T));
    }

    /** The phone's contacts: 李四 (id 7) with the number +86 139-0000-0007. */
    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The URI path picks one of two tables. With any other URI ContentUris.parseId reads the
         * trailing id, and only id 7 returns a row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Phones are looked up by contact id in the first selection argument. Any id other
                // than 7 returns an empty cursor.
                if ("7".equals(args[0])) phones.addRow(new Object[]{"7", "+86 139-0000-0007"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            if (ContentUris.parseId(uri) == 7) contacts.addRow(new Object[]{"7", "李四"});
            return contacts;
        }
        /**
         * The provider only answers queries; writes change nothing and report nothing changed.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aContactPickedFromThePhoneBecomesTheReceiver() {
        // Registers the provider under the contacts authority, so the app's contact queries reach
        // it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        quickOrder();
        FastPublishActivity fast = open();
        SelectAddressActivity select = openPicker(fast);
        ((MapView) select.findViewById(R.id.baiduMapView)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2317, 121.4753), 16));
        assertTrue(until(() -> screenText(select).contains("上海市黄浦区人民大道"), MyOrdersTest.T));
        select.findViewById(R.id.select_address_contacts).performClick();
        // The contacts button starts the phone's picker for a result; the test takes that request
        // off the queue.
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the URI of contact 7, as the phone's picker would.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        assertEquals("李四", ((EditText) select.findViewById(R.id.select_address_et_name)).getText().toString());
        // The stored number "+86 139-0000-0007" reaches the field as "13900000007", with the
        // prefix and separators removed.
        assertEquals("13900000007", ((EditText) select.findViewById(R.id.select_address_et_phone)).getText().toString());
        select.findViewById(R.id.select_address_submit).performClick();
        // The picker has finished with its result, which goes to the quick-publish screen by hand.
        shadowOf(fast).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        View submit = fast.findViewById(R.id.call_car_btn);
        assertTrue(until(submit::isEnabled, MyOrdersTest.T));
        submit.performClick();
        assertTrue(until(() -> fast.findViewById(R.id.order_confirm_success_tip).getVisibility() == View.VISIBLE, MyOrdersTest.T));
        assertEquals("李四", BackendState.get().order("q1").receiver);
        assertEquals("13900000007", BackendState.get().order("q1").receiverPhone);
    }

    /**
     * Runs after every test, so the location and the running service of one test do not carry into
     * the next.
     */
    @After
    public void stopService() {
        System.clearProperty("device.location");
        MyOrdersTest.stopMainService();
    }

    @Test
    public void theSearchOffersTheCurrentPositionAndRecentContacts() {
        // The coordinates near 人民广场, so the search can offer the current position with its street
        // address.
        System.setProperty("device.location", "31.2304,121.4737");
        quickOrder();
        FastPublishActivity fast = open();
        // the push service the app starts at login locates the phone
        assertTrue(until(() -> AppContext.getInstance().getLocationManager().resolveLocation(null) != null, MyOrdersTest.T));
        // a receiver kept on the phone from an earlier order
        AddressEntity hongqiao = new AddressEntity();
        // An earlier receiver's place, stored in the contact as JSON.
        hongqiao.setName("上海虹桥站");
        hongqiao.setAddress("上海市闵行区申贵路1500号");
        ContactDetailEntity recent = new ContactDetailEntity();
        recent.setName("王五");
        recent.setPhoneNumber("13600000006");
        recent.setAddress(JsonArrayParser.toJson(hongqiao));
        // The refresh time of now marks the contact as recent.
        recent.setRefreshTime(System.currentTimeMillis());
        // Written straight into the local database before the picker opens, so the search finds it
        // when it loads.
        AppComponents.getInstance().getDaoSession().getContactDetailEntityDao().insert(recent);
        SelectAddressActivity select = openPicker(fast);
        select.findViewById(R.id.select_address_address).performClick();
        SearchAddressActivity search = follow(SearchAddressActivity.class, MyOrdersTest.T);
        assertTrue(until(() -> screenText(search).contains("王五"), MyOrdersTest.T));
        String text = screenText(search);
        // The current position shows as 当前位置 with its reverse-geocoded address, next to the recent
        // contact's phone number.
        assertTrue(text, text.contains("当前位置") && text.contains("上海市黄浦区人民大道") && text.contains("13600000006"));
        choose(search, "王五", select);
        assertTrue(until(() -> screenText(select).contains("上海市闵行区申贵路1500号"), MyOrdersTest.T));
        assertEquals("王五", ((EditText) select.findViewById(R.id.select_address_et_name)).getText().toString());
        assertEquals("13600000006", ((EditText) select.findViewById(R.id.select_address_et_phone)).getText().toString());
    }

    @Test
    public void theSearchKeepsToTheCityOfThePosition() {
        // A Hangzhou fix, so the search is limited to Hangzhou.
        System.setProperty("device.location", "30.2906,120.2127");
        quickOrder();
        FastPublishActivity fast = open();
        // Waits for the fix, since the search's city comes from the resolved position.
        assertTrue(until(() -> AppContext.getInstance().getLocationManager().resolveLocation(null) != null, MyOrdersTest.T));
        SelectAddressActivity select = openPicker(fast);
        select.findViewById(R.id.select_address_address).performClick();
        SearchAddressActivity search = follow(SearchAddressActivity.class, MyOrdersTest.T);
        ((EditText) search.findViewById(R.id.custom_title_left_input)).setText("广场");
        // Both squares of Hangzhou show, and Shanghai's does not.
        assertTrue(until(() -> screenText(search).contains("武林广场") && screenText(search).contains("西湖文化广场"), MyOrdersTest.T));
        // 人民广场 is the Shanghai match for 广场, and it must be left out of the results.
        assertFalse(screenText(search).contains("人民广场"));
    }
}
