/*
 * Runs the driver's main screen: two order tabs in a ViewPager, a side drawer, a state bar that
 * sets the car's load state, and badges for messages, tasks, wallet and rating. A state-bar press
 * goes to applyCarStateIndex, then to updateCarStateRemote, whose callback object gets the same
 * values. saveCarState writes the state to the stored driver, writes weight and volume to the dict
 * table, and redraws the UI, while the carState field remembers the last saved value. Requests
 * that pass this activity as the callback return through onSuccess and onFailure, told apart by
 * the int type given when the request was made. onStart and onResume send the driver to login when
 * no one is logged in, and otherwise reload state and services.
 */
package com.alsalio.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.jiananda.driver.R;
import com.alsalio.android.user.activity.message.MessageCenterActivity;
import com.alsalio.android.user.activity.setting.MoreActivity;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.alsalio.android.user.broadcast.CanvBroadcastSender;
import com.alsalio.android.user.entity.DriverEvaluateEntity;
import com.alsalio.android.user.evnet.KDEvent;
import com.alsalio.android.user.support.FileLogger;
import com.alsalio.android.user.support.PreferenceUtil;
import com.alsalio.android.user.widget.WelcomeLayout;
import com.alsalio.driver.activity.account.AccountActivity;
import com.alsalio.driver.activity.setting.DriverInfoActivity;
import com.alsalio.driver.activity.setting.SettingActivity;
import com.alsalio.driver.carstate.CarStateInputDialog;
import com.alsalio.driver.fragment.MainActivityAppointOrderListFragment;
import com.alsalio.driver.fragment.MainActivityOrderListFragment;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.driver.service.DemoIntentService;
import com.alsalio.driver.service.DemoPushService;
import com.alsalio.driver.widget.DriverStateBar;
import com.alsalio.driver.widget.SlideLeftView;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.activity.base.BaseActivityNoTitle;
import com.alsalio.normandie.biz.AppComponents;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.database.DictEntity;
import com.alsalio.normandie.database.DriverEntity;
import com.alsalio.normandie.database.NoticeEntity;
import com.alsalio.normandie.network.rpc.HttpClientManager;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;
import com.alsalio.normandie.ui.dialog.MessageDialog;
import com.alsalio.odin.bridge.trade.dto.WalletDataDTO;
import com.alsalio.odin.bridge.utils.dto.DriverWelcomeDataDTO;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.pool.AsynEventException;
import com.ralretia.common.util.NetWorkUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Serves as listener for the state bar (onEmpty, onHalf, onFull) and for drawer items
 * (onItemTextViewCLick); the base class routes async results to the onSuccess and onFailure
 * overrides below.
 */
public class MainActivity extends BaseActivityNoTitle implements DriverStateBar.StateBarListener, SlideLeftView.ItemClickListener {

    DrawerLayout drawerLayout;
    TabLayout tabLayout;

    TextView mainTitle;
    float density;
    DriverStateBar driverStateBar;
    TextView outWorkText;
    private ViewPager viewPager;
    SlideLeftView slideLeftView;
    WelcomeLayout welcomeLayout;
    MainActivityOrderListFragment orderFragment;
    MainActivityAppointOrderListFragment appointOrderFragment;
    View carStatePrompt;
    private ImageView messageNotifyIcon;
    private View netStateLayout;
    CarStateInputDialog keepAliveHelper;
    private TextView myTaskCountText;
    boolean firstLaunch = true;
    /**
     * When true, a saveCarState for any index other than 3 also triggers updateCarStateUi.
     */
    boolean pendingStateChange;
    int pendingIndex = 0;
    long lastEventTime = 0;
    /**
     * Stays -1 until the first saveCarState; applyCarStateIndex compares against it to skip
     * resending an unchanged state.
     */
    int carState = -1;
    static String TAG = MainActivity.class.getSimpleName();
    /**
     * One listener instance shared by outWorkText, to_user_center and my_task_tv.
     */
    protected View.OnClickListener clickListener = new MainMenuClickListener(this);
    ConfirmDialog taskDialog;
    /**
     * Either 0 or the time of a Back press that showed the exit hint; onKeyDown compares the next
     * press against it.
     */
    protected long lastBackPressTime = 0;
    /**
     * Receives message 300 from onCreate and the runnables posted by onEvent and postDriverInfo.
     */
    Handler handler = new NoticeScrollHandler(this);
    List<NoticeEntity> notices;
    int noticeCount;
    /**
     * When true, updateMessageBadge shows the badge even with no unread messages; opening the
     * message center clears it.
     */
    boolean messageRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        registerDriverListener();
        initViews();
        checkGpsEnabled();
        // Message 300 goes to NoticeScrollHandler before any driver data is loaded.
        handler.sendEmptyMessage(300);
        if (HttpClientManager.getInstance().isTestMode()) {
            setupTestView();
        }

