/*
 * Walks the free-goods claim from the detail screen through order submission, address creation and
 * payment choice to the finish screen. Screens.open and Screens.next move it along: the Intent
 * each screen starts is opened as the following screen. PayClient.answer is a static hook that
 * decides whether a payment succeeds. The field unpaid keeps the value it had when the test
 * instance was built, and tearDown puts it back so a replaced answer does not reach later tests.
 * setUp also clears the saved login flag and empties the static ActivityList.activitys, so each
 * test starts logged out.
 */
package com.garribex.activity;

import static com.garribex.activity.Screens.click;
import static com.garribex.activity.Screens.login;
import static com.garribex.activity.Screens.next;
import static com.garribex.activity.Screens.open;
import static com.garribex.activity.Screens.settle;
import static com.garribex.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.utils.SharePreUtil;
import com.library.utils.ActivityList;

import billing.PayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The free goods detail and the claim: FreeDetail, OrderSubmit, Address, PayTypeSelect, OrderFinish. */
@RunWith(RobolectricTestRunner.class)
public class FreeClaimTest {
    /**
     * JUnit builds a new instance for each test, so this captures the hook before that test can
     * change it.
     */
    private final PayClient.Answer unpaid = PayClient.answer;

    @Before
    public void setUp() {
        StandIn.server();
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginState(false);
        ActivityList.activitys.clear();
    }

    @After
    public void tearDown() {
        PayClient.answer = unpaid;
        StandIn.settle();
    }

    /**
     * Waits until the title holds the period marker "期)", which only appears once the detail reply
     * has been drawn. Callers therefore get a loaded screen, and the controller lets them pause
     * and resume it.
     */
    private static ActivityController<FreeDetailActivity> detail(int goodsId) {
        ActivityController<FreeDetailActivity> c = open(FreeDetailActivity.class, new Intent().putExtra("goodsId", goodsId));
        StandIn.waitFor(() -> text(c.get(), R.id.tvProductName).contains("期)"));
        return c;
    }

