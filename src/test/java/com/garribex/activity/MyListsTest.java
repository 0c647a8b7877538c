/*
 * Robolectric tests for the list screens of the My page, run against the StandIn server that setUp
 * starts and logs in to before each test. Each test opens a screen with `open`, then polls with
 * `StandIn.waitFor` until the lists it reads report a loaded adapter. The private helpers find a
 * tab's list among the activity's fragments, count its rows, and read text from freshly built
 * rows. Tapping a row returns the Intent the activity started, so navigation is checked without
 * opening the target. `tearDown` calls `StandIn.settle` after every test.
 */
package com.garribex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.application.Constants;
import com.garribex.fragment.UserAttentBrandFragment;
import com.garribex.fragment.UserAttentGoodsFragment;
import com.garribex.view.MySeekBar;
import com.library.pagelistview.PullToRefreshBase;
import com.library.pagelistview.RefreshableListView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My page's lists: orders, order detail and parcel, coupons, follows and messages. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Each test starts with the server running and user 13800000001 logged in; tests that need
     * another account call `StandIn.login` again over this one.
     */
    @Before
    public void setUp() {
        StandIn.server();
        StandIn.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        StandIn.settle();
    }

    /**
     * The intent's extras pass through unchanged, and only its component is set to `c`; `setup()`
     * drives the activity through create, start and resume before `get()` hands it back.
     */
    private static <T extends Activity> T open(Class<T> c, Intent extras) {
        return Robolectric.buildActivity(c, extras.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** The list of the page whose fragment is of class c, or whose argument key has value v. */
    private static ListView list(FragmentActivity a, Class<?> c, String key, String v) {
        // Tabs are matched by fragment class when `c` is given, otherwise by the string argument
        // `key`; in that second case `v` must be non-null, because `v.equals` is called on it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            boolean match = c != null ? f.getClass() == c : f.getArguments() != null && v.equals(f.getArguments().getString(key));
            // A fragment whose view has not been created yet is skipped, so a tab that has not
            // been laid out yields null rather than a list.
            if (match && f.getView() != null) {
                View lv = f.getView().findViewById(R.id.lv);
                // Callers always get the inner `ListView`; code that needs the pull-to-refresh
                // wrapper or the progress bar walks up through `getParent()` from here.
                return lv instanceof RefreshableListView ? ((RefreshableListView) lv).getRefreshableView() : (ListView) lv;
            }
        }
        // Null here means no matching fragment with a view exists yet; `count` turns this into -1.
        return null;
    }

    private static int count(ListView lv) {
        // -1 separates "not loaded" (no list or no adapter) from a loaded but empty list, which
        // counts 0; `aRefreshThatFindsNoOrdersEmptiesTheOrderLists` relies on the 0.
        return lv == null || lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static String text(ListView lv, int row, int id) {
        // A new row view is built with a null convertView on each call, so the text comes straight
        // from the adapter's current data and not from a recycled view.
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int hours(Activity a) {
        // Throws `NumberFormatException` if the hour field is not yet a plain integer; `hours` is
        // only called inside a `waitFor` condition.
        return Integer.parseInt(text(a, R.id.tvhour));
    }

    private static Intent tap(Activity a, ListView lv, int row) {
        // The row index is passed as both position and id, so listeners that read either one see
        // the same value; the return is null when the click started no activity.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void confirm() {
        // Presses the confirm button of the most recently shown dialog, so it must follow the tap
        // that opened that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(Constants.WEBSITE2 + path).openStream()) {
            // The `\A` delimiter makes `next()` return the whole response body as a single token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void freeOrdersOpenOnTheChosenStatusAndFilterEachTab() {
        // The `page` extra 2 should select the third tab, and `type` "2" picks the sent-orders
        // status; the wait covers every tab because the tabs load on their own.
        FreeOrderActivity a = open(FreeOrderActivity.class, new Intent().putExtra("type", "2").putExtra("page", 2));
        StandIn.waitFor(() -> count(list(a, null, "type", "0")) == 4 && count(list(a, null, "type", "2")) == 1
                && count(list(a, null, "type", "7")) == 1 && count(list(a, null, "type", "1")) == 1);
        assertEquals(2, ((TabLayout) a.findViewById(R.id.toolbar_tab)).getSelectedTabPosition());
        ListView sent = list(a, null, "type", "2");
        assertEquals("已发货", text(sent, 0, R.id.tvStatus));
        assertEquals("第2期", text(sent, 0, R.id.tvPeriod));
        assertEquals("已取消", text(list(a, null, "type", "7"), 0, R.id.tvStatus));
        // four rows are less than a page of ten: no pull-up
        RefreshableListView all = (RefreshableListView) list(a, null, "type", "0").getParent();
        assertEquals(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH, all.getMode());
        // Row 0 of the sent tab is order 502 with status code "2", which the detail intent must
        // carry through.
        Intent detail = tap(a, sent, 0);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(502, detail.getIntExtra("receiveId", 0));
        assertEquals("2", detail.getStringExtra("receiveStatusCode"));
    }

    @Test
    public void newBuyOrdersShowTheirPeriodProgressAndWinner() {
        NewBuyOrderActivity a = open(NewBuyOrderActivity.class, new Intent().putExtra("type", "2"));
        StandIn.waitFor(() -> count(list(a, null, "type", "2")) == 1 && count(list(a, null, "type", "0")) == 1);
        // The new-buy order screen has three tabs, and `type` "2" selects the last one, index 2.
        assertEquals(3, ((TabLayout) a.findViewById(R.id.toolbar_tab)).getTabCount());
        assertEquals(2, ((TabLayout) a.findViewById(R.id.toolbar_tab)).getSelectedTabPosition());
        ListView done = list(a, null, "type", "2");
        assertEquals("第1期", text(done, 0, R.id.tvPeriod));
        View row = done.getAdapter().getView(0, null, done);
        // The row's seek bar shows the period's sold progress, here 5, and the `rl` block with the
        // winning code is visible for this finished period.
        assertEquals(5, ((MySeekBar) row.findViewById(R.id.sb)).getProgress());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.tvWinCode)).getText().toString().startsWith("幸运号码:1000000"));
        Intent detail = tap(a, done, 0);
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals("1", detail.getStringExtra("receiveStatusCode"));
        // Opening the detail with the tapped row's intent checks that the extras chosen by the
        // list are enough for the detail screen to load.
        OrderDetailActivity d = open(OrderDetailActivity.class, detail);
        StandIn.waitFor(() -> text(d, R.id.tvOrderNum).equals("订单号：N0001"));
        assertEquals("参与：3人次", text(d, R.id.tvCount));
    }

    @Test
    public void orderDetailShowsTheOrderAndOpensGoodsAndPosts() {
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("receiveId", 502)
                .putExtra("type", 0).putExtra("receiveStatusCode", "2"));
        // The order number doubles as the load signal: once it matches, every other field has been
        // filled from the same response.
        StandIn.waitFor(() -> text(a, R.id.tvOrderNum).equals("订单号：B20240101000502"));
        assertEquals("张三    13800000001", text(a, R.id.tvNameAndMobile));
        assertEquals("广东省  深圳市  南山区科技园1号", text(a, R.id.tvAddress));
        assertEquals("(第2期)帆布背包", text(a, R.id.tvProductName));
        assertEquals("8.00元", text(a, R.id.tvShiMoney));
        assertEquals("在线支付", text(a, R.id.tvPayType));
        a.findViewById(R.id.tvDetail).performClick();
        assertEquals(104, shadowOf(a).getNextStartedActivity().getIntExtra("goodsId", 0));
        a.findViewById(R.id.tvComment).performClick();
        Intent posts = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("104", posts.getStringExtra("goodsId"));
        assertEquals("1004", posts.getStringExtra("goodsSellId"));
    }

    @Test
    public void orderDetailLinksDoNothingWhenTheDetailFailedToLoad() {
        // Port 1 on the loopback address refuses connections, so the detail request fails and
        // shows a toast; the wait below uses that toast as the signal that loading is over.
        Constants.WEBSITE2 = "http://127.0.0.1:1";
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("receiveId", 502)
                .putExtra("type", 0).putExtra("receiveStatusCode", "2"));
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no detail loaded, none of the three links may start an activity; a single null from
        // `getNextStartedActivity` covers all three clicks.
        for (int id : new int[]{R.id.tvComment, R.id.tvDetail, R.id.tvExpress}) a.findViewById(id).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void parcelOfASentOrderShowsCourierNumberAndSteps() {
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("receiveId", 502)
                .putExtra("type", 0).putExtra("receiveStatusCode", "2"));
        // The express link is only checked once the order number containing 502 shows, because its
        // visibility is decided from the loaded sent status.
        StandIn.waitFor(() -> text(a, R.id.tvOrderNum).contains("502"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvExpress).getVisibility());
        a.findViewById(R.id.tvExpress).performClick();
        ExpressActivity e = open(ExpressActivity.class, shadowOf(a).getNextStartedActivity());
        ListView steps = (ListView) e.findViewById(R.id.lv);
        // More than one step is needed so that the first and last rows differ. The steps are
        // listed newest first: the delivery step heads the list and the pick-up step ends it.
        StandIn.waitFor(() -> count(steps) > 1);
        assertEquals("快递公司：顺丰速运", text(e, R.id.tvExpressName));
        assertEquals("快递单号：SF1000000502", text(e, R.id.tvExpressNumber));
        assertEquals("快件正在派送", text(steps, 0, android.R.id.text1));
        assertEquals("快递员已揽件", text(steps, count(steps) - 1, android.R.id.text1));
    }

    @Test
    public void discountCouponsByStatusOpenTheirDetail() {
        CouponZheActivity a = open(CouponZheActivity.class, new Intent());
        // Coupon tabs are keyed by `statusCode` rather than `type`; each of the four status tabs
        // holds one coupon for this user.
        StandIn.waitFor(() -> count(list(a, null, "statusCode", "1")) == 1 && count(list(a, null, "statusCode", "5")) == 1
                && count(list(a, null, "statusCode", "2")) == 1 && count(list(a, null, "statusCode", "4")) == 1);
        ListView valid = list(a, null, "statusCode", "1");
        assertEquals("8折", text(valid, 0, R.id.tvCouponName));
        assertEquals("青木服饰", text(valid, 0, R.id.tvBrandName));
        Intent web = tap(a, valid, 0);
        assertEquals("卡券详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("linkSrc").endsWith("ID=401"));
        // A coupon in status "5" opens nothing when tapped, so `tap` returns null.
        assertNull(tap(a, list(a, null, "statusCode", "5"), 0));
    }

    @Test
    public void expressCouponsAreDrawnLikeDiscountCoupons() {
        CouponKuaiActivity a = open(CouponKuaiActivity.class, new Intent());
        StandIn.waitFor(() -> count(list(a, null, "type", "2")) == 1);
        ListView lv = list(a, null, "type", "2");
        assertEquals("10元", text(lv, 0, R.id.tvCouponName));
        assertEquals("极客数码", text(lv, 0, R.id.tvBrandName));
        assertEquals("【包邮券】", text(lv, 0, R.id.tvUseRange));
    }

    @Test
    public void usingACooldownCouponShortensTheCountdownAndRefreshesTheList() {
        // User 13800000003 has a cooldown countdown running and a 6-hour cooldown coupon,
        // replacing the setUp login.
        StandIn.login("13800000003", "123456");
        CouponCoolActivity a = open(CouponCoolActivity.class, new Intent());
        MySeekBar sb = (MySeekBar) a.findViewById(R.id.sb);
        // Waiting for `hours >= 9` makes sure the countdown has been filled from the server before
        // the seek bar is read.
        StandIn.waitFor(() -> count(list(a, null, "type", "3")) == 1 && hours(a) >= 9);
        // 10 of 24 hours are left, so 14 hours have passed
        assertEquals(24 * 3600, sb.getMax());
        // The bar counts elapsed seconds out of a day: 14 h × 3600 = 50400, with 60 s allowed for
        // the clock moving during the test.
        assertTrue(Math.abs(sb.getProgress() - 14 * 3600) < 60);
        assertEquals("6小时", text(list(a, null, "type", "3"), 0, R.id.tvCouponName));
        tap(a, list(a, null, "type", "3"), 0);
        confirm();
        // After the 6-hour coupon is used the list empties and about 10 − 6 = 4 hours remain, so
        // elapsed time becomes 20 h, that is 72000 s.
        StandIn.waitFor(() -> "使用成功".equals(ShadowToast.getTextOfLatestToast())
                && count(list(a, null, "type", "3")) == 0 && hours(a) <= 4);
        assertEquals("00", text(a, R.id.tvday));
        assertTrue(Math.abs(sb.getProgress() - 20 * 3600) < 60);
    }

    @Test
    public void followsListGoodsAndBrandsThatOpenTheirPagesAndUnfollow() {
        UserAttentActivity a = open(UserAttentActivity.class, new Intent().putExtra("type", "0").putExtra("page", 0));
        StandIn.waitFor(() -> count(list(a, UserAttentGoodsFragment.class, null, null)) == 2
                && count(list(a, UserAttentBrandFragment.class, null, null)) == 1);
        ListView goods = list(a, UserAttentGoodsFragment.class, null, null);
        ListView brands = list(a, UserAttentBrandFragment.class, null, null);
        assertEquals("青木服饰", text(brands, 0, android.R.id.text1));
        assertEquals("简约舒适的日常服饰", text(brands, 0, android.R.id.text2));
        assertEquals(1, tap(a, brands, 0).getIntExtra("brandId", 0));
        // The two followed goods may come back in either order, so the free item's row is found by
        // its title and the new-buy item is the other row.
        int free = text(goods, 0, android.R.id.text1).equals("纯棉T恤") ? 0 : 1;
        Intent freeGoods = tap(a, goods, free);
        assertEquals(FreeDetailActivity.class.getName(), freeGoods.getComponent().getClassName());
        assertEquals(101, freeGoods.getIntExtra("goodsId", 0));
        Intent newBuy = tap(a, goods, 1 - free);
        assertEquals(NewBuyDetailActivity.class.getName(), newBuy.getComponent().getClassName());
        assertEquals("201", newBuy.getStringExtra("goodsId"));
        // Unfollowing is bound to a long click; the listener is called directly with row `free` as
        // position and id, and the view argument is null.
        goods.getOnItemLongClickListener().onItemLongClick(goods, null, free, free);
        confirm();
        // The goods list must shrink to one row, leaving only the new-buy item.
        StandIn.waitFor(() -> count(goods) == 1);
        assertEquals("智能手环", text(goods, 0, android.R.id.text1));
    }

    @Test
    public void readingAMessageLowersTheUnreadCount() throws Exception {
        MyMessageActivity a = open(MyMessageActivity.class, new Intent());
        ListView lv = (ListView) a.findViewById(R.id.lv);
        StandIn.waitFor(() -> count(lv) == 3);
        // The unread count is read straight from the server, so the test checks what was stored
        // and not only what the list shows.
        assertTrue(get("/userApp/getUserMessageCount?userId=1").contains("\"2\""));
        assertEquals("[未读] 卡券到账", text(lv, 0, android.R.id.text1));
        tap(a, lv, 0);
        // Reading the message drops the "[未读] " prefix from row 0, and the server's unread count
        // falls from 2 to 1.
        StandIn.waitFor(() -> text(lv, 0, android.R.id.text1).equals("卡券到账"));
        assertTrue(get("/userApp/getUserMessageCount?userId=1").contains("\"1\""));
    }

    @Test
    public void aNetworkErrorEndsTheSpinnersOfOrderAndCouponLists() {
        // Nothing listens on port 1, so every list request fails; each list must then hide its
        // spinner instead of leaving it running.
        Constants.WEBSITE2 = "http://localhost:1";
        FreeOrderActivity orders = open(FreeOrderActivity.class, new Intent());
        // `list` is checked for null first because `pb` dereferences the list's parents.
        StandIn.waitFor(() -> list(orders, null, "type", "0") != null && pb(list(orders, null, "type", "0")) == View.GONE);
        assertTrue(ShadowToast.shownToastCount() > 0); // the list says why it stays empty
        // The toast count is reset so that the assertion for the coupon screen cannot be met by
        // the order screen's toast.
        ShadowToast.reset();
        CouponKuaiActivity coupons = open(CouponKuaiActivity.class, new Intent());
        StandIn.waitFor(() -> list(coupons, null, "type", "2") != null && pb(list(coupons, null, "type", "2")) == View.GONE);
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aRefreshThatFindsNoOrdersEmptiesTheOrderLists() {
        FreeOrderActivity free = open(FreeOrderActivity.class, new Intent());
        NewBuyOrderActivity newBuy = open(NewBuyOrderActivity.class, new Intent().putExtra("type", "0"));
        StandIn.waitFor(() -> count(list(free, null, "type", "0")) == 4 && count(list(newBuy, null, "type", "0")) == 1);
        // Logging in as a user without orders makes the next refresh of the same screens return
        // nothing.
        StandIn.login("13800000003", "123456"); // a user with no orders
        // Only the "all" tabs (`type` "0") that have a view are refreshed, by calling the
        // fragment's pull-down handler directly with a null view.
        for (FragmentActivity a : new FragmentActivity[]{free, newBuy})
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f.getView() != null && "0".equals(f.getArguments().getString("type")))
                    ((PullToRefreshBase.OnRefreshListener2<ListView>) f).onPullDownToRefresh(null);
        // Waiting for 0 rather than -1 shows that the adapters remain and were emptied, not
        // dropped.
        StandIn.waitFor(() -> count(list(free, null, "type", "0")) == 0 && count(list(newBuy, null, "type", "0")) == 0);
    }

    private static int pb(ListView lv) {
        // Two levels up from the inner `ListView` (past its `RefreshableListView`) is the layout
        // that also holds the `pb` progress bar.
        return ((View) lv.getParent().getParent()).findViewById(R.id.pb).getVisibility();
    }
}
