/*
 * Robolectric tests of the new-buy purchase flow against the StandIn server: the period detail,
 * the count popup, the order submit screen, payment, the finish screen and the calculation screen.
 * Screens are opened through the shared `Screens.open`, which returns an `ActivityController`. The
 * helpers `detail` and `order` return only once their screen shows loaded data. Payment goes
 * through the static `PayClient.answer`, which a test may replace; the field `unpaid` keeps the
 * value found at construction, and `tearDown` puts it back. Each test starts logged out with an
 * empty activity list.
 */
package com.garribex.activity;

import static com.garribex.activity.Screens.click;
import static com.garribex.activity.Screens.login;
import static com.garribex.activity.Screens.next;
import static com.garribex.activity.Screens.open;
import static com.garribex.activity.Screens.settle;
import static com.garribex.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.utils.SharePreUtil;
import com.library.utils.ActivityList;

import billing.PayClient;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** New-buy periods: NewBuyDetail, the count popup, OrderNewBuySubmit, PayTypeSelect, NewOrderFinish, CalculateDetail. */
@RunWith(RobolectricTestRunner.class)
public class NewBuyTest {
    /**
     * Captured when each test instance is built, before any test changes `PayClient.answer`, so
     * `tearDown` can restore the unpaid answer.
     */
    private final PayClient.Answer unpaid = PayClient.answer;

    @Before
    public void setUp() {
        StandIn.server();
        // Tests start logged out; those that need a user call `login` themselves.
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginState(false);
        // The static list of open activities is cleared so that activities from an earlier test do
        // not stay in it.
        ActivityList.activitys.clear();
    }

    @After
    public void tearDown() {
        PayClient.answer = unpaid;
        StandIn.settle();
    }

    private static ActivityController<NewBuyDetailActivity> detail(Intent intent) {
        ActivityController<NewBuyDetailActivity> c = open(NewBuyDetailActivity.class, intent);
        // The product name only takes the form "(第N期)name" once the detail has loaded, so "期)"
        // marks a finished load.
        StandIn.waitFor(() -> text(c.get(), R.id.tvProductName).contains("期)"));
        return c;
    }

    private static ActivityController<NewBuyDetailActivity> detail(String goodsId, String goodsSellId) {
        return detail(new Intent().putExtra("goodsId", goodsId).putExtra("goodsSellId", goodsSellId));
    }

    /** The order screen as the count popup opens it, with its address shown. */
    private static OrderNewBuySubmitActivity order(String goodsSellId, int count, int sold, int total) {
        OrderNewBuySubmitActivity o = open(OrderNewBuySubmitActivity.class, new Intent().putExtra("goodsCount", count)
                .putExtra("goodsSellNum", sold).putExtra("total", total).putExtra("goodsSellId", goodsSellId)
                .putExtra("goodsName", "羊毛围巾").putExtra("periodsNum", "1")).get();
        // The address row becomes visible once the user's address has been fetched, after which
        // submitting is meaningful.
        StandIn.waitFor(() -> o.findViewById(R.id.llAddress).getVisibility() == View.VISIBLE);
        return o;
    }

