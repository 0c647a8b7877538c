/*
 * Tests the balance screen, a recharge paid through PayClient, the receipt screen and the paged
 * recharge records. PayClient.answer is a static hook: the field unpaid keeps the value found when
 * the test object is created, and tearDown puts it back, so a test that makes every payment
 * succeed does not change the next one. With that value a payment is not completed and the
 * recharge fails, as the first test shows. setUp calls StandIn.server() and logs in 13800000001
 * before each test, and tearDown calls StandIn.settle().
 */
package com.garribex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.RechargeInfo;
import com.library.pagelistview.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import billing.PayClient;

/** The balance, a recharge through the payment service, its receipt and the recharge records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * JUnit creates a new test object for each test, so this is read again before every test.
     */
    private final PayClient.Answer unpaid = PayClient.answer;

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        PayClient.answer = unpaid;
        StandIn.settle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void aPaidRechargeRaisesTheBalanceAndShowsItsReceiptAndRecord() {
        ActivityController<MyBalanceActivity> balanceScreen = Robolectric.buildActivity(MyBalanceActivity.class).setup();
        MyBalanceActivity balance = balanceScreen.get();
        TextView tvBalance = balance.findViewById(R.id.tvBalance);
        StandIn.waitFor(() -> tvBalance.getText().length() > 0);
        // The balance is read once the first load has filled the field.
        double before = Double.parseDouble(tvBalance.getText().toString());

        click(balance, R.id.btnRecharge);
        Intent toAdd = shadowOf(balance).getNextStartedActivity();
        AddMoneyActivity add = Robolectric.buildActivity(AddMoneyActivity.class, toAdd).setup().get();
        // An empty amount is refused with a toast before any payment is tried.
        click(add, R.id.btnPay);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etMoney, "50");
        click(add, R.id.btnPay);
        // Under the default answer the payment is not completed: a failure toast and no receipt
        // screen.
        assertEquals("支付未完成，充值失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        // From here on every payment succeeds, whatever the order, amount or method.
        PayClient.answer = (order, amount, method) -> true;
        click(add, R.id.btnPay);
        StandIn.waitFor(add::isFinishing);
        Intent receipt = shadowOf(add).getNextStartedActivity();
        assertEquals(AddMoneyFinishActivity.class.getName(), receipt.getComponent().getClassName());
        String orderNum = receipt.getStringExtra("orderNum");

        AddMoneyFinishActivity finish = Robolectric.buildActivity(AddMoneyFinishActivity.class, receipt).setup().get();
        assertTrue(((TextView) finish.findViewById(R.id.tvOrderNum)).getText().toString().contains(orderNum));
        assertTrue(((TextView) finish.findViewById(R.id.tvMoney)).getText().toString().contains("50"));
        click(finish, R.id.tvList);
        Intent toList = shadowOf(finish).getNextStartedActivity();
        assertEquals(RechargeListActivity.class.getName(), toList.getComponent().getClassName());

        // Pausing and resuming the balance screen makes it reload; the new value is compared
        // exactly with before + 50.
        balanceScreen.pause().resume();
        StandIn.waitFor(() -> Double.parseDouble(tvBalance.getText().toString()) == before + 50);
        assertEquals(before + 50, MyApplication.userBean.getUser().getBalance(), 0.001);

        RechargeListActivity records = Robolectric.buildActivity(RechargeListActivity.class, toList).setup().get();
        ListView lv = records.lv.getRefreshableView();
        // Three records are expected, the new recharge first, since its pay id is the receipt's
        // order number.
        StandIn.waitFor(() -> lv.getAdapter() != null && lv.getCount() == 3);
        assertEquals(orderNum, ((RechargeInfo) lv.getItemAtPosition(0)).getPayId());
    }

    @Test
    public void recordsComeTenAPageWithLoadMoreAndRefresh() {
        PayClient.answer = (order, amount, method) -> true;
        // Nine recharges of 1 bring the records to 11, so the first page shows 10 and the second
        // the 1 left.
        for (int i = 0; i < 9; i++) {
            AddMoneyActivity add = Robolectric.buildActivity(AddMoneyActivity.class).setup().get();
            type(add, R.id.etMoney, "1");
            click(add, R.id.btnPay);
            StandIn.waitFor(add::isFinishing);
        }
        RechargeListActivity records = Robolectric.buildActivity(RechargeListActivity.class).setup().get();
        ListView lv = records.lv.getRefreshableView();
        StandIn.waitFor(() -> lv.getCount() == 10);
        // Both directions are enabled while more records remain; after the last page only
        // pull-down refresh is left.
        assertEquals(PullToRefreshBase.Mode.BOTH, records.lv.getMode());
        records.onPullUpToRefresh(records.lv);
        StandIn.waitFor(() -> lv.getCount() == 11);
        assertEquals(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH, records.lv.getMode());
        // A refresh goes back to the first page of 10.
        records.onPullDownToRefresh(records.lv);
        StandIn.waitFor(() -> lv.getCount() == 10);
    }

    @Test
    public void aRefreshThatFindsNoRecordsEmptiesTheList() {
        RechargeListActivity records = Robolectric.buildActivity(RechargeListActivity.class).setup().get();
        ListView lv = records.lv.getRefreshableView();
        StandIn.waitFor(() -> lv.getCount() == 2);
        // Switching the login to an account with no recharges lets the refresh show an empty
        // result, and the list must drop its old two rows.
        StandIn.login("13800000002", "123456"); // an account with no recharges
        records.onPullDownToRefresh(records.lv);
        StandIn.waitFor(() -> lv.getCount() == 0);
    }
}
