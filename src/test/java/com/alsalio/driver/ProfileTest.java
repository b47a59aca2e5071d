/*
 * Robolectric tests that drive the driver app's profile, fleet, settings and verification screens
 * against the in-process BackendState. Each test logs in or registers, then clicks real views. It
 * follows each activity that gets started and checks either the text on screen or what
 * BackendState recorded. Tests share the BackendState singleton and the device.location system
 * property; some tests set that property and stopService clears it. Because Robolectric does not
 * deliver activity results on its own, tests that cross a startActivityForResult boundary pass the
 * result code and intent back by hand.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalio.android.user.activity.setting.FirstPassActivity;
import com.alsalio.android.user.activity.user.RegisterStep1Activity;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.DriverDetailActivity;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.activity.RecommendActivity;
import com.alsalio.driver.activity.TeamInfoActivity;
import com.alsalio.driver.activity.setting.AddToGroupActivity;
import com.alsalio.driver.activity.setting.DriverInfoActivity;
import com.alsalio.driver.activity.setting.DriverVerifyActivity;
import com.alsalio.driver.activity.setting.KeepAliveModeActivity;
import com.alsalio.driver.activity.setting.RegisterCompleted;
import com.alsalio.driver.activity.setting.SettingActivity;
import com.alsalio.driver.activity.setting.SettingDeliveryDestination;
import com.alsalio.driver.activity.setting.StandbyAreaActivity;
import com.alsalio.driver.activity.setting.VerifyInfoActivity;
import com.alsalio.normandie.biz.AppContext;
import com.jiananda.driver.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

/** Profile, fleets, order settings and verification, from the start after a login. */
@RunWith(AppTestRunner.class)
public class ProfileTest extends AppTestSupport {

    /**
     * Delegates to WalletTest.login so every test here starts from the same logged-in MainActivity
     * as the wallet tests.
     */
    static MainActivity login() {
        return WalletTest.login();
    }

    @After
    public void stopService() {
        // The location tests set this property, so clearing it after each test keeps the next test
        // from inheriting their position fix.
        System.clearProperty("device.location");
        WalletTest.stopServices();
    }

    /**
     * Casts the view to TextView, so it throws ClassCastException for other widgets and
     * NullPointerException when the id is absent from the activity's layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the backend's fleets by id; it returns null when no fleet matches, and
     * callers that read .members then fail with NullPointerException.
     */
    static BackendState.Fleet fleet(int id) {
        for (BackendState.Fleet f : BackendState.get().fleets) if (f.id == id) return f;
        return null;
    }

    /**
     * Adds one evaluation for driver d1 by author s1 on order o4, stamped with the backend's
     * current time; the profile test calls it six times.
     */
    static void evaluation(String content, double score, String reason) {
        BackendState.Evaluation e = new BackendState.Evaluation();
        e.driver = "d1";
        e.author = "s1";
        e.orderId = "o4";
        e.content = content;
        e.score = score;
        e.reason = reason;
        e.created = BackendState.now();
        BackendState.get().evaluations.add(e);
    }