    @Test
    public void aRunningPeriodShowsItsRecordsOnceAfterReloads() {
        login("13800000001");
        ActivityController<NewBuyDetailActivity> c = detail("201", null);
        NewBuyDetailActivity a = c.get();
        assertEquals("(第2期)智能手环", text(a, R.id.tvProductName));
        assertEquals("进行中", text(a, R.id.tvStatus));
        assertEquals("剩余98人", text(a, R.id.tvShengyu));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoJoin).getVisibility());
        GridView records = a.findViewById(R.id.gv);
        StandIn.waitFor(() -> records.getAdapter().getCount() == 1);
        // Pausing and resuming makes the screen reload. The participation records must still count
        // 1 afterwards, not be appended a second time.
        c.pause().resume();
        settle();
        assertEquals(1, records.getAdapter().getCount());
    }

    /** An older, announced period: the winner, the user's own codes, and the way to the current one. */
    @Test
    public void anAnnouncedPeriodLeadsToTheCurrentOne() {
        login("13800000001");
        NewBuyDetailActivity a = detail("201", "2001").get();
        assertEquals("已揭晓", text(a, R.id.tvStatus));
        // The lucky code is one of the five codes 10000001 to 10000005, and the draw may pick any
        // of them, hence the pattern instead of a fixed value.
        assertTrue(text(a, R.id.tvTime).matches("幸运新品淘码:1000000[1-5]"));
        assertTrue(text(a, R.id.tvWinnerName).startsWith("获奖者："));
        assertTrue(text(a, R.id.tvJoinCount).contains("3"));
        assertEquals("新品淘码:10000001  10000002  10000003", text(a, R.id.tvJoinCode));
        assertEquals("第2期正在进行中", text(a, R.id.tvCurrentPeriod));
        assertEquals("立即前往", text(a, R.id.btnJoin));
        click(a, R.id.btnJoin);
        Intent current = next(a);
        assertEquals("201", current.getStringExtra("goodsId"));
        // The current period is opened by goods id alone; a null `goodsSellId` makes the detail
        // load whichever period is running.
        assertNull(current.getStringExtra("goodsSellId"));
    }

    /** While the detail has not loaded, its share row and buttons do nothing. */
    @Test
    public void aFailedDetailLeavesTheButtonsInert() {
        login("13800000001");
        // With the request refused, the detail never loads, so its share row and join button have
        // no data to act on.
        Constants.WEBSITE2 = "http://127.0.0.1:1"; // nothing listens there
        NewBuyDetailActivity a = open(NewBuyDetailActivity.class, new Intent().putExtra("goodsId", "201").putExtra("goodsSellId", "2001")).get();
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // the failure
        for (int id : new int[]{R.id.llShare, R.id.btnJoin}) click(a, id);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aRefusedFollowKeepsTheIcon() {
        login("13800000001");
        NewBuyDetailActivity a = detail("201", null).get();
        ImageView icon = a.findViewById(R.id.ivAttent);
        int before = shadowOf(icon.getDrawable()).getCreatedFromResId();
        // Setting the cached user's id to one the server does not know makes the follow request
        // fail with "请先登录" while the app still thinks it is logged in.
        ReflectionHelpers.setField(MyApplication.userBean.getUser(), "userId", "99"); // a login the server does not know
        click(a, R.id.ivAttent);
        StandIn.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Comparing resource ids shows that the follow icon was not swapped when the server
        // refused.
        assertEquals(before, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anOutsideLinkOpensThePeriod() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("garribex://newbuy?goodsId=201&goodsSellId=2001"));
        // The deep link must resolve through the manifest to the detail screen before it is used
        // to open it.
        assertEquals(NewBuyDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        assertEquals("(第1期)智能手环", text(detail(link).get(), R.id.tvProductName));
    }

    @Test
    public void theRowsOpenTheirPages() {
        NewBuyDetailActivity a = detail("201", "2001").get();
        click(a, R.id.llDetail);
        assertEquals("图文详情", next(a).getStringExtra("title"));
        click(a, R.id.llGone);
        assertTrue(next(a).getStringExtra("linkSrc").contains("ID=201"));
        click(a, R.id.llShare);
        // The share page's right button leads on to the posts screen, which gets `type` 1 and the
        // period's `goodsSellId`.
        AboutUsActivity share = open(AboutUsActivity.class, next(a)).get();
        assertEquals("幸运分享", text(share, R.id.tvBarTitle));
        click(share, R.id.btnRight);
        Intent posts = next(share);
        assertEquals(ShareActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(1, posts.getIntExtra("type", 0));
        assertEquals("2001", posts.getStringExtra("goodsSellId"));
        click(a, R.id.tvResultDetail);
        Intent calc = next(a);
        assertEquals(CalculateDetailActivity.class.getName(), calc.getComponent().getClassName());
        assertEquals("2001", calc.getStringExtra("goodsSellId"));
    }

    /** The calculation shows value A from the records and the same lucky number as the detail. */
    @Test
    public void theCalculationShowsTheLuckyNumber() {
        // The lucky number is taken from the detail screen so the calculation screen can be
        // checked against the same draw.
        String lucky = text(detail("201", "2001").get(), R.id.tvTime).replace("幸运新品淘码:", "");
        CalculateDetailActivity a = open(CalculateDetailActivity.class, new Intent().putExtra("goodsSellId", "2001")).get();
        StandIn.waitFor(() -> text(a, R.id.tvWinnerNum).equals("幸运号码：" + lucky));
        assertTrue(text(a, R.id.tvA).matches("=\\d+"));
        // Value B is 0 for period 1. The records list, hidden until toggled, holds two lines.
        assertEquals("=0(第1期)", text(a, R.id.tvB));
        click(a, R.id.tvListStatus);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llList).getVisibility());
        assertEquals(2, text(a, R.id.tvList).trim().split("\n").length);
    }

    /** The popup takes a count from 1 to what is left, and opens the order screen with it. */
    @Test
    public void theCountIsBoundedByWhatIsLeft() {
        login("13800000001");
        NewBuyDetailActivity a = detail("201", null).get();
        click(a, R.id.btnJoin);
        View popup = ReflectionHelpers.<PopupWindow>getField(a, "mPopupWindow").getContentView();
        EditText count = popup.findViewById(R.id.etCurrentCount);
        count.setText("98");
        // At 98, which is everything left, the plus button does not go higher.
        popup.findViewById(R.id.ivJia).performClick();
        assertEquals("98", count.getText().toString());
        count.setText("99");
        // Going above what is left and going below 1 each show their own toast and open nothing;
        // only a count between 1 and 98 goes through.
        popup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("对不起，您填写的参与人次已超过剩余数量，请重新填写。", ShadowToast.getTextOfLatestToast());
        count.setText("0");
        popup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("参与人次数据填写有误，请正确填写。", ShadowToast.getTextOfLatestToast());
        count.setText("98");
        popup.findViewById(R.id.btnSubmit).performClick();
        Intent order = next(a);
        assertEquals(98, order.getIntExtra("goodsCount", 0));
        // The order intent carries the chosen count and the 2 already taken in this period.
        assertEquals(2, order.getIntExtra("goodsSellNum", 0));
    }

    /** The balance pays the whole count: the codes show, the period is sold out and announcing. */
    @Test
    public void theBalancePaysAndTheSoldOutPeriodIsAnnouncing() {
        login("13800000001");
        // Period 2003 has 50 places and none sold, so one order for all 50 sells it out.
        OrderNewBuySubmitActivity o = order("2003", 50, 0, 50);
        ((CheckBox) o.findViewById(R.id.cbBalance)).setChecked(true);
        // The balance covers the whole count, leaving 0 to pay, so submitting goes straight to the
        // finish screen without the pay screen.
        assertEquals("应付:0元", text(o, R.id.tvAmountMoney));
        click(o, R.id.btnSubmit);
        NewOrderFinishActivity done = open(NewOrderFinishActivity.class, next(o)).get();
        // Codes are handed out from 10000001 upward, so a first order in an empty period starts
        // with 10000001 and 10000002.
        assertTrue(text(done, R.id.tvCode).startsWith("新品淘码:10000001,10000002"));
        assertEquals("50", text(done, R.id.tvCount));
        click(done, R.id.tvOrder);
        assertEquals("0", next(done).getStringExtra("type"));
        // The submit screen finishes once the finish screen opens, so going back does not return
        // to a used order.
        assertTrue(o.isFinishing());
        NewBuyDetailActivity a = detail("202", "2003").get();
        assertEquals("揭晓中", text(a, R.id.tvStatus));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llResult).getVisibility());
    }

    /** A balance short of the count: the rest goes to payment; unpaid it stops, paid it completes. */
    @Test
    public void theRestIsPaidThroughThePayScreen() throws Exception {
        login("13800000002");
        // User 2 gets an address first, without which `order` would never see the address row.
        saveAddress("2");
        OrderNewBuySubmitActivity o = order("2003", 15, 0, 50);
        ((CheckBox) o.findViewById(R.id.cbBalance)).setChecked(true);
        // With this user's balance, 5.0 of the 15 is left to pay.
        assertEquals("应付:5.0元", text(o, R.id.tvAmountMoney));
        click(o, R.id.btnSubmit);
        Intent payIntent = next(o);
        assertEquals(5f, payIntent.getFloatExtra("amountOfMoney", 0), 0);
        // The two amounts in the intent, 5 to pay and 10 in `pC`, add up to the 15 ordered.
        assertEquals(10f, payIntent.getFloatExtra("pC", 0), 0);
        PayTypeSelectActivity pay = open(PayTypeSelectActivity.class, payIntent).get();
        click(pay, R.id.btnPay);
        // The default answer reports the payment as not made, so the pay screen stays and shows
        // the unpaid status.
        assertEquals("支付未完成，订单未支付", text(pay, R.id.tvPayStatus));
        // Every payment now reports success; `tearDown` restores the unpaid answer for later
        // tests.
        PayClient.answer = (orderNumber, amount, payMethodCode) -> true;
        click(pay, R.id.btnPay);
        Intent done = next(pay);
        assertEquals(NewOrderFinishActivity.class.getName(), done.getComponent().getClassName());
        // One code is issued per unit ordered, so 15 units give 15 comma-separated codes.
        assertEquals(15, done.getStringExtra("code").split(",").length);
    }

    /** A failed order does not show the finish screen. */
    @Test
    public void aRefusedOrderShowsWhy() {
        login("13800000001");
        // Period 2001 has already been announced, so the server refuses a new order on it.
        OrderNewBuySubmitActivity o = order("2001", 1, 0, 5);
        ((CheckBox) o.findViewById(R.id.cbBalance)).setChecked(true);
        click(o, R.id.btnSubmit);
        StandIn.waitFor(() -> "本期已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(o).getNextStartedActivity());
    }

    private static void saveAddress(String userId) throws Exception {
        // Posts the address straight to the server as a form body; `setDoOutput(true)` makes the
        // request a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.WEBSITE2 + "/addressApp/saveUserAddress").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("userId=" + userId + "&addressee=a&mobilePhone=13900000002&provinceId=p&cityId=c&address=x")
                    .getBytes("UTF-8"));
        }
        // Reading the response code completes the request, and 200 confirms the server stored the
        // address before the test goes on.
        assertEquals(200, c.getResponseCode());
    }
}
