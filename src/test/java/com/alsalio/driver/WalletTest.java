/*
 * Tests the driver's wallet screens: the account total, the balance split, monthly trading records
 * with paging, points history, half-month payroll, bank card binding and withdrawals. The login
 * helper is shared with TmsTest. It goes through the launch and login screens, waits for
 * MainActivity's intent, starts MainService and then launches MainActivity itself. stopServices
 * must follow every login, as the @After does, because the service is kept in a static field.
 * record writes dated funds for d1 into BackendState, so a test controls which month, and which
 * half-month, each record falls in.
 */
package com.alsalio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalio.android.user.activity.pay.CashActivity;
import com.alsalio.android.user.activity.pay.MyBankCardActivity;
import com.alsalio.android.user.widget.flow.FlowGallery;
import com.alsalio.backend.BackendState;
import com.alsalio.driver.activity.MainActivity;
import com.alsalio.driver.manager.OrderManager;
import com.alsalio.driver.service.MainService;
import com.alsalio.normandie.ui.widget.KHYPullListView;
import com.alsalio.driver.activity.MyBalanceActivity;
import com.alsalio.driver.activity.account.AccountActivity;
import com.alsalio.driver.activity.account.KPointActivity;
import com.alsalio.driver.activity.account.PayrollActivity;
import com.alsalio.driver.activity.order.OrderDetailActivity;
import com.alsalio.driver.activity.account.TradingDetailActivity;
import com.alsalio.driver.activity.account.TradingRecordActivity;
import com.alsalio.android.user.activity.user.LoginActivity;
import com.jiananda.driver.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** The wallet, its balance, the monthly records and the withdrawal rule, from the start after a login. */
@RunWith(AppTestRunner.class)
public class WalletTest extends AppTestSupport {

    /**
     * Kept static so TmsTest's login and teardown share it. Null means no service is running.
     */
    static ServiceController<MainService> service;

