/*
 * Drives the category, brand, search-history and search-result screens under Robolectric, against
 * the server that StandIn.server() starts before each test. Each test opens an activity with
 * setup(), so the requests it sends on create and resume go out at once. StandIn.waitFor then
 * polls until grids or texts show the replies. Taps are checked through the Intent they start,
 * which a test may open as the next screen itself. Some tests set Constants.WEBSITE2, a static
 * field, to an address nobody answers, so every request from that screen fails.
 */
package com.garribex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.CouponInfo;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.FooterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Categories, brands and search, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before
    public void setUp() {
        // Runs before every test; the counts asserted below (11 cells, 5 category rows, 3 brands)
        // come from the data this server answers with.
        StandIn.server();
    }

    @After
    public void tearDown() {
        // Paired with server() in setUp and run after every test, whether it passed or failed.
        StandIn.settle();
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so
     * requests sent from onCreate or onResume are already out when this returns.
     */
    private static <T extends android.app.Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * The cast also accepts Buttons and EditTexts, which are TextViews, but throws
     * ClassCastException for any other view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListsItsGoodsAndOpensOne() {
        ClassifyActivity a = open(ClassifyActivity.class, null);
        final GridView gv = (GridView) a.findViewById(R.id.gv);
        StandIn.waitFor(() -> gv.getAdapter().getCount() == 11); // a page of 10 and the footer slot
        gv.performItemClick(null, 10, 10); // the footer slot opens nothing
        a.findViewById(R.id.checkclassify).performClick();
        // The category picker is a PopupWindow, not part of the activity's layout, so its list is
        // reached through the application shadow's latest popup.
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 5); // 全部 and the four categories
        lv.performItemClick(null, 1, 1); // 服饰
        // The label changes as soon as the row is tapped, without waiting for the goods reply.
        assertEquals("服饰", text(a, R.id.tvclassify));
        // The category's reply gives two cells here, against 11 for 全部.
        StandIn.waitFor(() -> gv.getAdapter().getCount() == 2);
        gv.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FreeDetailActivity.class.getName(), next.getComponent().getClassName());
        // Either of the category's two goods may come first, so both ids are accepted.
        assertTrue(next.getIntExtra("goodsId", 0) == 101 || next.getIntExtra("goodsId", 0) == 104);
    }

    @Test
    public void anotherCategoryDropsTheRepliesForTheLastOne() {
        ClassifyActivity a = open(ClassifyActivity.class, null);
        a.findViewById(R.id.checkclassify).performClick();
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 5);
        lv.performItemClick(null, 1, 1); // 服饰, and before its reply has come:
        lv.performItemClick(null, 0, 0); // 全部
        final GridView gv = (GridView) a.findViewById(R.id.gv);
        // Waiting for 11 cells shows that the reply for 全部 has been drawn.
        StandIn.waitFor(() -> gv.getCount() == 11);
        // Screens.settle() lets any late reply for 服饰 arrive. The count must still be 11
        // afterwards, not 2, so that reply was dropped rather than drawn over the full list.
        Screens.settle();
        assertEquals(11, gv.getCount());
    }

    @Test
    public void aFailedNextPageOfGoodsCanBeRetried() {
        ClassifyActivity a = open(ClassifyActivity.class, null);
        final GridView gv = (GridView) a.findViewById(R.id.gv);
        StandIn.waitFor(() -> gv.getCount() == 11);
        // Position 10 is the slot after the first page of 10 goods.
        FooterView footer = (FooterView) gv.getAdapter().getView(10, null, gv); // as the grid draws its last cell
        // The real address is kept so that the retry below goes to the server again.
        String up = Constants.WEBSITE2;
        Constants.WEBSITE2 = "http://127.0.0.1:1"; // nothing listens there
        footer.performClick();
        // The retry is only sent once the footer has taken status 3 after the failed page.
        StandIn.waitFor(() -> footer.getStatus() == 3);
        Constants.WEBSITE2 = up;
        footer.performClick(); // page 2 again: its one goods
        // 10 goods plus the 1 from page 2 also makes 11 cells. The footer slot has a null item, so
        // a non-null item at position 10 shows that the eleventh cell is now a goods.
        StandIn.waitFor(() -> gv.getCount() == 11 && gv.getItemAtPosition(10) != null);
    }

    @Test
    public void brandListOpensABrandPageWithItsInfoGoodsAndLinks() {
        BrandClassifyActivity list = open(BrandClassifyActivity.class, null);
        final GridView gv = (GridView) list.findViewById(R.id.gvClass);
        // The adapter is null until the brand list reply arrives, so it is checked before
        // getCount().
        StandIn.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 3);
        gv.performItemClick(null, 0, 0);
        Intent i = shadowOf(list).getNextStartedActivity();
        // The first brand in the list has id 1, so the Intent captured here drives the brand page
        // below.
        assertEquals(1, i.getIntExtra("brandId", 0));
        list.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        BrandActivity a = open(BrandActivity.class, i);
        // The story row is inert until the brand has loaded.
        a.findViewById(R.id.llBrandStory).performClick(); // before findBrand answers: nothing
        StandIn.waitFor(() -> "青木服饰".equals(text(a, R.id.tvBrandName)));
        // The follow line is "关注 " followed by the count, which the next test parses.
        assertTrue(text(a, R.id.tvAttentReceive).startsWith("关注 "));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivTm).getVisibility());
        // The three grids are filled by separate replies, so they are waited on together rather
        // than one by one.
        StandIn.waitFor(() -> ((GridView) a.findViewById(R.id.gvFree)).getCount() == 2
                && ((GridView) a.findViewById(R.id.gvNewBuy)).getCount() == 1
                && ((GridView) a.findViewById(R.id.gvCoupon)).getCount() == 1);
        a.findViewById(R.id.llBrandStory).performClick();
        Intent story = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), story.getComponent().getClassName());
        // The brand's story HTML is passed unchanged as the detailsApp extra.
        assertEquals("<p>青木服饰创立于2010年。</p>", story.getStringExtra("detailsApp"));
        a.findViewById(R.id.llCoupon).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followUnfollowAndClaimACouponOnTheBrandPage() {
        // Both the server login and the saved login flag are set, so the brand page treats the tap
        // on the follow icon as a logged-in user's.
        StandIn.login("13800000001", "123456");
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginState(true);
        BrandActivity a = open(BrandActivity.class, new Intent().putExtra("brandId", 1));
        StandIn.waitFor(() -> text(a, R.id.tvAttentReceive).startsWith("关注 "));
        String before = text(a, R.id.tvAttentReceive);
        // The count is the second whitespace-separated token: "关注 12 …" gives 12.
        int n = Integer.parseInt(before.split("\\s+")[1]);
        // The tap toggles following, so it may either add or remove a follow. The assertion below
        // therefore only requires a change of exactly one.
        a.findViewById(R.id.ivAttent).performClick();
        StandIn.waitFor(() -> !before.equals(text(a, R.id.tvAttentReceive)));
        int m = Integer.parseInt(text(a, R.id.tvAttentReceive).split("\\s+")[1]);
        assertEquals(1, Math.abs(m - n));
        // the server keeps it: a new page shows the same count
        BrandActivity again = open(BrandActivity.class, new Intent().putExtra("brandId", 1));
        // The space after the count keeps, for example, 1 from matching a line that starts "关注
        // 12".
        StandIn.waitFor(() -> text(again, R.id.tvAttentReceive).startsWith("关注 " + m + " "));

        // This goes back to the first page `a`, which is still open.
        final GridView coupons = (GridView) a.findViewById(R.id.gvCoupon);
        StandIn.waitFor(() -> coupons.getCount() == 1);
        // getView builds a fresh cell, so the coupon's drawn text can be read without laying out
        // the grid.
        assertEquals("8折", ((TextView) coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.tvCouponName)).getText().toString());
        coupons.performItemClick(null, 0, 0);
        // Claiming a coupon answers with a dialog, which is only checked to be showing.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // a brand's express coupon (type "2") draws its amount, brand and range like a type "1" one
        BrandActivity geek = open(BrandActivity.class, new Intent().putExtra("brandId", 3));
        final GridView gc = (GridView) geek.findViewById(R.id.gvCoupon);
        StandIn.waitFor(() -> gc.getCount() == 2);
        // Brand 3 has two coupons in no fixed order, so the one whose type code is "2" is looked
        // up first.
        int k = "2".equals(((CouponInfo) gc.getAdapter().getItem(0)).getTypeCode()) ? 0 : 1;
        View cell = gc.getAdapter().getView(k, null, gc);
        assertEquals("10元", ((TextView) cell.findViewById(R.id.tvCouponName)).getText().toString());
        assertEquals("极客数码", ((TextView) cell.findViewById(R.id.tvBrandName)).getText().toString());
        assertEquals("【包邮券】", ((TextView) cell.findViewById(R.id.tvUseRange)).getText().toString());
    }

    @Test
    public void aBrandPageThatFailedToLoadStopsItsSpinnersAndIgnoresTaps() {
        // With the base address unreachable, both the brand reply and the goods replies fail.
        Constants.WEBSITE2 = "http://127.0.0.1:1"; // nothing listens there
        BrandActivity a = open(BrandActivity.class, new Intent().putExtra("brandId", 1));
        // Both progress bars must be hidden and a toast shown, so the page has left its loading
        // state for every request.
        StandIn.waitFor(() -> a.findViewById(R.id.pbFree).getVisibility() == View.GONE
                && a.findViewById(R.id.pbOther).getVisibility() == View.GONE && ShadowToast.getTextOfLatestToast() != null);
        for (int id : new int[]{R.id.llBrandStory, R.id.llBrandRedu, R.id.llCoupon, R.id.ivShare}) a.findViewById(id).performClick();
        // None of the four taps started a screen or closed the page.
        assertTrue(shadowOf(a).getNextStartedActivity() == null && !a.isFinishing());
    }

    @Test
    public void aRefusedFollowKeepsTheCount() {
        StandIn.login("13800000001", "123456");
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginState(true);
        BrandActivity a = open(BrandActivity.class, new Intent().putExtra("brandId", 1));
        StandIn.waitFor(() -> text(a, R.id.tvAttentReceive).startsWith("关注 "));
        String before = text(a, R.id.tvAttentReceive);
        ReflectionHelpers.setField(MyApplication.userBean.getUser(), "userId", "99"); // a login the server does not know
        a.findViewById(R.id.ivAttent).performClick();
        StandIn.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The follow line is unchanged after the refusal.
        assertEquals(before, text(a, R.id.tvAttentReceive));
    }

    @Test
    public void aFailedBrandListSaysSo() {
        Constants.WEBSITE2 = "http://127.0.0.1:1"; // nothing listens there
        BrandClassifyActivity list = open(BrandClassifyActivity.class, null);
        // The spinner is hidden on failure too, so waiting for it ends.
        StandIn.waitFor(() -> list.findViewById(R.id.pbClass).getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void searchKeepsHistoryAndOpensResults() {
        // The saved history is emptied first, so the labels counted below come only from this
        // test.
        MyApplication.getInstance().setSearchValueClear();
        SearchActivity s = open(SearchActivity.class, null);
        EditText et = (EditText) s.findViewById(R.id.etSearch);
        et.setText("背包");
        // The IME search action starts the search; there is no separate button tap.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals("背包", i.getStringExtra("searchValue"));

        ProductSearchActivity r = open(ProductSearchActivity.class, i);
        final GridView gv = (GridView) r.findViewById(R.id.gv);
        StandIn.waitFor(() -> gv.getCount() == 1);
        gv.performItemClick(null, 0, 0);
        assertEquals(104, shadowOf(r).getNextStartedActivity().getIntExtra("goodsId", 0));

        // Stores k0 to k17, eighteen values, one more than the seventeen labels the screen shows.
        for (int k = 0; k < 18; k++) MyApplication.getInstance().setSearchValue("k" + k);
        SearchActivity again = open(SearchActivity.class, null);
        CustomListView labels = (CustomListView) again.findViewById(R.id.clvLabel);
        assertEquals(17, labels.getChildCount()); // the newest 17
        // The first label is the newest value, k17.
        labels.getChildAt(0).performClick();
        assertEquals("k17", shadowOf(again).getNextStartedActivity().getStringExtra("searchValue"));
        again.findViewById(R.id.llDel).performClick();
        assertEquals(0, labels.getChildCount());
        // Clearing empties both the drawn labels and the stored history, which reads back as "".
        assertEquals("", MyApplication.getInstance().getSearchValue());
    }

    @Test
    public void aNewSearchDropsTheRepliesToTheLastOne() {
        // The screen opens already searching for 背包.
        ProductSearchActivity r = open(ProductSearchActivity.class, new Intent().putExtra("searchValue", "背包"));
        EditText et = (EditText) r.findViewById(R.id.etSearch);
        // Another search starts from the field before the keyword changes.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        et.setText("T恤"); // before the reply for 背包 has come
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final GridView gv = (GridView) r.findViewById(R.id.gv);
        StandIn.waitFor(() -> gv.getCount() > 0);
        Screens.settle();
        assertEquals(1, gv.getCount());
        // Only the T恤 result, goods 101, remains after settling, so no earlier reply was drawn
        // over it.
        assertEquals(101, ((com.garribex.model.entity.ProductInfo) gv.getItemAtPosition(0)).getGoodsId());
    }

    @Test
    public void allGoodsWithoutAKeywordEachOpeningItsDetail() {
        // With no Intent there is no searchValue, and the grid lists all goods: a page of 10 plus
        // the footer slot.
        ProductSearchActivity r = open(ProductSearchActivity.class, null);
        final GridView gv = (GridView) r.findViewById(R.id.gv);
        StandIn.waitFor(() -> gv.getCount() == 11);
        // Only positions 0 to 9 are goods; position 10 is the footer slot.
        for (int p = 0; p < 10; p++) {
            gv.performItemClick(null, p, p);
            Intent next = shadowOf(r).getNextStartedActivity();
            // Goods whose type code is "2" open NewBuyDetailActivity, and all others open
            // FreeDetailActivity.
            boolean newBuy = "2".equals(((com.garribex.model.entity.ProductInfo) gv.getItemAtPosition(p)).getTypeCode());
            assertEquals((newBuy ? NewBuyDetailActivity.class : FreeDetailActivity.class).getName(),
                    next.getComponent().getClassName());
        }
    }
}
