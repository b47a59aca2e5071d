package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsalio.android.user.entity.KDLocationEntity;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.order.FastPublishActivity;
import com.alsalio.driver.activity.order.MyTaskActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.driver.activity.order.SearchAddressActivity;
import com.alsalio.driver.activity.order.SelectAddressActivity;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.alsalio.normandie.entity.AddressEntity;
import com.alsalio.normandie.entity.ContactEntity;
import com.jiananda.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Issue 7: completing a quick-published order (unloading address, price, submit). */
@RunWith(AppTestRunner.class)
public class FastPublishTest extends AppTestSupport {

    /** A quick-published order d1 took: its loading point is known, the unloading address not yet. */
    static BackendState.Order quickOrder() {
        BackendState.Order o = MyOrdersTest.order("q1", 2);
        o.to = "";
        o.receiver = "";
        o.substate = 1000;
        o.publishMode = 10;
        return o;
    }

    static FastPublishActivity open() {
        MyTaskActivity tasks = MyOrdersTest.myOrders();
        RecyclerView list = MyOrdersTest.rows(tasks, 0);
        assertTrue(MyOrdersTest.until(() -> MyOrdersTest.laidOut(list) >= 3, MyOrdersTest.T)); // o3 (TMS), q1 and the footer
        list.getChildAt(1).performClick();
        return follow(FastPublishActivity.class, MyOrdersTest.T);
    }

    /** What SelectAddressActivity hands back for the unloading point. */
    static void pickUnloading(FastPublishActivity fast, String name, double lat, double lng) {
        tapUnloading(fast);
        AddressEntity address = new AddressEntity();
        address.setName(name);
        address.setAddress(name);
        KDLocationEntity location = new KDLocationEntity();
        location.lat = lat;
        location.lng = lng;
        address.setLocation(location);
        ContactEntity contact = new ContactEntity();
        contact.setName("张先生");
        contact.setPhoneNumber("13700000009");
        Intent asked = shadowOf(fast).getNextStartedActivityForResult().intent;
        shadowOf(fast).receiveResult(asked, 0x201, new Intent(asked).putExtra("address", address).putExtra("contact", contact));
    }

    static void tapUnloading(FastPublishActivity fast) {
        fast.findViewById(R.id.order_confirm_stop_layout).performClick();
    }

    @Test
    public void completingTheUnloadingAddressPricesAndRestoresTheOrder() {
        quickOrder();
        FastPublishActivity fast = open();
        assertTrue(screenText(fast).contains("点击完善卸货地址"));
        pickUnloading(fast, "上海市浦东新区世纪大道", 31.229, 121.519);
        View submit = fast.findViewById(R.id.call_car_btn);
        assertTrue(MyOrdersTest.until(submit::isEnabled, MyOrdersTest.T));
        String price = ((android.widget.TextView) fast.findViewById(R.id.price_tv)).getText().toString();
        assertTrue(price, price.matches("\\d+元"));
        submit.performClick();
        assertTrue(MyOrdersTest.until(() -> fast.findViewById(R.id.order_confirm_success_tip).getVisibility() == View.VISIBLE, MyOrdersTest.T));
        BackendState.Order o = BackendState.get().order("q1");
        assertEquals(1001, o.substate);
        assertEquals("上海市浦东新区世纪大道", o.to);
        assertEquals("张先生", o.receiver);
        assertEquals(price, o.price + "元");
        assertTrue("mileage of the route: " + o.distance, o.distance > 9000 && o.distance < 15000);
        // the shipper pays: the push handler broadcasts COMPLETE_ORDER and the detail follows
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alsalio.android.COMPLETE_ORDER").putExtra("orderId", "q1"));
        follow(OrderDetailActivity.class, MyOrdersTest.T);
    }

    @Test
    public void anEmptyUnloadingAddressIsRefused() {
        quickOrder();
        FastPublishActivity fast = open();
        pickUnloading(fast, "", 31.229, 121.519);
        View submit = fast.findViewById(R.id.call_car_btn);
        assertTrue(MyOrdersTest.until(submit::isEnabled, MyOrdersTest.T));
        submit.performClick();
        assertTrue(MyOrdersTest.toast("请完整填写装卸货地址"));
        assertEquals(1000, BackendState.get().order("q1").substate);
    }

    /** The map picker opened for the unloading point, with its camera listener attached (1 s after start). */
    static SelectAddressActivity openPicker(FastPublishActivity fast) {
        tapUnloading(fast);
        SelectAddressActivity select = follow(SelectAddressActivity.class, MyOrdersTest.T);
        MyOrdersTest.until(() -> false, 1500);
        return select;
    }

    @Test
    public void movingTheMapPicksTheAddressUnderItsCentre() {
        quickOrder();
        FastPublishActivity fast = open();
        SelectAddressActivity select = openPicker(fast);
        ((MapView) select.findViewById(R.id.baiduMapView)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2317, 121.4753), 16));
        assertTrue(MyOrdersTest.until(() -> screenText(select).contains("上海市黄浦区人民大道"), MyOrdersTest.T));
        ((EditText) select.findViewById(R.id.select_address_et_name)).setText("张先生");
        ((EditText) select.findViewById(R.id.select_address_et_phone)).setText("13700000009");
        select.findViewById(R.id.select_address_submit).performClick();
        assertTrue(select.isFinishing());
        shadowOf(fast).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(MyOrdersTest.until(() -> screenText(fast).contains("人民广场"), MyOrdersTest.T));
        assertTrue(MyOrdersTest.until(fast.findViewById(R.id.call_car_btn)::isEnabled, MyOrdersTest.T));
    }

    @Test
    public void searchingAPlaceByName() {
        quickOrder();
        FastPublishActivity fast = open();
        SelectAddressActivity select = openPicker(fast);
        select.findViewById(R.id.select_address_address).performClick();
        SearchAddressActivity search = follow(SearchAddressActivity.class, MyOrdersTest.T);
        MyOrdersTest.until(() -> false, 500);
        ((EditText) search.findViewById(R.id.custom_title_left_input)).setText("虹桥");
        assertTrue(MyOrdersTest.until(() -> screenText(search).contains("上海虹桥站"), MyOrdersTest.T));
        View row = MyOrdersTest.withText(search.getWindow().getDecorView(), "上海虹桥站");
        while (row.getId() != R.id.main) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(search.isFinishing());
        shadowOf(select).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(MyOrdersTest.until(() -> screenText(select).contains("上海市闵行区申贵路1500号"), MyOrdersTest.T));
    }
}