    /** Logs driver d1 in from the launch screen and returns the main screen (with the push service the app starts running). */
    static MainActivity login() {
        launch(KDLaunch.class, null);
        LoginActivity login = follow(LoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // Drains every started intent and keeps the last MainActivity one. The others are
        // discarded.
        Intent[] main = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (MainActivity.class.getName().equals(i.getComponent().getClassName())) main[0] = i;
            }
            return main[0] != null;
        }, 10000));
        // The service is started before MainActivity is launched, so the main screen finds it
        // running.
        service = startMainService();
        return launch(MainActivity.class, main[0]);
    }

    @After
    public void stopService() {
        stopServices();
    }

    static void stopServices() {
        if (service != null) {
            // Destroys the service and the OrderManager singleton's state so nothing carries into
            // the next test. When no login happened, the method does nothing.
            service.destroy();
            service = null;
            OrderManager.getInstance().destroy();
        }
    }

    /** A record of d1 made `monthsAgo` months back (amount in yuan, sign +1 income / -1 expense). */
    static void record(String orderNo, String title, int amount, int sign, int tradeType, int monthsAgo) {
        Calendar c = Calendar.getInstance();
        // Fixing day 10 puts every record in the first half of its month, so records of one month
        // share one half-month payroll. It also keeps a short month from clamping the date.
        c.set(Calendar.DAY_OF_MONTH, 10);
        c.add(Calendar.MONTH, -monthsAgo);
        // created is in seconds, so the milliseconds are divided by 1000.
        BackendState.get().addFund("d1", orderNo, title, amount, sign, tradeType, BackendState.Fund.CASH).created =
                c.getTimeInMillis() / 1000;
    }

    static AccountActivity openAccount() {
        MainActivity main = login();
        main.findViewById(R.id.account_layout).performClick();
        AccountActivity account = follow(AccountActivity.class, 5000);
        // Waits until the total is filled in. The value itself is left to the caller to assert.
        waitFor(() -> text(account, R.id.account_count_tv).length() > 0, 10000);
        return account;
    }

    static void idleFor(long millis) {
        // Advances the main looper's clock, so delayed tasks posted within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Scrolls a pull list to its last row, then a finger pulls the list's end up and lets go. */
    static void pullUp(KHYPullListView pull) {
        ListView list = pull.getRefreshableView();
        // again if the list is laid out anew, as when a loading hint goes
        assertTrue(waitFor(() -> {
            // With the header and footer counted as rows, count - 1 is the footer. The selection
            // is retried until the footer is the last visible row.
            list.setSelection(list.getCount() - 2);
            return list.getLastVisiblePosition() == list.getCount() - 1;
        }, 2000));
        // The drag starts 5 px above the bottom and moves up in 40 px steps. For a 500 px view:
        // down at 495, moves at 475, 435, and so on to 35, then up at 5. Each event time equals
        // the distance moved so far.
        int bottom = pull.getHeight() - 5;
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        for (int y = bottom - 20; y > 5; y -= 40) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, bottom - y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, bottom, MotionEvent.ACTION_UP, 10, 5, 0));
    }

    @Test
    public void accountShowsTheWalletTotalAndOpensTheBalance() throws Exception {
        record("KD1003", "运费收入", 200, 1, 1, 0);
        AccountActivity account = openAccount();
        // seed: +150 -50, now +200
        assertEquals("300", text(account, R.id.account_count_tv));
        MyOrdersTest.click(account, "入账规则");
        // The rule link opens a web page, whose text is fetched through MyOrdersTest's helpers.
        String rule = MyOrdersTest.page(MyOrdersTest.webUrl());
        assertTrue(rule, rule.contains("入账规则") && rule.contains("中国工商银行、中国建设银行、招商银行"));
        account.findViewById(R.id.account_count_top).performClick();
        MyBalanceActivity balance = follow(MyBalanceActivity.class, 5000);
        // Of the total of 300, 280 is shown as withdrawable and 20 as frozen.
        assertEquals("280元", text(balance, R.id.account_amount_canget));
        assertEquals("20元", text(balance, R.id.account_amount_freeze));
        balance.findViewById(R.id.account_cash_detail).performClick();
        follow(TradingRecordActivity.class, 5000);
    }

    @Test
    public void recordsArePagedByMonthAndARowOpensTheOrder() {
        for (int i = 0; i < 25; i++) {
            // Twenty-five records this month exceed one page. The first load shows 20, and the
            // pull-up loads the other 5.
            record("", "奖励" + i, 1, 1, 3, 0);
        }
        record("KD1004", "运费收入", 150, 1, 1, 2);
        record("", "提现", 30, -1, 2, 2);
        openAccount().findViewById(R.id.account_count_top).performClick();
        follow(MyBalanceActivity.class, 5000).findViewById(R.id.account_cash_detail).performClick();
        TradingRecordActivity records = follow(TradingRecordActivity.class, 5000);
        idleFor(200); // the month's load is posted 100 ms after the gallery selects it
        KHYPullListView pull = (KHYPullListView) records.findViewById(R.id.trading_record_lv);
        ListView list = pull.getRefreshableView();
        // the library's loading header and footer are rows of the list too
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 + 20 + 1, 10000));
        pullUp(pull);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 + 25 + 1, 10000));

        FlowGallery flow = (FlowGallery) records.findViewById(R.id.trading_flow_gallery);
        // Gallery position 3 shows only the two records dated two months back, the +150 order and
        // the -30 withdrawal, so the list has 1 + 2 + 1 rows.
        flow.setSelection(3);
        idleFor(200);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 + 2 + 1, 10000));
        assertTrue(waitFor(() -> screenText(records).contains("-30"), 2000));
        // the list's header takes position 0
        list.performItemClick(null, 2, 0);
        TradingDetailActivity detail = follow(TradingDetailActivity.class, 5000);
        assertTrue(waitFor(() -> text(detail, R.id.trading_detail_loading_tv).contains("人民广场"), 10000));
        assertTrue(text(detail, R.id.trading_detail_unloading_tv).contains("五角场"));
        assertEquals("KD1004", text(detail, R.id.trading_detail_invoice_tv));
        assertEquals("+150元", text(detail, R.id.trading_detail_amount_tv));

        // a month that fails to load ends its loading hint as well
        BackendState.get().failing.add("listFund");
        // With "listFund" marked as failing, the load for position 4 fails, and the hint must
        // still end on "暂无数据".
        flow.setSelection(4);
        idleFor(200);
        assertTrue(waitFor(() -> "暂无数据".equals(text(records, R.id.hint)), 10000));
    }

    @Test
    public void pointsHistoryRowsOpenTheirOrder() throws Exception {
        // One points record is added on top of the seed's. The list then expects a header, two
        // rows and a footer.
        BackendState.get().addFund("d1", "", "活跃奖励", 5, 1, 3, BackendState.Fund.POINTS);
        login().findViewById(R.id.kuai_point_view).performClick();
        KPointActivity points = follow(KPointActivity.class, 5000);
        ListView list = ((KHYPullListView) points.findViewById(R.id.kuai_point_lv)).getRefreshableView();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 + 2 + 1, 10000));
        String shown = screenText(points);
        assertTrue(shown, shown.contains("累积活跃奖励") && shown.contains("订单奖励"));
        MyOrdersTest.click(points, "快点说明");
        String explained = MyOrdersTest.page(MyOrdersTest.webUrl());
        assertTrue(explained, explained.contains("每完成一单得10快点"));
        // getChildAt counts the list's views, with the header first.
        list.getChildAt(2).performClick(); // newest first: the order reward
        Intent open = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("KD1004", open.getStringExtra("orderId"));
    }

    @Test
    public void payrollSumsEachHalfMonthNewestFirst() {
        record("KD1003", "运费收入", 200, 1, 1, 0);
        record("", "活跃奖励", 20, 1, 3, 0);
        record("", "提现", 30, -1, 2, 0);
        record("", "提现", 25, -1, 2, 1);
        // Because it is dated three months back, this record lands on an older payroll row even
        // though it is added after the others.
        record("KD1001", "运费收入", 80, 1, 1, 3); // recorded last, yet older
        openAccount().findViewById(R.id.account_payroll_tv).performClick();
        PayrollActivity payroll = follow(PayrollActivity.class, 5000);
        ListView list = ((KHYPullListView) payroll.findViewById(R.id.payroll_lv)).getRefreshableView();
        // Three payroll rows are expected: this month's half, three months back, and the seed's
        // half.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 + 3 + 1, 10000));
        String shown = screenText(payroll);
        // newest first: this month's half (an order and a reward; a withdrawal pays nothing out of a payroll), three
        // months back, the seed's half of November 2023; last month's half holds only a withdrawal, so it has no payroll
        int now = shown.indexOf("收入200元"), back = shown.indexOf("收入80元"), seed = shown.indexOf("收入150元");
        // Rows are ordered by their index in the screen text. No "-" may appear, so withdrawals
        // never show up as payroll amounts.
        assertTrue(shown, 0 <= now && now < back && back < seed && !shown.contains("-"));
        assertTrue(shown, shown.contains("应发220元") && shown.contains("应发80元") && shown.contains("应发150元"));
    }

    @Test
    public void aCardIsBoundOnlyInTheDriversOwnNameAndRemoved() {
        // d1's account object is held directly, so changes to its bank cards can be asserted.
        BackendState.Acct d1 = BackendState.get().account("d1");
        AccountActivity account = openAccount();
        account.findViewById(R.id.account_bind_bankcard_tv).performClick();
        MyBankCardActivity cards = follow(MyBankCardActivity.class, 5000);
        android.widget.Spinner banks = (android.widget.Spinner) cards.findViewById(R.id.bank_name_spinner);
        assertTrue(waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0, 10000));
        ((EditText) cards.findViewById(R.id.bank_card_no)).setText("6222020200112233445");
        ((EditText) cards.findViewById(R.id.bank_real_name)).setText(d1.name + "x");
        cards.findViewById(R.id.bank_bind_submit).performClick();
        assertTrue(waitFor(() -> "姓名与注册信息不符".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(d1.bankCards.isEmpty());
        ((EditText) cards.findViewById(R.id.bank_real_name)).setText(d1.name);
        cards.findViewById(R.id.bank_bind_submit).performClick();
        assertTrue(waitFor(() -> text(cards, R.id.bank_card_text).contains("6222020200112233445"), 10000));
        assertEquals(1, d1.bankCards.size());
        // Removal must empty the card list and show the bind form again.
        cards.findViewById(R.id.bank_card_remove).performClick();
        assertTrue(waitFor(() -> d1.bankCards.isEmpty() && cards.findViewById(R.id.bank_bind_layout).getVisibility() == android.view.View.VISIBLE, 10000));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefused() {
        BackendState.Acct d1 = BackendState.get().account("d1");
        // A card is bound directly in the backend, so the cash screen shows it without going
        // through binding.
        com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO card =
                new com.alsalio.odin.bridge.trade.dto.request.BindBankCardRequestDTO();
        card.setCardNo("6222020200112233445");
        card.setBankName("招商银行");
        card.setRealName(d1.name);
        d1.bankCards.add(card);
        AccountActivity account = openAccount();
        account.findViewById(R.id.account_card_to_cash_tv).performClick();
        CashActivity cash = follow(CashActivity.class, 5000);
        assertTrue(waitFor(() -> text(cash, R.id.cash_card).contains("6222020200112233445"), 10000));
        EditText amount = (EditText) cash.findViewById(R.id.cash_amount);
        // 500 exceeds the withdrawable amount and is refused, leaving the balance at 100. The 60
        // below is accepted and leaves 40, and the screen stays open.
        amount.setText("500");
        cash.findViewById(R.id.cash_submit).performClick();
        assertTrue(waitFor(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(100, BackendState.get().balance("d1"));
        amount.setText("60");
        cash.findViewById(R.id.cash_submit).performClick();
        assertTrue(waitFor(() -> BackendState.get().balance("d1") == 40, 10000));
        assertFalse(cash.isFinishing());
    }
}
