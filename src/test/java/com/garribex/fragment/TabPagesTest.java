/*
 * Drives TabActivity under Robolectric and checks that each tab page fills its grids, banners and
 * lists, and that taps start the expected screens with the expected extras. A typical test opens
 * the activity through TabActivityTest.open and finds a page fragment by class with page. It then
 * waits in StandIn.waitFor until a condition on the loaded data holds, clicks a view, and reads
 * the next started intent through started. The field tab is shared by the tests and the helpers,
 * so it must be set before page or started runs. Some tests build adapters directly to check row
 * recycling and footer rows without the activity.
 */
package com.garribex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garribex.Adapter.ProductGridViewAdapter;
import com.garribex.Adapter.ProductHomeClassListViewAdapter;
import com.garribex.Adapter.ProductListViewAdapter;
import com.garribex.Adapter.ProductListViewAdapter2;
import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.activity.AboutUsActivity;
import com.garribex.activity.BrandActivity;
import com.garribex.activity.BrandClassifyActivity;
import com.garribex.activity.ClassifyActivity;
import com.garribex.activity.CouponCoolActivity;
import com.garribex.activity.CouponZheActivity;
import com.garribex.activity.FreeDetailActivity;
import com.garribex.activity.FreeOrderActivity;
import com.garribex.activity.LoginActivity;
import com.garribex.activity.MyBalanceActivity;
import com.garribex.activity.MyMessageActivity;
import com.garribex.activity.NewBuyDetailActivity;
import com.garribex.activity.NewBuyOrderActivity;
import com.garribex.activity.ProductSearchActivity;
import com.garribex.activity.SetActivity;
import com.garribex.activity.ShareActivity;
import com.garribex.activity.TabActivity;
import com.garribex.activity.TabActivityTest;
import com.garribex.activity.UserAttentActivity;
import com.garribex.activity.WebActivity;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.utils.SharePreUtil;
import com.garribex.banner.SimpleImageBanner;
import com.garribex.model.entity.Account;
import com.garribex.model.entity.Classify;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.UserBean;
import com.garribex.view.FooterView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The four tab pages (Home, Free, New-buy, My) as TabActivity joins them, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
    /**
     * Set by each test, or by myPage, before page or started is called; both helpers read it.
     */
    private TabActivity tab;

    @Before
    public void setUp() {
        // Runs before every test, fresh first and then noUpdateCheck.
        TabActivityTest.fresh();
        TabActivityTest.noUpdateCheck();
    }

    @After
    public void tearDown() {
        // Runs after every test, including one whose assertion failed.
        StandIn.settle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Searches only the activity's own fragment list, so the child pages inside FreeFragment
        // must be reached through its child manager instead.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        // Fails the test with the missing class name instead of returning null, so callers can
        // chain getView directly.
        throw new AssertionError(type.getSimpleName());
    }

    private static AdapterView<?> loaded(View page, int id) {
        AdapterView<?> v = page.findViewById(id);
        // Waits until the adapter reports at least one item, so callers can read or click position
        // 0 only after the reply has filled the view.
        StandIn.waitFor(() -> v.getCount() > 0);
        return v;
    }

    /** The next screen started, checked by class; returned for its extras. */
    private Intent started(Class<?> screen) {
        // Each call takes one intent off Robolectric's queue of started activities, so a test
        // checking several taps calls started once per tap, in tap order.
        Intent i = shadowOf(tab).getNextStartedActivity();
        // Compares by class name, which is what an explicit intent for that class carries as its
        // component.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static View bannerPicture(View page) {
        SimpleImageBanner banner = page.findViewById(R.id.banner);
        // The banner's own inner ViewPager gets its pages only when its data arrives; its first
        // child is the picture the tests then click.
        StandIn.waitFor(() -> banner.getViewPager().getAdapter().getCount() > 0);
        return banner.getViewPager().getChildAt(0);
    }

    private static String text(View v, int id) {
        // The id must name a TextView; its CharSequence is turned into a String so assertEquals
        // compares text.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // ---- Home

    @Test
    public void homeBannerOpensItsLink() {
        tab = TabActivityTest.open();
        // No tab is clicked first; page finds the HomeFragment among the fragments the activity
        // already holds.
        bannerPicture(page(HomeFragment.class).getView()).performClick();
        // Only the end of the link is checked, so the server address in front of it does not
        // matter.
        assertTrue(started(AboutUsActivity.class).getStringExtra("linkSrc").endsWith("/page/banner/1"));
    }

    @Test
    public void homeAdsShowAndOpenTheirLinks() {
        tab = TabActivityTest.open();
        View ad = page(HomeFragment.class).getView().findViewById(R.id.ivAD2);
        // The ad only becomes visible once its data has loaded; a click before that would prove
        // nothing.
        StandIn.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        assertTrue(started(AboutUsActivity.class).getStringExtra("linkSrc").endsWith("/page/ad/2"));
    }

    @Test
    public void homeFreeGoodsOpenTheirDetail() {
        tab = TabActivityTest.open();
        AdapterView<?> free = loaded(page(HomeFragment.class).getView(), R.id.gvFree);
        // performItemClick with a null view and id 0 still calls the grid's item listener for
        // position 0.
        free.performItemClick(null, 0, 0);
        // Here goodsId is an int extra, while the new-buy detail screen below gets it as a String;
        // the default 0 makes a missing extra fail.
        assertEquals(101, started(FreeDetailActivity.class).getIntExtra("goodsId", 0));
    }

    @Test
    public void homeNewArrivalsOpenTheirDetailByTypeCode() {
        tab = TabActivityTest.open();
        AdapterView<?> news = loaded(page(HomeFragment.class).getView(), R.id.gv);
        // Kept so that both the item click and the button click below are checked against the
        // goods at position 0.
        ProductInfo first = (ProductInfo) news.getItemAtPosition(0);
        news.performItemClick(null, 0, 0);
        // The extra holds the id as text, so the int is joined to an empty string before
        // comparing.
        assertEquals("" + first.getGoodsId(), started(NewBuyDetailActivity.class).getStringExtra("goodsId"));
        ListAdapter adapter = (ListAdapter) news.getAdapter();
        // Builds a fresh cell for position 0 and clicks its button, which goes through the
        // adapter's own click handling rather than the grid's item listener.
        adapter.getView(0, null, news).findViewById(R.id.btn).performClick();
        // The first goods carries typeCode "2", and for it the button starts the same detail
        // screen with the same goodsId.
        assertEquals("2", first.getTypeCode());
        assertEquals("" + first.getGoodsId(), started(NewBuyDetailActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void homeBrandsOpenABrandOrAll() {
        tab = TabActivityTest.open();
        View home = page(HomeFragment.class).getView();
        AdapterView<?> brands = loaded(home, R.id.gvClass);
        brands.performItemClick(null, 0, 0);
        // The first brand cell carries brand id 1.
        assertEquals(1, started(BrandActivity.class).getIntExtra("brandId", 0));
        home.findViewById(R.id.seeBrand).performClick();
        // seeBrand starts the brand list screen; no extra is checked for it.
        started(BrandClassifyActivity.class);
    }

    @Test
    public void homeShortcutsOpenTheirScreens() {
        tab = TabActivityTest.open();
        View home = page(HomeFragment.class).getView();
        home.findViewById(R.id.llClass).performClick();
        started(ClassifyActivity.class);
        home.findViewById(R.id.llAttent).performClick();
        // With no user logged in, the attention shortcut starts LoginActivity instead.
        started(LoginActivity.class);
        // The home view is not rebuilt, so the click handler must read the login state at click
        // time for the next tap to differ.
        TabActivityTest.loggedIn();
        home.findViewById(R.id.llAttent).performClick();
        assertEquals("0", started(UserAttentActivity.class).getStringExtra("type"));
        home.findViewById(R.id.llNew).performClick();
        started(ProductSearchActivity.class);
        home.findViewById(R.id.llShare).performClick();
        assertEquals(2, started(ShareActivity.class).getIntExtra("type", 0));
        // Both web entries start WebActivity and differ only by their title extra.
        home.findViewById(R.id.llQuestion).performClick();
        assertEquals("常见问题", started(WebActivity.class).getStringExtra("title"));
        home.findViewById(R.id.llAboutUs).performClick();
        assertEquals("关于我们", started(WebActivity.class).getStringExtra("title"));
    }

    @Test
    public void homeMoreOpensTheFreeAndNewBuyTabs() {
        tab = TabActivityTest.open();
        // The activity's pager; index 1 is the Free tab and index 2 the New-buy tab.
        ViewPager pager = tab.findViewById(R.id.pager);
        View home = page(HomeFragment.class).getView();
        home.findViewById(R.id.seeFree).performClick();
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.seeHot).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Only the class at index 2 is checked, not which instance getItem returns.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof NewBuyFragment);
    }

    // ---- Free

    @Test
    public void freeBannerShowsTheFreeBanners() {
        tab = TabActivityTest.open();
        bannerPicture(page(FreeFragment.class).getView()).performClick();
        // The Free page loads its own banners: its first picture links to banner 3, not Home's
        // banner 1, so serving Home's list here would fail.
        assertTrue(started(AboutUsActivity.class).getStringExtra("linkSrc").endsWith("/page/banner/3"));
    }

    @Test
    public void freeStatusTabsListTheirGoodsAndOpenThem() {
        tab = TabActivityTest.open();
        // Selects the Free tab through its radio button.
        tab.findViewById(R.id.rbFree).performClick();
        FreeFragment free = page(FreeFragment.class);
        ((TabLayout) free.getView().findViewById(R.id.toolbar_tab)).getTabAt(2).select();
        // FreeFragment's inner pager follows the status tab selected above.
        ViewPager pager = free.getView().findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // Takes the child fragment at index 2 of FreeFragment's child manager, the page of the
        // selected third status tab.
        RecyclerView warming = free.getChildFragmentManager().getFragments().get(2).getView().findViewById(R.id.gv);
        StandIn.waitFor(() -> warming.getAdapter().getItemCount() > 0);
        assertEquals(1, warming.getAdapter().getItemCount()); // statusCode 3: only the goods still to start
        RecyclerView all = free.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.gv);
        // Waits for the first child page's list to fill as well, so its reply has landed before
        // the warming list is laid out and clicked.
        StandIn.waitFor(() -> all.getAdapter().getItemCount() > 1);
        // A RecyclerView creates no child rows until it is measured and laid out; 720 by 1280
        // gives its one row room, so getChildAt(0) exists.
        warming.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        warming.layout(0, 0, 720, 1280);
        warming.getChildAt(0).performClick();
        // The only goods still to start has id 103.
        assertEquals(103, started(FreeDetailActivity.class).getIntExtra("goodsId", 0));
    }

    @Test
    public void freePageEndsItsSpinnerWhenItsRequestFails() {
        // Keeps the static base address so it can be set back below, since other tests read the
        // same field.
        String up = Constants.WEBSITE2;
        Constants.WEBSITE2 = "http://127.0.0.1:1"; // nothing listens there
        tab = TabActivityTest.open();
        View all = page(FreeFragment.class).getChildFragmentManager().getFragments().get(0).getView();
        // The refused connection must still end in the progress bar being gone, not left spinning.
        StandIn.waitFor(() -> all.findViewById(R.id.pbStory).getVisibility() == View.GONE);
        // On failure the list view stays visible rather than being hidden.
        assertEquals(View.VISIBLE, all.findViewById(R.id.gv).getVisibility());
        Constants.WEBSITE2 = up;
    }

    /** A page's view made again, as a pager does when it brings the page back: each row shows once. */
    @Test
    public void pagesMadeAgainShowTheirRowsOnce() {
        tab = TabActivityTest.open();
        HomeFragment home = page(HomeFragment.class);
        // The three Home grids: free goods, new goods and brands, each filled by loaded below.
        int[] grids = {R.id.gvFree, R.id.gv, R.id.gvClass};
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) counts[i] = loaded(home.getView(), grids[i]).getCount();
        Fragment all = page(FreeFragment.class).getChildFragmentManager().getFragments().get(0);
        RecyclerView goods = all.getView().findViewById(R.id.gv);
        // The free list is awaited until it holds more than one item before its count is taken.
        StandIn.waitFor(() -> goods.getAdapter().getItemCount() > 1);
        int freeCount = goods.getAdapter().getItemCount();
        // Detaches and re-attaches Home, so its view is destroyed and built again and its requests
        // run once more into the same fragment.
        again(tab.getSupportFragmentManager(), home);
        again(page(FreeFragment.class).getChildFragmentManager(), all);
        // Fresh views are taken here, since again replaced the ones read before.
        View h = home.getView(), f = all.getView();
        // All four progress bars gone means every repeated request has answered, so the counts
        // below are final.
        StandIn.waitFor(() -> h.findViewById(R.id.pbFree).getVisibility() == View.GONE && f.findViewById(R.id.pbStory).getVisibility() == View.GONE
                && h.findViewById(R.id.pbNewBuy).getVisibility() == View.GONE && h.findViewById(R.id.pbClass).getVisibility() == View.GONE);
        // A rebuilt view that appended the new reply to the old list would show twice the first
        // count and fail here.
        for (int i = 0; i < 3; i++) assertEquals(counts[i], ((AdapterView<?>) h.findViewById(grids[i])).getCount());
        assertEquals(freeCount, ((RecyclerView) f.findViewById(R.id.gv)).getAdapter().getItemCount());
    }

    private static void again(FragmentManager fm, Fragment f) {
        // Each transaction is committed with commitNow, so the view is torn down before it is
        // attached again.
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        // Runs 600 ms of virtual main-looper time so work posted or delayed by the new view runs
        // before the caller checks it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    // ---- New-buy

    @Test
    public void newBuyBannerTabsAndGoods() {
        tab = TabActivityTest.open();
        // Switches to the New-buy tab.
        tab.findViewById(R.id.rbNewBuy).performClick();
        View newBuy = page(NewBuyFragment.class).getView();
        // Only that the banner has a first picture is checked; its link is not.
        assertTrue(bannerPicture(newBuy) != null);
        AdapterView<?> grid = loaded(newBuy, R.id.gv);
        ProductInfo first = (ProductInfo) grid.getItemAtPosition(0);
        grid.performItemClick(null, 0, 0);
        Intent detail = started(NewBuyDetailActivity.class);
        assertEquals("" + first.getGoodsId(), detail.getStringExtra("goodsId"));
        // goodsSellId goes to the detail screen as a String next to goodsId.
        assertEquals(first.getGoodsSellId(), detail.getStringExtra("goodsSellId"));

        // The two tab rows view_hotstory1 and view_hotstory2 stay in step: picking rb4 in the
        // first must check rb4 in the second.
        newBuy.findViewById(R.id.view_hotstory1).findViewById(R.id.rb4).performClick();
        assertTrue(((RadioButton) newBuy.findViewById(R.id.view_hotstory2).findViewById(R.id.rb4)).isChecked());
        ListAdapter cells = (ListAdapter) grid.getAdapter();
        // Waits until the grid's list is replaced by the finished goods, seen as a first item
        // whose statusCode is not "1".
        StandIn.waitFor(() -> cells.getCount() > 0 && !"1".equals(((ProductInfo) cells.getItem(0)).getStatusCode()));
        View cell = cells.getView(0, null, grid);
        // A finished goods cell shows its winner row and hides the button.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.llWinner).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.btn).getVisibility());
        assertTrue(text(cell, R.id.tvWinnerName).startsWith("获奖者"));
    }

    private static ArrayList<ProductInfo> goods(String... json) {
        ArrayList<ProductInfo> list = new ArrayList<>();
        // Gson's fromJson on a String parses leniently, which is why the single-quoted JSON in the
        // tests is accepted.
        for (String j : json) list.add(new Gson().fromJson(j, ProductInfo.class));
        return list;
    }

    /** A recycled row shows its own goods: no badge, hidden winner or countdown left from the goods before. */
    @Test
    public void recycledRowsShowOnlyTheirOwnGoods() {
        // A plain Robolectric activity is enough, since only adapters are driven here.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The first goods has goodsStatus "3", which gives its row the type badge; the second has
        // no status and so no badge.
        ArrayList<ProductInfo> goods = goods("{'goodsStatus':'3','total':'5'}", "{'total':'5'}");
        ProductListViewAdapter brandGoods = new ProductListViewAdapter(a);
        brandGoods.setList(goods);
        View row = brandGoods.getView(0, null, new ListView(a));
        assertNotNull(((ImageView) row.findViewById(R.id.iv_type)).getDrawable());
        // Hands row 0 back as convertView for item 1, as a ListView does on scroll; the badge left
        // from item 0 must be cleared.
        assertNull(((ImageView) brandGoods.getView(1, row, new ListView(a)).findViewById(R.id.iv_type)).getDrawable());
        ProductListViewAdapter2 freeGoods = new ProductListViewAdapter2(a);
        freeGoods.setList(goods);
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        ProductListViewAdapter2.MyViewHolder holder = freeGoods.onCreateViewHolder(rv, 0);
        // One holder bound to item 0 and then to item 1, the way RecyclerView reuses holders, must
        // end with no badge.
        freeGoods.onBindViewHolder(holder, 0);
        freeGoods.onBindViewHolder(holder, 1);
        assertNull(((ImageView) holder.itemView.findViewById(R.id.iv_type)).getDrawable());

        ProductGridViewAdapter history = new ProductGridViewAdapter(a, false);
        // Goods 0 is at 1 percent with a 1000 s countdown, goods 1 is complete at 100 with none,
        // and goods 2 is at 1 percent with a 2 s countdown.
        history.setList(goods("{'compPercent':'1','announceTimeCount':'1000'}", "{'compPercent':'100','announceTimeCount':'0'}",
                "{'compPercent':'1','announceTimeCount':'2'}"));
        history.setStatus(4);
        View cell = history.getView(0, null, new GridView(a));
        // The same cell reused for the completed goods 1 shows the winner name.
        history.getView(1, cell, new GridView(a));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tvWinnerName).getVisibility());
        // Reused again for goods 2, whose 2 s countdown runs out within the 5 s of looper time
        // below.
        history.getView(2, cell, new GridView(a));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the 1000 s countdown of the first goods no longer writes here
        // An empty seconds field shows that goods 2's countdown ended and goods 0's timer did not
        // keep writing into the reused cell.
        assertEquals("", text(cell, R.id.tvsecond));
    }

    @Test
    public void newBuyTabLeftBeforeItsReplyDoesNotMixIntoTheNextTab() {
        tab = TabActivityTest.open();
        tab.findViewById(R.id.rbNewBuy).performClick();
        View newBuy = page(NewBuyFragment.class).getView();
        AdapterView<?> grid = loaded(newBuy, R.id.gv);
        // Row count of the ongoing goods, the list the New-buy page shows first.
        int ongoing = grid.getCount();
        View tabs = newBuy.findViewById(R.id.view_hotstory1);
        tabs.findViewById(R.id.rb4).performClick();
        tabs.findViewById(R.id.rb1).performClick(); // before the finished goods come back
        long end = System.currentTimeMillis() + 1000; // both replies are in by then
        // Waits by the clock rather than on a condition, because what is checked is that nothing
        // more arrives.
        StandIn.waitFor(() -> System.currentTimeMillis() > end);
        // The late reply for the finished tab must be dropped, not shown or appended, so the grid
        // keeps only the ongoing rows.
        assertEquals(ongoing, grid.getCount());
        // statusCode "1" marks ongoing goods, as in the New-buy test above.
        for (int i = 0; i < ongoing; i++) assertEquals("1", ((ProductInfo) grid.getItemAtPosition(i)).getStatusCode());
    }

    // ---- My

    private View myPage() {
        // Logs in before the activity opens, so the My page starts with a logged-in user.
        TabActivityTest.loggedIn();
        // The current shared user object, kept so the wait below can see it replaced.
        UserBean cached = MyApplication.userBean;
        tab = TabActivityTest.open();
        tab.findViewById(R.id.rbMyCenter).performClick();
        View my = page(CenterFragment.class).getView();
        StandIn.waitFor(() -> MyApplication.userBean != cached); // the page's own user request has answered
        return my;
    }

    @Test
    public void myPageShowsProfileCouponsCooldownAndBadge() {
        View my = myPage();
        assertEquals("小领", text(my, R.id.tvName));
        assertEquals("用户等级：普通会员", text(my, R.id.tvXinyu));
        assertTrue(text(my, R.id.tvZheKouQuan).endsWith("商品优惠券"));
        assertTrue(text(my, R.id.tvLingQueQuan).endsWith("免费领冷却券"));
        // The bar's maximum is the cool period in seconds: 24 hours gives 86400.
        assertEquals(24 * 3600, ((SeekBar) my.findViewById(R.id.sb)).getMax());
        assertEquals("00", text(my, R.id.tvhour));
        // The badge is found as the second child of the brand-attention entry's parent, by
        // position rather than by id.
        TextView badge = (TextView) ((ViewGroup) my.findViewById(R.id.tvAttentBrand).getParent()).getChildAt(1);
        StandIn.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void myPageEntriesOpenTheirScreens() {
        View my = myPage();
        // Each row holds the view id to tap, the screen it must start, the expected type String
        // extra (null when none) and the page int extra (-1, the default, when none).
        Object[][] entries = {
                {R.id.iv_set, SetActivity.class, null, -1}, {R.id.tvAttentProduct, UserAttentActivity.class, "0", 0},
                {R.id.llAttentBrand, MyMessageActivity.class, null, -1}, {R.id.tvZheKouQuan, CouponZheActivity.class, null, -1},
                {R.id.tvLingQueQuan, CouponCoolActivity.class, null, -1}, {R.id.tvMyBalance, MyBalanceActivity.class, null, -1},
                {R.id.llFreeAll, FreeOrderActivity.class, "0", 0}, {R.id.llFreeWait, FreeOrderActivity.class, "1", 1},
                {R.id.llFreeSend, FreeOrderActivity.class, "2", 2}, {R.id.llFreeGet, FreeOrderActivity.class, "3", 3},
                {R.id.llFreeCancle, FreeOrderActivity.class, "7", 4}, {R.id.llNewAll, NewBuyOrderActivity.class, "0", 0},
                {R.id.llNewDoing, NewBuyOrderActivity.class, "1", 1}, {R.id.llNewFinish, NewBuyOrderActivity.class, "2", 2}};
        // One tap and one started call per entry, in table order, so each started reads the intent
        // of the tap just made.
        for (Object[] e : entries) {
            my.findViewById((Integer) e[0]).performClick();
            Intent i = started((Class<?>) e[1]);
            assertEquals(e[2], i.getStringExtra("type"));
            // e[3] is a boxed Integer and the int extra is boxed too, so the Object overload of
            // assertEquals compares them.
            assertEquals(e[3], i.getIntExtra("page", -1));
        }
    }

    // ---- the rules the pages rest on

    @Test
    public void cooldownBarCountsHoursAndLongPeriods() {
        // Logs in a given account through StandIn and sets the login flag in shared preferences
        // directly, instead of calling TabActivityTest.loggedIn.
        StandIn.login("13800000003", "123456");
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginState(true);
        tab = TabActivityTest.open();
        tab.findViewById(R.id.rbMyCenter).performClick();
        View my = page(CenterFragment.class).getView();
        // the page's own reply (the stand-in's 10-hour cooldown) is in, so no late reply redraws the page
        StandIn.waitFor(() -> text(my, R.id.tvhour).equals("09"));
        CenterFragment center = page(CenterFragment.class);
        SeekBar bar = my.findViewById(R.id.sb);
        // 36 hours, one hour and half a minute left (background loopers may move the clock a little)
        MyApplication.userBean = user(36, 3630);
        // sendUseCoolCoupon redraws from MyApplication.userBean, which is why the shared field is
        // replaced first.
        center.sendUseCoolCoupon("1");
        ShadowLooper.idleMainLooper();
        assertEquals(36 * 3600, bar.getMax());
        // Progress counts elapsed seconds: 129600 - 3630 = 125970, plus the first tick, gives
        // 125971.
        assertEquals(36 * 3600 - 3630 + 1, bar.getProgress()); // the first tick comes at once
        // After that tick 3629 s are left: 1 hour and 0 minutes, shown as "01" and "00".
        assertEquals("01", text(my, R.id.tvhour));
        assertEquals("00", text(my, R.id.tvminute));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One more second of looper time adds one to the progress, giving 125972.
        assertEquals(36 * 3600 - 3630 + 2, bar.getProgress());

        MyApplication.userBean = user(720, 2500000); // about 29 of 30 days left
        center.sendUseCoolCoupon("1");
        ShadowLooper.idleMainLooper();
        // 720 h is 30 days; 2500000 s less the first tick is 2499999 s, which is 28 days and about
        // 22 hours, so the day field reads "28".
        assertEquals("28", text(my, R.id.tvday));
        new CenterFragment().sendUseCoolCoupon("1"); // a page that was never shown: nothing to draw
    }

    /**
     * coolPeriod is in hours and coolCount is the seconds left, as the bar checks above read them.
     */
    private static UserBean user(int coolPeriod, int coolCount) {
        Account a = new Gson().fromJson("{\"userId\":\"1\",\"nickName\":\"小领\",\"coolPeriod\":" + coolPeriod
                + ",\"coolCount\":" + coolCount + "}", Account.class);
        return new UserBean("success", "", null, "0", "0", a);
    }

    @Test
    public void fullPagesEndInAFooterRow() {
        tab = TabActivityTest.open();
        List<Classify> brands = new ArrayList<>();
        for (int i = 0; i < 10; i++) brands.add(new Gson().fromJson("{\"brandId\":" + i + ",\"brandName\":\"b\"}", Classify.class));
        // A null entry after ten brands marks the footer position; with the footer enabled,
        // position 10 yields a FooterView.
        brands.add(null);
        ProductHomeClassListViewAdapter brandAdapter = new ProductHomeClassListViewAdapter(tab);
        brandAdapter.setList(brands);
        brandAdapter.setFootreViewEnable(true);
        assertTrue(brandAdapter.getView(10, null, new GridView(tab)) instanceof FooterView);
        // Position 9 is an ordinary cell that shows the brand name.
        assertEquals("b", text(brandAdapter.getView(9, null, new GridView(tab)), R.id.goods_name));

        ArrayList<ProductInfo> goods = new ArrayList<>();
        goods.add(new ProductInfo());
        // The RecyclerView adapter follows the same rule: a null item is the footer.
        goods.add(null);
        ProductListViewAdapter2 freeAdapter = new ProductListViewAdapter2(tab);
        freeAdapter.setList(goods);
        RecyclerView rv = new RecyclerView(tab);
        rv.setLayoutManager(new LinearLayoutManager(tab));
        // getItemViewType gives the footer type for the null item at 1, and only that type makes
        // onCreateViewHolder build a FooterView.
        assertTrue(freeAdapter.onCreateViewHolder(rv, freeAdapter.getItemViewType(1)).itemView instanceof FooterView);
        assertTrue(!(freeAdapter.onCreateViewHolder(rv, freeAdapter.getItemViewType(0)).itemView instanceof FooterView));
    }
}