    /**
     * Reads which drawable resource the follow icon was built from, so it can be compared with
     * ico_attent_yes and ico_attent_no.
     */
    private static int attentIcon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.ivAttent)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsThePeriodAndReloadsWithoutDuplicates() {
        ActivityController<FreeDetailActivity> c = detail(101);
        FreeDetailActivity a = c.get();
        assertTrue(text(a, R.id.tvProductName).endsWith("(第3期)纯棉T恤"));
        assertEquals("进行中", text(a, R.id.tvStatus));
        assertEquals("剩余38份", text(a, R.id.tvShengyu));
        assertTrue(text(a, R.id.tvRuleDescribe).contains("24小时冷却期"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoLogin).getVisibility());
        GridView grid = a.findViewById(R.id.gvNewBuy);
        StandIn.waitFor(() -> grid.getAdapter().getCount() > 0);
        int count = grid.getAdapter().getCount();
        // Pausing and resuming reloads the detail. The same grid count afterwards shows the reload
        // replaces the recommended goods instead of appending them.
        c.pause().resume();
        settle();
        assertEquals(count, grid.getAdapter().getCount());
    }

    @Test
    public void aReloadStopsTheEarlierTimers() {
        ActivityController<FreeDetailActivity> c = detail(101);
        // The countdown timer is read by reflection, since the activity does not expose it.
        CountDownTimer before = ReflectionHelpers.getField(c.get(), "mCountDown");
        c.pause().resume();
        // The reload creates a new timer object; the old one must be cancelled, not left ticking.
        StandIn.waitFor(() -> ReflectionHelpers.getField(c.get(), "mCountDown") != before);
        assertTrue(shadowOf(before).isCancelled());
    }

    /** While the detail has not loaded, its rows and buttons do nothing. */
    @Test
    public void aFailedDetailLeavesTheButtonsInert() {
        // Logged in, so the taps are not answered by the login screen instead.
        login("13800000001");
        Constants.WEBSITE2 = "http://127.0.0.1:1"; // nothing listens there
        FreeDetailActivity a = open(FreeDetailActivity.class, new Intent().putExtra("goodsId", 101)).get();
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the failure
        // These cover every button and row that needs loaded detail data.
        for (int id : new int[]{R.id.btnFree, R.id.llDetail, R.id.llShare, R.id.llReceive, R.id.ivShare, R.id.to_brand}) click(a, id);
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aGuestIsSentToLogin() {
        // setUp cleared the login flag, so each of these three taps must open LoginActivity.
        FreeDetailActivity a = detail(101).get();
        for (int id : new int[]{R.id.btnFree, R.id.ivAttent, R.id.tvLogin}) {
            click(a, id);
            assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void anEndedItemCannotBeClaimed() {
        FreeDetailActivity a = detail(104).get();
        assertEquals("已结束", text(a, R.id.tvStatus));
        assertEquals("免费领已结束", text(a, R.id.btnFree));
        // An ended item's button is relabelled and made unclickable.
        assertFalse(a.findViewById(R.id.btnFree).isClickable());
    }

    @Test
    public void followingTogglesOnTheServer() {
        login("13800000001");
        FreeDetailActivity a = detail(101).get();
        // This user already follows goods 101.
        assertEquals(R.drawable.ico_attent_yes, attentIcon(a));
        click(a, R.id.ivAttent);
        StandIn.waitFor(() -> attentIcon(a) == R.drawable.ico_attent_no);
        // A freshly loaded detail shows the unfollowed icon, so the change reached the server.
        assertEquals(R.drawable.ico_attent_no, attentIcon(detail(101).get()));
    }

    @Test
    public void aRefusedFollowKeepsTheIcon() {
        login("13800000001");
        FreeDetailActivity a = detail(101).get();
        ReflectionHelpers.setField(MyApplication.userBean.getUser(), "userId", "99"); // a login the server does not know
        click(a, R.id.ivAttent);
        StandIn.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ico_attent_yes, attentIcon(a));
    }

    @Test
    public void shareGoesThroughTheSharePanel() {
        FreeDetailActivity a = detail(101).get();
        click(a, R.id.ivShare);
        // The share panel is an AlertDialog list; tapping its first entry reports success with a
        // toast.
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        panel.getListView().performItemClick(null, 0, 0);
        // The expected text starts with a space, exactly as the toast shows it.
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRowsOpenTheirPages() {
        FreeDetailActivity a = detail(101).get();
        click(a, R.id.llDetail);
        Intent page = next(a);
        assertTrue(page.getStringExtra("detailsApp").contains("纯棉T恤"));
        AboutUsActivity about = open(AboutUsActivity.class, page).get();
        assertEquals("图文详情", text(about, R.id.tvBarTitle));
        click(a, R.id.llShare);
        // goodsSellId is passed as the String "1001", unlike the int goodsId used to open the
        // detail.
        assertEquals("1001", next(a).getStringExtra("goodsSellId"));
        click(a, R.id.llReceive);
        assertTrue(next(a).getStringExtra("linkSrc").contains("goodsSellId=1001"));
        GridView grid = a.findViewById(R.id.gvNewBuy);
        StandIn.waitFor(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        // A new-buy item's goodsId also goes out as a String.
        assertEquals("202", next(a).getStringExtra("goodsId"));
        click(a, R.id.to_brand);
        assertEquals(1, next(a).getIntExtra("brandId", 0));
    }

    @Test
    public void aRefusalShowsItsReasonAndTheCompensationCoupon() {
        login("13800000001");
        // A claim for goods 105 is refused, and the refusal message names the coupon centre where
        // the compensation coupon is kept.
        FreeDetailActivity a = detail(105).get();
        click(a, R.id.btnFree);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_desc) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String desc = ((android.widget.TextView) prompt.findViewById(R.id.alert_desc)).getText().toString();
        assertTrue(desc, desc.contains("本期商品已被领完") && desc.contains("卡券中心"));
        prompt.findViewById(R.id.sure).performClick();
        // Confirming the prompt sends a broadcast with action "Garribex" and type 1, then closes
        // the detail.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("Garribex", broadcast.getAction());
        assertEquals(1, broadcast.getIntExtra("type", 0));
        assertTrue(a.isFinishing());
    }

    /** Free postage: the claim completes at once (the user holds the brand's coupon already); "continue" closes the flow. */
    @Test
    public void aClaimWithoutPostageCompletes() {
        login("13800000001");
        FreeDetailActivity a = detail(101).get();
        click(a, R.id.btnFree);
        // The claim button's Intent carries what OrderSubmitActivity needs to load the order.
        OrderSubmitActivity order = open(OrderSubmitActivity.class, next(a)).get();
        StandIn.waitFor(() -> order.findViewById(R.id.llAddress).getVisibility() == View.VISIBLE);
        assertEquals("张三    13800000001", text(order, R.id.tvNameAndMobile));
        // Settling first lets every reply on the order screen arrive before the submit.
        settle();
        click(order, R.id.btnSubmit);
        Intent done = next(order);
        assertEquals(OrderFinishActivity.class.getName(), done.getComponent().getClassName());
        OrderFinishActivity finish = open(OrderFinishActivity.class, done).get();
        assertEquals(View.GONE, finish.findViewById(R.id.llCoupon).getVisibility());
        click(finish, R.id.tvGoOn);
        // "Continue" on the finish screen also closes the order screen behind it.
        assertTrue(order.isFinishing() && finish.isFinishing());
    }

    /** Postage to pay: the unpaid payment leaves the order unpaid; once paid, the claim completes with a coupon. */
    @Test
    public void aClaimWithPostageIsPaidFirst() {
        login("13800000001");
        FreeDetailActivity a = detail(102).get();
        click(a, R.id.btnFree);
        OrderSubmitActivity order = open(OrderSubmitActivity.class, next(a)).get();
        // Goods 102 charges 6.0 postage, which is passed on as the exact totalMoney extra.
        StandIn.waitFor(() -> text(order, R.id.tvPostFei).equals("应付：6.0元"));
        click(order, R.id.btnSubmit);
        Intent payIntent = next(order);
        assertEquals(6.0, payIntent.getDoubleExtra("totalMoney", 0), 0);
        PayTypeSelectActivity pay = open(PayTypeSelectActivity.class, payIntent).get();
        assertEquals("应付：6.0元", text(pay, R.id.tvMoney));
        click(pay, R.id.btnPay);
        // The default hook leaves the payment unpaid: the screen reports it and starts nothing.
        assertEquals("支付未完成，订单未支付", text(pay, R.id.tvPayStatus));
        assertNull(shadowOf(pay).getNextStartedActivity());
        // From here on, every payment the hook sees succeeds, whatever its order number, amount or
        // method.
        PayClient.answer = (orderNumber, amount, payMethodCode) -> true;
        click(pay, R.id.btnPay);
        Intent done = next(pay);
        assertEquals(OrderFinishActivity.class.getName(), done.getComponent().getClassName());
        // The finish screen receives order status "2" for the paid claim.
        assertEquals("2", done.getStringExtra("orderStatusCode"));
        OrderFinishActivity finish = open(OrderFinishActivity.class, done).get();
        assertEquals("恭喜您领用成功！", text(finish, R.id.tvRemind));
        StandIn.waitFor(() -> text(finish, R.id.tvCouponName).equals("20元"));
    }

    /** A user without an address creates one; the order screen shows it when it comes back. */
    @Test
    public void anAddressIsCreatedFromTheOrderScreen() {
        // This user has no address on the server, so the order screen asks for one first.
        login("13800000002");
        ActivityController<OrderSubmitActivity> c = open(OrderSubmitActivity.class,
                new Intent().putExtra("goodsId", 101).putExtra("goodsSellId", "1001"));
        OrderSubmitActivity order = c.get();
        StandIn.waitFor(() -> "请先设置您的收货地址。".equals(ShadowToast.getTextOfLatestToast()));
        click(order, R.id.btnSubmit);
        // Submitting without an address is refused with a toast.
        assertEquals("请选择您的收货地址", ShadowToast.getTextOfLatestToast());
        click(order, R.id.tvCreateAddress);
        AddressActivity address = open(AddressActivity.class, next(order)).get();
        String[] values = {"李四", "13900000002", "浙江省", "杭州市", "西湖区1号"};
        int[] ids = {R.id.etAddressee, R.id.etMobilePhone, R.id.etProvince, R.id.etCity, R.id.etAddress};
        for (int i = 0; i < ids.length; i++) ((EditText) address.findViewById(ids[i])).setText(values[i]);
        click(address, R.id.btnSave);
        StandIn.waitFor(address::isFinishing);
        // Resuming reloads the order, which now finds the saved address.
        c.pause().resume();
        // Either the postage line or the address block appearing shows the reload has been drawn.
        StandIn.waitFor(() -> text(order, R.id.tvPostFei).equals("应付：10.0元") || order.findViewById(R.id.llAddress).getVisibility() == View.VISIBLE);
        assertEquals("李四    13900000002", text(order, R.id.tvNameAndMobile));
        assertEquals("浙江省  杭州市  西湖区1号", text(order, R.id.tvAddress));
    }
}