        // Called only to make the OrderManager singleton exist before the fragments and onResume
        // use it.
        OrderManager.getInstance();
        // The adapter constructor assigns orderFragment and appointOrderFragment, so both fields
        // are non-null from here on.
        OrderPagerAdapter mas = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(mas);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // each tab carries a red point icon that stays hidden until new orders arrive
        for (int i = 0; i < 2; i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.custom_tab_item);
            tabLayout.getTabAt(i).setIcon(R.drawable.red_point);
            // Alpha 0 hides the dot but keeps the icon in place; selectDefaultTab raises it to 255
            // to show new orders on a tab not in view.
            tabLayout.getTabAt(i).getIcon().setAlpha(0);
        }

        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        AbsApplication.instance.setActive(true);

        // The fingerprint of the signing certificate is computed only to be written to the log.
        String sha1fingerprint = getSha1Fingerprint(this);
        Log.e("sHA1", sha1fingerprint);
    }

    /**
     * Hashes the first signing certificate with SHA-1 and returns the bytes as upper-case hex
     * pairs joined by colons, or null if the package or algorithm is not found. Example: digest
     * bytes 0x0A and 0xFF give "0A:FF".
     */
    public static String getSha1Fingerprint(Context context) {
        try {
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString
                // gives "FF" and not a sign-extended "FFFFFFFF".
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // Pads values below 16, so 0x0A becomes "0A" rather than "A" and every byte takes
                // two characters.
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon that was appended after the last byte.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has exactly two pages: position 0 is the platform order list and position 1 the appointed
     * order list, and the titles array uses the same indexes.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        String[] titles = {"平台单", "指派单"};

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            // These fresh instances are used only when the fragment manager has none saved;
            // instantiateItem replaces the fields with the fragments actually attached.
            orderFragment = new MainActivityOrderListFragment();
            appointOrderFragment = new MainActivityAppointOrderListFragment();
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return orderFragment;
            else
                return appointOrderFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back restored fragments, so keep the fields on them.
            Object item = super.instantiateItem(container, position);
            if (position == 0)
                orderFragment = (MainActivityOrderListFragment) item;
            else
                appointOrderFragment = (MainActivityAppointOrderListFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * With a stored driver, asks the state service to refresh that driver's info through
     * MainLoginCallback; without one, goes straight to postDriverInfo, which then shows an empty
     * name.
     */
    private void loadDriverInfo() {
        DriverEntity entity = AppContext.getInstance().getDriverService().getCurrentDriver();
        if (entity != null) {
            AppContext.getInstance().getDriverStateService().updateDriverInfo(entity.getUid(), new MainLoginCallback(this));
        } else {
            postDriverInfo();
        }
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread, and otherwise posts it,
     * so callers on callback threads can use this method.
     */
    final void updateCarStateUi() {
        runOnUiThread(new MainAutoStartRunnable(this));
    }

    /**
     * Builds the banned-driver message with the support phone number from resources put in by
     * String.format, and returns early once the activity is finishing.
     */
    final void showBannedDialog() {
        if (isFinishing()) {
            return;
        }
        final MessageDialog md = new MessageDialog(this);
        md.setTitle("");
        md.setMessage(String.format("您已被禁用，\n后续请遵守平台规则\n如有疑问请致电%s", getString(R.string.CUSTOMER_SERVICE_PHONE)));
        md.setSubMessage("");
        md.setLeftButton("", null);
        md.setRightButton("确定", new DialogDismissClickListener(this, md));
    }

    private void registerDriverListener() {
        // Only starts an app-update check, and UpdateDialogListener handles the reply.
        AppContext.getInstance().getDriverStateService().checkAppUpdate(new UpdateDialogListener(this));
    }

    private void setupTestView() {
        findViewById(R.id.test_view).setOnClickListener(new TestConvertClickListener(this));
    }

    /**
     * Asks for notices newer than the latest stored one, or from time 0 when the store is empty,
     * then refreshes the total count in a separate request.
     */
    final void refreshNotices() {
        NoticeEntity latestNotice = AppContext.getInstance().getNoticeService().getStore().getLatestNotice();
        if (latestNotice != null) {
            loadNoticesSince(latestNotice.getCreated());
        } else {
            loadNoticesSince(0);
        }
        loadNoticeCount();
    }

    private void loadNoticesSince(int createTime) {
        // The 1 and false arguments go to the notice service unchanged; results arrive in
        // StatusUpdateCallback.
        AppContext.getInstance().getNoticeService().fetchNotices(1, createTime, false, new StatusUpdateCallback(this));
    }

    final void loadNoticeCount() {
        AppContext.getInstance().getNoticeService().fetchAllNotices(new NoticeResultCallback(this));
    }

    final void loadLatestNotices() {
        // Passes the current time in whole seconds, the same parameter that refreshNotices fills
        // with a notice's created value.
        AppContext.getInstance().getNoticeService().fetchNotices(1, (int) (System.currentTimeMillis() / 1000), false, new SubmitCallback(this));
    }

    /**
     * Prompts only when GPS is off. The positive button goes to LocationSettingsClickListener, and
     * any exception from showing the window is logged instead of being thrown out of onCreate.
     */
    private void checkGpsEnabled() {
        if (!NetWorkUtil.isGpsEnabled(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提醒");
            builder.setMessage("请开启GPS定位？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new LocationSettingsClickListener(this));
            builder.setNegativeButton("取消", new MainDialogDismissListener(this));
            try {
                builder.create().show();
            } catch (Exception e) {
                Log.e(TAG, "GPS prompt failed", e);
            }
        }
    }

    /**
     * Must run before any of these view fields are used; onCreate calls it before the pager and
     * tabs are set up.
     */
    protected void initViews() {
        density = getResources().getDisplayMetrics().density;
        carStatePrompt = findViewById(R.id.car_state_prompt);
        // MainTouchBlockListener receives every touch that lands on the prompt overlay.
        carStatePrompt.setOnTouchListener(new MainTouchBlockListener(this));
        findViewById(R.id.prompt_close_ib).setOnClickListener(new MainPromptClickListener(this));

        myTaskCountText = (TextView) findViewById(R.id.my_task_count);
        myTaskCountText.setVisibility(View.GONE);

        welcomeLayout = (WelcomeLayout) findViewById(R.id.welcome_rl);
        initWelcomeLayout();

        driverStateBar = (DriverStateBar) findViewById(R.id.driversstateview);
        outWorkText = (TextView) findViewById(R.id.out_work_tv);

        driverStateBar.setEnabled(false);
        outWorkText.setEnabled(false);
        outWorkText.setOnClickListener(clickListener);

        driverStateBar.setStateListener(this);
        mainTitle = (TextView) findViewById(R.id.main_title);
        messageNotifyIcon = (ImageView) findViewById(R.id.message_notify1);
        netStateLayout = findViewById(R.id.net_state_rl);

        findViewById(R.id.to_user_center).setOnClickListener(clickListener);
        findViewById(R.id.my_task_tv).setOnClickListener(clickListener);

        slideLeftView = (SlideLeftView) findViewById(R.id.main_left_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.scroll_ll);
        drawerLayout.addDrawerListener(new MainDrawerListener(this));

        slideLeftView.setItemClickListener(this);
        View btn = findViewById(R.id.keep_alive_mode);
        // vendors known to kill background apps get a hint until it has been clicked once
        if(Build.MANUFACTURER.equalsIgnoreCase("oppo")
                || Build.MANUFACTURER.equalsIgnoreCase("vivo")
                || Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                || Build.MANUFACTURER.equalsIgnoreCase("huawei")
                || Build.MANUFACTURER.equalsIgnoreCase("meizu")){
            // A stored 0 under this key means the hint has not been clicked yet; the click
            // listener gets the button so it can act on it.
            if(PreferenceUtil.getInt("isxiaomitipclick") == 0){
                ((TextView) btn).setText("锁屏后离线？无语音播报无法接单？点此看教程");
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new MainPushNoteClickListener(this,btn));
            }
        }
    }

    private void initWelcomeLayout() {
        welcomeLayout.setScrollListener(new MainWelcomeListener(this));
        welcomeLayout.setClickListener(new MainShortcutClickListener(this));
    }

    final void updateWelcomeUi() {
        runOnUiThread(new CarStatePromptRunnable(this));
    }

    /**
     * Skips an index equal to the current carState, except index 2, which always passes and posts
     * CarStateDialogRunnable. Other indexes reuse the weight and volume last saved in the dict
     * table. Example: carState 1 and index 1 does nothing, while carState 1 and index 0 reads the
     * stored values and calls updateCarStateRemote(0, w, v).
     */
    final void applyCarStateIndex(int index) {
        if (carState != index || carState == 2) {
            Log.i("LGC", "index=" + index);
            if (index == 2) {
                runOnUiThread(new CarStateDialogRunnable(this, index));
            } else {
                try {
                    // Rows are looked up by the key string's hashCode, the same row id that
                    // saveDictValue writes. A missing row or a non-numeric value throws, is only
                    // logged, and no update is sent.
                    String weight = AppComponents.getInstance().getDaoSession().getDictEntityDao().loadByRowId("weight".hashCode()).getValue();
                    String volume = AppComponents.getInstance().getDaoSession().getDictEntityDao().loadByRowId("volume".hashCode()).getValue();
                    updateCarStateRemote(index, Integer.parseInt(weight), Integer.parseInt(volume));
                } catch (Exception e) {
                    FileLogger.getInstance().exception("RevertCarState", e);
                }
            }
        }
    }

    /**
     * Writes the state to the stored driver if there is one, writes weight and volume to the dict
     * table, sets carState, and only then posts the UI update to the UI thread.
     */
    final void saveCarState(int index, int weight, int volume) {
        DriverEntity entity = AppContext.getInstance().getDriverService().getCurrentDriver();
        if (entity != null) {
            entity.setCarState(index);
            entity.setWeight(weight);
            entity.setVolume(volume);
            AppContext.getInstance().getDriverService().saveDriver(entity);
        }
        saveDictValue("weight", Integer.toString(weight));
        saveDictValue("volume", Integer.toString(volume));
        Log.i("LGC", "carState=" + index);
        carState = index;
        runOnUiThread(new MainShowStateRunnable(this, index, weight, volume));
        // State 3 never triggers the follow-up refresh, even while a change is pending.
        if (pendingStateChange && index != 3){
            updateCarStateUi();
        }
    }

    /**
     * The service takes volume before weight, while this method and the callback take weight
     * first.
     */
    final void updateCarStateRemote(int state, int weight, int volume){
        AppContext.getInstance().getDriverStateService().loadCarDetails(state, volume, weight, new MainCarStateCallback(this, state, weight, volume));
    }
    /**
     * Saves the current carState again with the stored weight and volume, which redraws the last
     * known state. An error reading the dict is logged and leaves everything as it was.
     */
    final void revertCarState() {
        try {
            String weight = AppComponents.getInstance().getDaoSession().getDictEntityDao().loadByRowId("weight".hashCode()).getValue();
            String volume = AppComponents.getInstance().getDaoSession().getDictEntityDao().loadByRowId("volume".hashCode()).getValue();
            saveCarState(carState, Integer.parseInt(weight), Integer.parseInt(volume));
        } catch (Exception e) {
            FileLogger.getInstance().exception("RevertCarState", e);
        }
    }

    /**
     * Does nothing when logged out. A logged-in driver with no stored entity is reset to state 0
     * with zero weight and volume.
     */
    public void reloadDriverState() {
        if (AppContext.getInstance().getDriverService().isLoggedIn()) {
            // This local hides the carState field; the field is set inside saveCarState below.
            int carState = 0;
            int weight = 0;
            int volume = 0;
            DriverEntity entity = AppContext.getInstance().getDriverService().getCurrentDriver();
            if (entity != null) {
                slideLeftView.loadHeader(entity.getIconUrl());
                carState = entity.getCarState();
                weight = entity.getWeight();
                volume = entity.getVolume();
            }
            Log.i("LGC", "reload,carState=" + carState);
            saveCarState(carState, weight, volume);
            loadDriverInfo();
            refreshNotices();
            selectDefaultTab(true);
        }
    }

    /**
     * consumeState gives a tab index, or -1 when there is nothing new. Example: it gives 1 while
     * page 0 is shown and isSmoothScroll is false, so tab 1's dot goes to alpha 255 and the page
     * stays. With isSmoothScroll true the pager moves to that tab and stores it under "dtlpos".
     */
    public void selectDefaultTab(boolean isSmoothScroll) {
        int newState = OrderManager.getInstance().consumeState();
        if (newState != -1) {
            if (isSmoothScroll) {
                viewPager.setCurrentItem(newState);
                PreferenceUtil.put("dtlpos", newState + "");
                tabLayout.getTabAt(newState).getCustomView().setSelected(true);
            } else {
                if (viewPager.getCurrentItem() != newState) {
                    tabLayout.getTabAt(newState).getIcon().setAlpha(255);
                }
            }
        } else {
            // Must be 0 or 1, because getTabAt returns null for a position outside the two tabs.
            int position = PreferenceUtil.getInt("dtlpos");
            viewPager.setCurrentItem(position);
            tabLayout.getTabAt(position).getCustomView().setSelected(true);
            tabLayout.getTabAt(position).getIcon().setAlpha(0);
        }
    }

    /**
     * Uses an empty string when no name is stored and takes the phone saved under userId; the
     * entity, which may be null, is passed on to MainStateRunnable on the handler.
     */
    final void postDriverInfo() {
        DriverEntity entity = AppContext.getInstance().getDriverService().getCurrentDriver();
        String name = null;
        if (entity != null) {
            name = entity.getDriverName();
        }
        String phone = PreferenceUtil.get("userId");
        name = name == null ? "" : name;
        handler.post(new MainStateRunnable(this, name, phone, entity));
    }

    private void requestEvaluation(String driverId) {
        // Type 4881 tags the reply, so onSuccess and onFailure set the drawer rating from it.
        AppContext.getInstance().getEvaluateService().getDriverEvaluate(driverId, 4881, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("LGC", "Main onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // If the screen that returned with these codes left no one logged in, this activity
        // finishes too.
        if (requestCode == 4096 && resultCode == 8192) {
            boolean isLogin = AppContext.getInstance().getDriverService().isLoggedIn();
            if (!isLogin) {
                finish();
            }
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            if (carState == 3) {
                if (welcomeLayout.isCollapsed()) {
                    welcomeLayout.slideUp();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer. Otherwise a press more than 2000 ms after the last
        // hint shows the hint again and is consumed, and a press within that window resets the
        // timer and falls through to the default handling. Example: presses at t and t+1500 exit,
        // while presses at t and t+2500 each show the hint.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            } else {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastBackPressTime > 2000) {
                    showTips("再按一次返回键退出程序");
                    lastBackPressTime = nowTime;
                    return true;
                } else {
                    lastBackPressTime = 0;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * keepAliveHelper stays null until a dialog has been assigned, so the null check covers that
     * case.
     */
    final void stopKeepAlive(){
        if(keepAliveHelper != null){
            keepAliveHelper.dismiss();
        }
    }

    @Override
    protected void onStart() {
        // Runs on every return to the foreground. Without a login it opens LoginActivity and
        // finishes. With one it requests the rating, reloads driver state, refreshes the message
        // badge and task count, and tells the startup service.
        super.onStart();
        boolean isLogin = AppContext.getInstance().getDriverService().isLoggedIn();
        if (!isLogin) {
            openActivity(LoginActivity.class);
            showTips("您还未登录，请先登录");
            finish();
            myTaskCountText.setVisibility(View.GONE);
        } else {
            requestEvaluation(PreferenceUtil.get("userId"));
            reloadDriverState();
            updateMessageBadge();
            registerMessageListener();

            AppContext.getInstance().getStartupService().onMainStarted(this,null);
        }
    }

    final void updateMessageBadge() {
        // The drawer gets 1 when the badge is shown and 0 when it is hidden, so both stay in step.
        if (messageRead || AppContext.getInstance().getMessageService().getStore().countUnread() > 0) {
            messageNotifyIcon.setVisibility(View.VISIBLE);
            slideLeftView.setMessageNotify(1);
        } else {
            messageNotifyIcon.setVisibility(View.GONE);
            slideLeftView.setMessageNotify(0);
        }
    }

    @Override
    public void onEvent(KDEvent event) {
        runOnUiThread(new MainRefreshRunnable(this));
        super.onEvent(event);
        switch (event.getState()) {
            case 32768:
                if (isActivityResumed()) {
                    handler.post(new MainTaskRunnable(this));
                }
                break;
            case 4096:
                handler.post(new MainLoadRunnable(this));
                break;
            case 8:
                handler.postDelayed(new ForcedLogoutRunnable(this), 1000L);
                break;
            case 2:
                runOnUiThread(new EmptyRunnable(this));
                break;
            case 65536:
                handler.post(new MainPostLoginRunnable(this));
                break;
        }
    }

    /**
     * Builds a new dialog only when none exists or the previous one is no longer showing, so at
     * most one is on screen.
     */
    final void showNewAppointDialog() {
        if(taskDialog == null || !taskDialog.isShowing()){
            taskDialog = new ConfirmDialog(this,false);
            taskDialog.setMessage("我的任务中有新的直接指派订单，请立即查看");
            taskDialog.setCancelButtonVisibility(View.GONE);
            taskDialog.setConfirmButton("确定",new MyTaskClickListener(this));
            taskDialog.show();
        }
    }

    final void requestWallet() {
        if (AppContext.getInstance().getDriverService().getCurrentUser() != null) {
            // The reply returns to onSuccess or onFailure under type 4112.
            AppContext.getInstance().getWalletService().getWalletData(4112, (BridgeCallback) this);
        }
    }

    /**
     * Each state-bar press sends the "canv" broadcast and then maps to an index: empty is 0, full
     * is 1, half is 2. Empty and full also dismiss the keep-alive dialog, and half does not.
     */
    @Override
    public void onEmpty() {
        new CanvBroadcastSender(this, "canv").send();
        applyCarStateIndex(0);
        stopKeepAlive();
    }

    @Override
    public void onHalf() {
        new CanvBroadcastSender(this, "canv").send();
        applyCarStateIndex(2);
    }

    @Override
    public void onFull() {
        new CanvBroadcastSender(this, "canv").send();
        applyCarStateIndex(1);
        stopKeepAlive();
    }

    @Override
    public void onItemTextViewCLick(View view) {
        // Handles drawer clicks by view id; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.close_user_ib:
                drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.to_driver_detail_view:
                DriverEntity entity = AppContext.getInstance().getDriverService().getCurrentDriver();
                // The detail screen needs a stored driver with a non-empty car number; otherwise
                // the driver is sent to the info screen to fill it in.
                if (entity != null && entity.getCarNumber() != null && entity.getCarNumber().length() != 0) {
                    openActivity(DriverDetailActivity.class);
                } else {
                    showTips("请完善您的信息");
                    Intent intent = new Intent(this, DriverInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.account_layout:
                openActivity(AccountActivity.class);
                break;
            case R.id.message_tv:
                // messageRead is cleared before hasUnread is computed, so only the store's unread
                // count decides the flag passed to the message center.
                messageRead = false;
                updateMessageBadge();
                boolean hasUnread = !messageRead && AppContext.getInstance().getMessageService().getStore().countUnread() > 0;
                Intent messageIntent = MessageCenterActivity.newIntent(this,hasUnread?1:0);
                startActivity(messageIntent);
                break;
            case R.id.setting_layout:
                openActivity(SettingActivity.class);
                break;
            case R.id.more_tv:
                openActivity(MoreActivity.class);
                break;
        }
    }

    final void requestOrderState() {
        // Skipped in car state 3; results go to MainPollingCallback.
        if (carState != 3) {
            AppContext.getInstance().getDriverStateService().loadCarTypes(new MainPollingCallback(this));
        }
    }

    public void registerMessageListener() {
        // Distance type 1 asks for the batch count and type 0 for the location order count, both
        // under type 4354 for onSuccess; any other value requests nothing.
        if (AppContext.getInstance().getDriverService().getDriverDistanceType() == 1) {
            AppContext.getInstance().getTaskService().getBatchesNum(4354, this);
        } else if (AppContext.getInstance().getDriverService().getDriverDistanceType() == 0) {
            AppContext.getInstance().getTaskService().getLocationOrderNum(4354, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with ensureLoaded in onResume.
        OrderManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the login check from onStart. When logged in it makes sure orders are loaded,
        // shows the state controls, and registers the push service and intent service with the
        // application context.
        if (AppContext.getInstance().getDriverService().isLoggedIn()) {
            OrderManager.getInstance().ensureLoaded();
            if (driverStateBar != null) {
                driverStateBar.setVisibility(View.VISIBLE);
                outWorkText.setVisibility(View.VISIBLE);
            }
            PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        } else {
            openActivity(LoginActivity.class);
            showTips("您还未登录，请先登录");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same broadcast the state-bar presses send also goes out when the activity is
        // destroyed.
        new CanvBroadcastSender(this, "canv").send();
    }

    /**
     * Inserts or updates the row whose id is key.hashCode(), which is also the id used to read
     * weight and volume back; the hash is widened to long for the stored field.
     */
    private void saveDictValue(String key, String value) {
        DictEntity entity = AppComponents.getInstance().getDaoSession().getDictEntityDao().loadByRowId(key.hashCode());
        if (entity == null) {
            entity = new DictEntity();
            entity.setKey(key);
            entity.setValue(value);
            entity.setHashCode((long) key.hashCode());
            AppComponents.getInstance().getDaoSession().getDictEntityDao().insert(entity);
        } else {
            entity.setValue(value);
            AppComponents.getInstance().getDaoSession().getDictEntityDao().update(entity);
        }
    }

    @Override
    public void onSuccess(int type, Object object) {
        // Switches on the type given when the request was made: 4353 welcome data, 4354 task
        // count, 4112 wallet, 4881 rating. A null wallet or rating falls back to the same defaults
        // as onFailure.
        super.onSuccess(type, object);
        switch (type) {
            case 4353:
                if (object instanceof DriverWelcomeDataDTO) {
                    showWelcomeData((DriverWelcomeDataDTO) object);
                }
                break;
            case 4354:
                // Expects an Integer; a count of 0 or less hides the badge.
                int count = (Integer) object;
                if (count > 0) {
                    myTaskCountText.setText(String.valueOf(count));
                    myTaskCountText.setVisibility(View.VISIBLE);
                } else {
                    myTaskCountText.setVisibility(View.GONE);
                }
                break;
            case 4112:
                if (object != null) {
                    WalletDataDTO walletData = (WalletDataDTO) object;
                    slideLeftView.setTotalAmount(true, walletData.getTotalAmount());
                } else {
                    slideLeftView.setTotalAmount(false, -1);
                }
                break;
            case 4881:
                if (object != null) {
                    DriverEvaluateEntity entity = (DriverEvaluateEntity) object;
                    slideLeftView.setRating((float) entity.getScore());
                } else {
                    slideLeftView.setRating(5.0F);
                }
                break;
        }
    }

    private void showWelcomeData(DriverWelcomeDataDTO dto) {
        // The first value is the points change, current minus latest. Example: current 120 and
        // latest 100 give 20, shown with the total of 120.
        welcomeLayout.setKuaiPoint(dto.getCurrentPointsValue() - dto.getLastestPointsValue(), dto.getCurrentPointsValue());
        welcomeLayout.setDriverRanks(dto.getIncomeTopList());
        welcomeLayout.setTodayOrderNum(dto.getTodayCompleteOrder());
        welcomeLayout.setTodayIncome(dto.getTodayIncomeAmount());
    }

    @Override
    public void onFailure(int type, String errorMessage, AsynEventException ex) {
        // Only wallet and rating failures get defaults here (hidden amount and 5.0); other types
        // are left to the base class.
        super.onFailure(type, errorMessage, ex);
        switch (type) {
            case 4112:
                slideLeftView.setTotalAmount(false, -1);
                break;
            case 4881:
                slideLeftView.setRating(5.0F);
                break;
        }
    }

    final void requestDriverState(){
        // Fetches the account credits, and LogoutOnFailCallback handles the reply.
        AppContext.getInstance().getDriverService().fetchAccountCredits(new LogoutOnFailCallback(this));
    }
}