    @Test
    public void profileShowsTheDriverRatingCommentsAndFleets() {
        // All six evaluations score 4, so the average rating must read 4.0. Only five of the six
        // are listed before the more link is clicked.
        for (int i = 1; i <= 6; i++) evaluation("评价" + i, 4, "准时,礼貌");
        login().findViewById(R.id.to_driver_detail_view).performClick();
        DriverDetailActivity detail = follow(DriverDetailActivity.class, 5000);
        assertTrue(waitFor(() -> screenText(detail).contains("浦东车队"), 10000));
        // The comment list is filled asynchronously, so the test waits for exactly five rows
        // rather than reading the list at once.
        assertTrue(waitFor(() -> ((ViewGroup) detail.findViewById(R.id.driver_detail_comment_list)).getChildCount() == 5, 10000));
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("王建国") && shown.contains("138****0001") && shown.contains("已认证")
                && shown.contains("沪A12345") && shown.contains("准时") && shown.contains("评价6") && shown.contains("2吨"));
        assertEquals("4.0", text(detail, R.id.driver_detail_ratingBar));
        // The comment that was held back from the first five only appears after the more click.
        detail.findViewById(R.id.driver_detail_comment_list_more).performClick();
        assertTrue(waitFor(() -> screenText(detail).contains("评价1"), 10000));
    }

    @Test
    public void theInvitationPagesShowTheDriversLink() throws Exception {
        // One invitedBy entry pointing at d1 is what makes the page report one invited driver.
        BackendState.get().storage.put("invitedBy/d2", "d1"); // d2 registered through d1's link
        login();
        RecommendActivity invite = launch(RecommendActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecommendActivity.class));
        // Reads back the HTML served for the URL the web view last loaded, because the shadow web
        // view does not render the page.
        String page = MyOrdersTest.page(shadowOf(invite.webView).getLastLoadedUrl());
        // The expected invite link is the backend base URL plus the driver id d1 as uid; it must
        // appear on the invite page and on the rules page.
        String link = com.alsalio.backend.BackendServer.baseUrl() + "/invite?uid=d1";
        assertTrue(page, page.contains("邀请有奖") && page.contains(link) && page.contains("已邀请1人"));
        MyOrdersTest.click(invite, "奖励规则");
        String rules = MyOrdersTest.page(MyOrdersTest.webUrl());
        assertTrue(rules, rules.contains("邀请规则") && rules.contains(link));
    }

    @Test
    public void aFleetIsQuitAndAnotherJoined() {
        // The second fleet holds only d2, so d1 starts in fleet 1 alone and the detail screen
        // lists exactly one team row.
        BackendState.Fleet other = new BackendState.Fleet();
        other.id = 2;
        other.name = "嘉定车队";
        other.created = 1740830400; // 2025-03-01 12:00 UTC
        // A divide of 0.2 is shown as 20% for the fleet and the remaining 80% for the driver.
        other.divide = 0.2;
        other.members.add("d2");
        BackendState.get().fleets.add(other);
        login().findViewById(R.id.to_driver_detail_view).performClick();
        DriverDetailActivity detail = follow(DriverDetailActivity.class, 5000);
        assertTrue(waitFor(() -> ((ViewGroup) detail.findViewById(R.id.driver_detail_team_list_layout)).getChildCount() == 1, 10000));
        ((ViewGroup) detail.findViewById(R.id.driver_detail_team_list_layout)).getChildAt(0).performClick();
        TeamInfoActivity team = follow(TeamInfoActivity.class, 5000);
        assertEquals("浦东车队", text(team, R.id.team_name));
        team.findViewById(R.id.team_quit_btn).performClick();
        assertTrue(waitFor(team::isFinishing, 10000));
        // Quitting must remove d1 from fleet 1 on the backend, not only close the team page.
        assertFalse(fleet(1).members.contains("d1"));

        // The invite screen reads its fleet id from a Bundle stored under the data extra, with the
        // id passed as the string 2.
        Bundle data = new Bundle();
        data.putString("gid", "2");
        AddToGroupActivity invite = launch(AddToGroupActivity.class, new Intent().putExtra("data", data));
        assertTrue(waitFor(() -> screenText(invite).contains("李小龙邀请您加入他的车队"), 10000));
        String shown = screenText(invite);
        assertTrue(shown, shown.contains("2025.3.1") && shown.contains("20%") && shown.contains("80%"));
        invite.findViewById(R.id.new_driver_save).performClick();
        assertTrue(waitFor(invite::isFinishing, 10000));
        assertTrue(fleet(2).members.contains("d1"));
    }

    @Test
    public void settingsSaveTheMaximumDistance() {
        login();
        SettingActivity setting = launch(SettingActivity.class, null);
        setting.findViewById(R.id.setting_distance).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView km = (ListView) dialog.findViewById(R.id.setting_distance_listview);
        // Position 1 of the distance list corresponds to 5 km. Settings are stored as JSON text,
        // so the test checks for the substring "maxKm":"5".
        km.performItemClick(km.getChildAt(1), 1, 1);
        assertTrue(waitFor(() -> BackendState.get().account("d1").settings.contains("\"maxKm\":\"5\""), 10000));
    }

    @Test
    public void destinationDistrictsAreSaved() {
        System.setProperty("device.location", "31.2304,121.4737"); // the districts of the city of the fix
        MainActivity main = login();
        // The destination districts depend on the city resolved from the fix, so the test waits
        // for the city module before opening settings.
        assertTrue(until(() -> "上海市".equals(AppContext.getInstance().getCityModule().getCityName()), 10000));
        main.findViewById(R.id.setting_layout).performClick();
        SettingActivity setting = follow(SettingActivity.class, 5000);
        setting.findViewById(R.id.setting_delivery_destination_layout).performClick();
        SettingDeliveryDestination destination = follow(SettingDeliveryDestination.class, 5000);
        GridView grid = (GridView) destination.findViewById(R.id.destination_gridview);
        // Requiring more than one district makes selecting a single district a real change from
        // the all-selected start.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() > 1, 10000));
        destination.findViewById(R.id.destination_select_all).performClick(); // all were chosen: now none
        destination.getRightButton().performClick();
        // With nothing selected, saving is refused with a toast and the screen stays open.
        assertEquals("请至少选择1个区域", ShadowToast.getTextOfLatestToast());
        String first = (String) grid.getAdapter().getItem(0);
        // getView with a null convertView builds a fresh row for position 0. Clicking its name
        // selects that district, and the save that follows must store it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.district_name).performClick();
        destination.getRightButton().performClick();
        assertTrue(waitFor(() -> BackendState.get().account("d1").settings.contains(first), 10000));
        assertTrue(waitFor(destination::isFinishing, 5000));
    }

    @Test
    public void anIdNumberOfTheWrongFormIsRefused() {
        login();
        DriverVerifyActivity verify = launch(DriverVerifyActivity.class, null);
        // Filling all three photo slots means the ID number is the only input left to reject.
        for (int id : new int[] {R.id.driver_picture1, R.id.driver_picture2, R.id.driver_picture3}) {
            ((ImageView) verify.findViewById(id)).setImageResource(R.drawable.driver_head);
        }
        ((EditText) verify.findViewById(R.id.driver_text1)).setText("31010119900101123");
        ((EditText) verify.findViewById(R.id.driver_text3)).setText("LSVAU2180N2183294");
        // The second ID field mirrors the first. The 17 digits here are one short of the 18-digit
        // number that the re-verification test gets accepted.
        assertEquals("31010119900101123", text(verify, R.id.driver_text2));
        verify.findViewById(R.id.driver_verify_button).performClick();
        // A condition that is always false turns waitFor into a 200 ms pause, which gives the
        // click's handling time to post its toast; the return value is ignored.
        waitFor(() -> false, 200);
        assertEquals("身份证号错误", ShadowToast.getTextOfLatestToast());
    }

    static SettingActivity openSettings() {
        login().findViewById(R.id.setting_layout).performClick();
        return follow(SettingActivity.class, 5000);
    }

    /** Clicks the row of a standby-area list showing the name (as the row's own listener does). */
    static void pick(StandbyAreaActivity standby, int listId, String name) {
        // Waits until the adapter holds items, because the area and street lists are loaded
        // asynchronously.
        ListView list = (ListView) standby.findViewById(listId);
        assertTrue(name, waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared with equals to the name, so the adapter's items must be strings.
            if (name.equals(adapter.getItem(i))) {
                // Clicks the row's own listener on a freshly built row, since rows outside the
                // visible layout have no view to click.
                adapter.getView(i, null, list).performClick();
                return;
            }
        }
        // Fails the test naming the missing entry instead of clicking nothing.
        throw new AssertionError("no " + name);
    }

    @Test
    public void aStandbyStreetIsPickedAndSaved() {
        System.setProperty("device.location", "31.2304,121.4737"); // the areas of the city of the fix
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.setting_waiting_area).performClick();
        StandbyAreaActivity standby = follow(StandbyAreaActivity.class, 5000);
        pick(standby, R.id.addres_list_area, "浦东新区");
        pick(standby, R.id.address_list_street, "世纪大道");
        // Picking a street finishes the standby screen by itself, with no separate confirm step.
        assertTrue(standby.isFinishing());
        // Hands the standby screen's result code and intent to settings, which shows the chosen
        // street and saves it.
        shadowOf(setting).receiveResult(standby.getIntent(), shadowOf(standby).getResultCode(), shadowOf(standby).getResultIntent());
        assertEquals("世纪大道", text(setting, R.id.setting_waiting_area_textview));
        assertTrue(waitFor(() -> BackendState.get().account("d1").address != null, 10000));
        assertEquals("世纪大道", BackendState.get().account("d1").address.name);
        // 31.229 is the latitude the backend holds for this street, compared within 1e-9.
        assertEquals(31.229, BackendState.get().account("d1").address.location.lat, 1e-9);
    }

    @Test
    public void theKeepAliveRowSwitchesTheModeOnAndKeepsIt() {
        SettingActivity setting = openSettings();
        assertEquals("设置防断线模式", text(setting, R.id.setting_keep_alive_title));
        setting.findViewById(R.id.phone_push_setting).performClick();
        KeepAliveModeActivity mode = follow(KeepAliveModeActivity.class, 5000);
        CheckBox keepAlive = (CheckBox) mode.findViewById(R.id.keep_alive_switch);
        assertFalse(keepAlive.isChecked());
        keepAlive.performClick();
        assertEquals(View.VISIBLE, mode.findViewById(R.id.keep_alive_tip_on).getVisibility());
        assertEquals(View.GONE, mode.findViewById(R.id.keep_alive_tip_off).getVisibility());
        // Switching the mode on writes 1 to the keepalivemode preference.
        assertEquals(1, PreferenceUtil.getInt("keepalivemode"));
        // Reopening the screen must read the switch state back from that preference, so the box
        // starts checked.
        setting.findViewById(R.id.phone_push_setting).performClick();
        assertTrue(((CheckBox) follow(KeepAliveModeActivity.class, 5000).findViewById(R.id.keep_alive_switch)).isChecked());
    }

    /** Fills a photo slot as the screen offers it: the slot, its guide picture, then the camera or the gallery. */
    static void pickPhoto(DriverVerifyActivity verify, int slot, boolean camera) throws Exception {
        // The slot click opens a dialog with a guide picture. Clicking that picture opens a second
        // dialog whose first child group holds the camera choice at index 0 and the gallery choice
        // at index 1.
        verify.findViewById(slot).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(camera ? 0 : 1).performClick(); // 拍照 or 从相册选择
        // The chosen option starts an activity for result. For the camera, the photo address comes
        // from that intent's EXTRA_OUTPUT; for the gallery, the test creates a temp file in the
        // cache dir.
        Intent started = shadowOf(verify).getNextStartedActivityForResult().intent;
        Uri photo = camera ? started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : Uri.fromFile(File.createTempFile("licence", ".jpg", verify.getCacheDir()));
        if (camera) { // the camera app, another process, may write only to an address that it is granted
            assertEquals("content", photo.getScheme());
            assertTrue((started.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        }
        // Writes a real 64x48 JPEG at quality 90 to the address, so the upload that follows
        // carries non-empty bytes.
        try (OutputStream out = verify.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera result has no data because the photo is already at EXTRA_OUTPUT. A gallery
        // result carries the file URI as its data.
        shadowOf(verify).receiveResult(started, Activity.RESULT_OK, camera ? null : new Intent().setData(photo));
    }

    @Test
    public void reVerificationIsSubmittedAndShownMasked() throws Exception {
        login().findViewById(R.id.to_driver_detail_view).performClick();
        DriverDetailActivity detail = follow(DriverDetailActivity.class, 5000);
        detail.getRightButton().performClick();
        VerifyInfoActivity info = follow(VerifyInfoActivity.class, 5000);
        assertTrue(screenText(info).contains("沪A12345"));
        info.getRightButton().performClick();
        DriverVerifyActivity verify = follow(DriverVerifyActivity.class, 5000);
        // Two gallery picks and one camera pick cover both paths of pickPhoto in a single
        // submission.
        for (int id : new int[] {R.id.driver_picture1, R.id.driver_picture2}) pickPhoto(verify, id, false);
        pickPhoto(verify, R.id.driver_picture3, true);
        ((EditText) verify.findViewById(R.id.driver_text1)).setText("310101199001011234");
        ((EditText) verify.findViewById(R.id.driver_text3)).setText("LSVAU2180N2183294");
        verify.findViewById(R.id.driver_verify_button).performClick();
        RegisterCompleted done = follow(RegisterCompleted.class, 15000);
        assertTrue(screenText(done).contains("认证完成"));
        BackendState.Acct d1 = BackendState.get().account("d1");
        // One image URL is expected for each of the three slots.
        assertEquals(3, d1.images.size());
        for (String url : d1.images.values()) {
            // The last path segment of each URL keys the backend's file map, and a positive length
            // proves the bytes were uploaded.
            assertTrue(BackendState.get().files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        }
        // Passing the verify result back to the info page makes it finish, so that reopening it
        // shows fresh data.
        shadowOf(info).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(info.isFinishing());
        detail.getRightButton().performClick();
        String shown = screenText(follow(VerifyInfoActivity.class, 5000));
        // The 18-character ID keeps its first and last four characters around ten stars. The
        // 17-character VIN keeps four and four around nine stars.
        assertTrue(shown, shown.contains("3101**********1234") && shown.contains("LSVA*********3294"));
    }

    @Test
    public void backOnThePassPageDuringRegistrationLeadsThroughFirstPassToMain() {
        DriverInfoActivity pass = registerToThePassPage();
        // Both the down and the up event are dispatched, so the screen sees a complete back press
        // whichever event it handles.
        pass.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pass.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        FirstPassActivity first = follow(FirstPassActivity.class, 5000);
        assertTrue(pass.isFinishing());
        first.findViewById(R.id.first_pass_enter).performClick();
        assertTrue(first.isFinishing());
        LoginTest.assertStarted(MainActivity.class, LoginTest.started(5000));
    }

    /** Registers 13700000007 from the login screen and returns the pass page the app opens. */
    static DriverInfoActivity registerToThePassPage() {
        RegisterStep1Activity register = LoginTest.openRegister("13700000007");
        // Uses the code the backend issued for this phone number, so registration passes
        // verification.
        LoginTest.type(register, R.id.register_code, BackendState.get().authCodes.get("13700000007"));
        LoginTest.type(register, R.id.register_password, "abc123");
        register.findViewById(R.id.register_button).performClick();
        return follow(DriverInfoActivity.class, 10000);
    }

    @Test
    public void closingThePassPageDuringRegistrationFetchesTheAccountAndCompletes() {
        DriverInfoActivity pass = registerToThePassPage();
        // The left button closes the pass page, which fetches the new account and opens the
        // completed screen.
        pass.getLeftButton().performClick();
        RegisterCompleted done = follow(RegisterCompleted.class, 10000);
        // The isRegister extra tells the completed screen it was reached through registration, not
        // re-verification.
        assertTrue(done.getIntent().getBooleanExtra("isRegister", false));
        assertTrue(pass.isFinishing());
        // The fetched account's id must be stored as userId in preferences.
        assertEquals("13700000007", PreferenceUtil.get("userId"));
    }
}
