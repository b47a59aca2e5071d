/*
 * Drives the driver app's TMS and CTMS screens end to end under Robolectric against the in-memory
 * BackendState: loading, arrival, batch signing with gallery photos, TMS order arrival with
 * receipt photos, and the paper-receipt barcode flow. Each test seeds or edits BackendState, then
 * logs driver d1 in through WalletTest.login. It walks the UI by visible text with find, click and
 * dialogClick, then checks what the backend recorded. Every wait polls with waitFor, so
 * asynchronous requests and screen changes settle before an assertion. The @After teardown stops
 * the push service that the login started, so none outlives its test.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.backend.BackendState;
import com.alsalio.backend.BackendState.Batch;
import com.alsalio.backend.BackendState.Order;
import com.alsalio.driver.activity.CTMSBatchOrderDetailList;
import com.alsalio.driver.activity.CTMSBatchOrderList;
import com.alsalio.driver.activity.CTMSBatchSignActivity;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.order.BatchSignActivity;
import com.alsalio.driver.activity.order.MyTMSTaskActivity;
import com.alsalio.driver.activity.order.MyTMSTaskBatchListActivity;
import com.alsalio.driver.activity.order.MyTaskActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.driver.activity.order.OrderTMSDetailActivity;
import com.alsalio.driver.activity.order.longhaul.detail.LongOrderDetailActivity;
import com.alsalio.driver.activity.order.tmsverify.OrderVerifyTmsActivity;
import com.alsalio.driver.activity.receipt.BarcodeInputActivity;
import com.alsalio.driver.activity.receipt.BarcodeScanActivity;
import com.alsalio.driver.activity.receipt.ConfirmationActivity;
import com.alsalio.driver.activity.receipt.DeliveryTypeActivity;
import com.jiananda.driver.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** TMS allot batches, CTMS batches and their signing, the TMS order detail and the paper-receipt flow. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmsTest extends AppTestSupport {

    /** Batch PC2001 (d1) gets two more taken orders, so it holds three. */
    private Batch batchOfThree() {
        // Batch 1 comes from the seed as is. The batch holds order ids only, so each new order is
        // added both to the global order list and, by id, to the batch.
        Batch b = BackendState.get().batch(1);
        for (String id : new String[] {"t1", "t2"}) {
            Order o = new Order();
            o.id = id;
            // For "t1" the substring from index 1 is "1", which gives "KD9001", the number the TMS
            // test later taps as "#KD9001".
            o.number = "KD900" + id.substring(1);
            // State 2 is the state the tests expect loading to raise to 3, as the assertions on t1
            // and t2 check.
            o.state = 2;
            o.driver = "d1";
            o.shipper = "s1";
            o.goods = "建材";
            // A price of 50 each is what the CTMS test adds to the expected wallet balance, 100 +
            // 200 + 50 + 50. A weight of 1 each gives its "3.0吨" batch total.
            o.price = 50;
            o.weight = 1;
            o.from = "上海市普陀区真北路";
            o.to = "杭州市西湖区文三路";
            o.created = BackendState.now();
            BackendState.get().orders.add(o);
            b.orders.add(id);
        }
        return b;
    }

    /**
     * The distance type is set on d1's account before logging in. In these tests 1 leads the task
     * button to MyTMSTaskActivity and 0 to MyTaskActivity.
     */
    private MainActivity login(int distanceType) {
        BackendState.get().account("d1").distanceType = distanceType;
        return WalletTest.login();
    }

    /**
     * Runs after every test, so the service and OrderManager state started by login do not leak
     * into the next test.
     */
    @After
    public void stopService() {
        WalletTest.stopServices();
    }

    /** The visible view showing the text (a text starting with "~" is looked for inside longer texts). */
    private static View find(View root, String text) {
        // Invisible subtrees are skipped whole, so hidden text never matches and a hidden parent
        // hides all its children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            // For example, "~上海市普陀区真北路" matches a row whose longer text contains that address.
            // Without the "~", the whole text must be equal.
            if (text.startsWith("~") ? shown.contains(text.substring(1)) : shown.equals(text)) {
                return root;
            }
        }
        // The search is depth-first, and the first match in child order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the text as a finger would: the view, or the row around it that takes the tap. */
    private static void click(Activity activity, String text) {
        // A one-element array lets the lambda store the view it found, since a lambda may only
        // capture effectively final locals.
        View[] v = new View[1];
        // Waits up to 10 s both for the text to appear and for its view to be enabled, so a button
        // disabled during a request is not tapped early.
        assertTrue("no " + text, waitFor(() -> (v[0] = find(activity.getWindow().getDecorView(), text)) != null && v[0].isEnabled(), 10000));
        View target = v[0];
        // Climbs to the nearest ancestor with a click listener, such as a list row around a
        // TextView. If none has one, the climb ends at the root view and that view is clicked.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** The latest activity the screen started for a result with this action or class. */
    private static Intent startedForResult(Activity activity, String match) {
        // Each poll drains the whole queue of started-for-result intents and keeps the last match,
        // so non-matching entries are consumed and lost.
        Intent[] found = new Intent[1];
        assertTrue("not started: " + match, waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult i;
            while ((i = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                // Matches either the action, as for ACTION_PICK, or the component class name, as
                // for OrderVerifyTmsActivity.
                if (match.equals(i.intent.getAction()) || (i.intent.getComponent() != null
                        && match.equals(i.intent.getComponent().getClassName()))) {
                    found[0] = i.intent;
                }
            }
            return found[0] != null;
        }, 5000));
        return found[0];
    }

    /** Presses a button of the dialog on top. */
    private static void dialogClick(String text) {
        // Only the most recently shown dialog is searched. The assertion turns a missing button
        // into a test failure with a message.
        Dialog d = ShadowDialog.getLatestDialog();
        View button = find(d.getWindow().getDecorView(), text);
        assertNotNull("dialog has no " + text, button);
        button.performClick();
    }

    private static boolean shows(Activity activity, String text) {
        // Polls the whole screen text for up to 10 s and matches any substring.
        return waitFor(() -> screenText(activity).contains(text), 10000);
    }

    /** Picks a JPEG from the gallery through the screen's photo dialog (the "+" slot). */
    private static void pickPhoto(Activity activity, int color) throws Exception {
        // The photo slot opens the choice dialog, and its gallery entry starts an ACTION_PICK
        // request that is answered below.
        activity.findViewById(R.id.order_verify_take_photo_view).performClick();
        dialogClick("从相册选择");
        Intent pick = startedForResult(activity, Intent.ACTION_PICK);
        // A real 64x48 JPEG of one colour is written to a temp file, so the screen decodes an
        // actual image. The colour makes each pick a different picture.
        File jpg = File.createTempFile("receipt", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with the file URI to the screen as the answer to that very pick
        // request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
    }

    private static int photoCount(Activity activity) {
        // Only ImageView children are counted, so any other view in the picture layout does not
        // add to the count.
        ViewGroup pics = activity.findViewById(R.id.order_verify_pic_layout);
        int n = 0;
        for (int i = 0; i < pics.getChildCount(); i++) {
            if (pics.getChildAt(i) instanceof ImageView) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void tmsTaskLoadsArrivesAndOpensItsOrders() {
        Batch b = batchOfThree();
        MainActivity main = login(1);
        main.findViewById(R.id.my_task_tv).performClick();
        MyTMSTaskActivity tasks = follow(MyTMSTaskActivity.class, 5000);
        assertTrue(shows(tasks, "批次PC2001"));
        assertTrue(shows(tasks, "共3票"));

        // Confirming loading in the dialog should move the batch to status 1 and its orders to
        // state 3 on the backend.
        click(tasks, "确认装货");
        dialogClick("确认");
        assertTrue(waitFor(() -> b.status == 1, 10000));
        assertEquals(3, BackendState.get().order("t1").state);
        click(tasks, "批次PC2001");
        MyTMSTaskBatchListActivity orders = follow(MyTMSTaskBatchListActivity.class, 5000);
        assertTrue(shows(orders, "#KD9001"));
        click(orders, "#KD9001");
        // Tapping the order row should start LongOrderDetailActivity. Only its intent is checked,
        // and its "tmsOrder" extra must carry order KD9001.
        Intent[] opened = new Intent[1];
        assertTrue(waitFor(() -> (opened[0] = nextStarted()) != null, 5000));
        assertEquals(LongOrderDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("KD9001", ((com.alsalio.normandie.entity.OrderDetailEntity) opened[0].getSerializableExtra("tmsOrder")).mOrderEntity.getOrderNumber());

        // Arrival moves the batch to status 2, after which the arrival button disappears from the
        // list.
        click(tasks, "确认到达");
        dialogClick("确认");
        assertTrue(waitFor(() -> b.status == 2, 10000));
        assertTrue(waitFor(() -> !screenText(tasks).contains("确认到达"), 10000));
    }

    @Test
    public void ctmsBatchLoadsListsItsOrdersAndIsSignedWithPhotos() throws Exception {
        Batch b = batchOfThree();
        MainActivity main = login(0);
        main.findViewById(R.id.my_task_tv).performClick();
        MyTaskActivity myTask = follow(MyTaskActivity.class, 5000);
        myTask.findViewById(R.id.my_patch).performClick();
        CTMSBatchOrderList batches = follow(CTMSBatchOrderList.class, 5000);
        assertTrue(shows(batches, "批次PC2001"));
        assertTrue(shows(batches, "共3票"));
        assertTrue(shows(batches, "3.0吨")); // o3 (1 tonne in the seed) and two of 1 tonne
        // Before loading, the sign button is disabled. The loading step below is what lets "签收" be
        // tapped later.
        assertFalse(batches.findViewById(R.id.sign_btn).isEnabled());

        click(batches, "装货");
        dialogClick("确认");
        assertTrue(waitFor(() -> b.status == 1 && BackendState.get().order("t2").state == 3, 10000));
        click(batches, "批次PC2001");
        CTMSBatchOrderDetailList detail = follow(CTMSBatchOrderDetailList.class, 5000);
        // With limit -1, split keeps trailing empty pieces, so three occurrences of "待签收" give
        // four pieces: one per order of the batch.
        assertTrue(waitFor(() -> screenText(detail).split("待签收", -1).length == 4, 10000));

        click(batches, "签收");
        CTMSBatchSignActivity sign = follow(CTMSBatchSignActivity.class, 5000);
        // Three photos of different colours are picked. The third, at index 2 of the layout, is
        // then long-pressed and the first item of its menu chosen, which leaves two.
        pickPhoto(sign, 0xff3366cc);
        pickPhoto(sign, 0xffcc6633);
        pickPhoto(sign, 0xff33cc66);
        ViewGroup pics = sign.findViewById(R.id.order_verify_pic_layout);
        pics.getChildAt(2).performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(2, photoCount(sign));
        click(sign, "确认签收");
        assertTrue(waitFor(sign::isFinishing, 20000));
        // Signing ends the screen with verifyType 2 in its result, and the batch at status 2.
        assertEquals(2, shadowOf(sign).getResultIntent().getIntExtra("verifyType", 0));
        assertEquals(2, b.status);
        // signing finishes each order of the batch: the freight comes to the wallet (seed: 100)
        assertEquals(100 + 200 + 50 + 50, BackendState.get().balance("d1"));
        BackendState.Receipt r = null;
        // Picks the receipt stored for order t1. Its two images are the photos left after the
        // deletion.
        for (BackendState.Receipt x : BackendState.get().receipts) if (x.orderId.equals("t1")) r = x;
        assertEquals(2, r.images.size());
    }

    @Test
    public void batchSignByWarehouseNumber() throws Exception {
        // The batch is put into status 1 directly, as if already loaded, so signing by number is
        // possible without the loading step.
        Batch b = BackendState.get().batch(1);
        b.status = 1;
        MainActivity main = login(0);
        main.findViewById(R.id.my_task_tv).performClick();
        MyTaskActivity myTask = follow(MyTaskActivity.class, 5000);
        myTask.findViewById(R.id.sign).performClick();
        BatchSignActivity sign = follow(BatchSignActivity.class, 5000);
        // A wrong number shows the server's answer, and the same photo is sent again with the right one.
        ((EditText) sign.findViewById(R.id.batch_sign_warehouse_num)).setText("PC9999");
        pickPhoto(sign, 0xff3366cc);
        click(sign, "确认签收");
        assertTrue(waitFor(() -> "批次不存在".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The failed attempt leaves the batch at status 1. The second tap, with "PC2001", works on
        // the same open screen without picking the photo again.
        assertEquals(1, b.status);
        ((EditText) sign.findViewById(R.id.batch_sign_warehouse_num)).setText("PC2001");
        click(sign, "确认签收");
        assertTrue(waitFor(sign::isFinishing, 20000));
        assertEquals(2, shadowOf(sign).getResultIntent().getIntExtra("verifyType", 0));
        assertEquals(2, b.status);
        // o3, the seed order of batch 1, ends in state 4 once the batch is signed.
        assertEquals(4, BackendState.get().order("o3").state);
    }

    @Test
    public void tmsOrderArrivalUploadsReceiptPhotosAndShowsThem() throws Exception {
        // o3 is put into state 3 with a receipt required, so its detail shows the receipt line and
        // the arrival button.
        Order o3 = BackendState.get().order("o3");
        o3.state = 3;
        o3.isReceipt = 1;
        MainActivity main = login(0);
        main.findViewById(R.id.my_task_tv).performClick();
        MyTaskActivity myTask = follow(MyTaskActivity.class, 5000);
        click(myTask, "~上海市普陀区真北路");
        OrderTMSDetailActivity detail = follow(OrderTMSDetailActivity.class, 5000);
        assertTrue(shows(detail, "回单:"));
        click(detail, "到货确认");
        dialogClick("是");
        // The verify screen is started for a result. The test launches it from the captured
        // intent, then hands its result intent back to the detail screen with receiveResult. This
        // is the round trip between the two activities, which this test carries out by hand.
        Intent verifyIntent = startedForResult(detail, OrderVerifyTmsActivity.class.getName());
        OrderVerifyTmsActivity verify = launch(OrderVerifyTmsActivity.class, verifyIntent);
        pickPhoto(verify, 0xff3366cc);
        pickPhoto(verify, 0xffcc6633);
        click(verify, "提交");
        assertTrue(waitFor(verify::isFinishing, 20000));
        shadowOf(detail).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertTrue(shows(detail, "已完成"));
        assertEquals(4, o3.state);
        ViewGroup bill = detail.findViewById(R.id.order_detail_bill);
        // The last child of the bill layout must become a group whose second child is an
        // ImageView, which is where the uploaded receipt photo is shown.
        assertTrue(waitFor(() -> bill.getChildAt(bill.getChildCount() - 1) instanceof ViewGroup
                && ((ViewGroup) bill.getChildAt(bill.getChildCount() - 1)).getChildAt(1) instanceof ImageView, 10000));
    }

    @Test
    public void paperReceiptIsScannedAndDeliveredByFreight() {
        // Order t8 is in state 3 with a paper receipt required, and it belongs to no batch.
        Order o = new Order();
        o.id = "t8";
        o.number = "KD9008";
        o.state = 3;
        o.driver = "d1";
        o.shipper = "s1";
        o.goods = "文件";
        o.from = "上海市长宁区天山路";
        o.to = "上海市徐汇区漕溪北路";
        o.isReceipt = 1;
        o.created = BackendState.now();
        BackendState.get().orders.add(o);
        // The camera feature and permission are granted. The code the scan should yield is put in
        // the system property camera.barcode, which the finally block clears so no other test sees
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("camera.barcode", "AB12345678");
        // the phone is on vibrate, so the scanner does not beep
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        try {
            MainActivity main = login(0);
            main.findViewById(R.id.my_task_tv).performClick();
            MyTaskActivity myTask = follow(MyTaskActivity.class, 5000);
            click(myTask, "~上海市长宁区天山路");
            OrderDetailActivity detail = follow(OrderDetailActivity.class, 5000);
            click(detail, "需要");
            BarcodeScanActivity scan = follow(BarcodeScanActivity.class, 5000);
            SurfaceView surface = scan.findViewById(R.id.preview_view);
            // Robolectric's fake holder never creates the preview surface on its own, so every
            // registered callback is told it was created. Only then does the flow move on to
            // DeliveryTypeActivity.
            for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceCreated(surface.getHolder());
            }
            DeliveryTypeActivity type = follow(DeliveryTypeActivity.class, 10000);
            assertTrue(shows(type, "条码号：AB12345678"));
            // Choosing the freight delivery option is what stores deliveryType 2 on the receipt.
            type.findViewById(R.id.cover_freight).performClick();
            click(type, "提交");
            ConfirmationActivity confirm = follow(ConfirmationActivity.class, 5000);
            click(confirm, "已完成递送");
            dialogClick("确定");
            assertTrue(waitFor(confirm::isFinishing, 10000));
            BackendState.Receipt r = null;
            for (BackendState.Receipt x : BackendState.get().receipts) if (x.orderId.equals("t8")) r = x;
            assertEquals("AB12345678", r.barCode);
            assertEquals(2, r.deliveryType);
        } finally {
            System.clearProperty("camera.barcode");
        }
    }

    @Test
    public void typedBarcodeOfWrongLengthIsRefused() {
        // The entity names only order o4. The input screen is launched directly with it as an
        // extra, bypassing the scan.
        com.alsalio.android.user.entity.DriverReceiptEntity receipt = new com.alsalio.android.user.entity.DriverReceiptEntity();
        receipt.orderId = "o4";
        BarcodeInputActivity input = launch(BarcodeInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BarcodeInputActivity.class).putExtra("driverReceiptEntity", receipt));
        ((EditText) input.findViewById(R.id.barcode_edittext)).setText("AB12345678901234XY");
        input.findViewById(R.id.submit_btn).performClick();
        assertTrue(waitFor(() -> "条形码异常，请再试一次".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(input.isFinishing());
        // Passes if no receipt exists at all, or if the first one has no barcode.
        assertTrue(BackendState.get().receipts.isEmpty() || BackendState.get().receipts.get(0).barCode == null);
    }
}
