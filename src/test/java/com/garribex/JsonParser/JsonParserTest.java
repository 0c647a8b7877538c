/*
 * Runs each parser of this package on small JSON replies built inline and checks what comes back:
 * which fields are required, which defaults fill the gaps, and that failed or malformed replies
 * give null, or for the product classes an empty list and a toast. Robolectric provides the
 * Android classes, including an Activity for the one parser that needs a context and the shadow
 * toast the class tests read.
 */
package com.garribex.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garribex.model.entity.AddressInfo;
import com.garribex.model.entity.AttendInfo;
import com.garribex.model.entity.BannerInfo;
import com.garribex.model.entity.BrandInfo;
import com.garribex.model.entity.CalculateInfo;
import com.garribex.model.entity.Classify;
import com.garribex.model.entity.CouponInfo;
import com.garribex.model.entity.GoodsSellInfo;
import com.garribex.model.entity.OrderInfo;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.RechargeInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The parsers on replies shaped as the screens receive them, and on the bad replies they check for. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
    /** The replies are written with ' for " to stay readable. */
    private static String q(String s) {
        // Swapping quotes means a value cannot hold an apostrophe; a quote nested inside a string
        // is written as \' so it becomes \" after the swap.
        return s.replace('\'', '"');
    }

    /**
     * A reply with result "fail" and msg "no"; the class-list test expects "no" as the toast text.
     */
    private static final String FAIL = q("{'result':'fail','msg':'no'}");

    @Test
    public void baseParserTakesDataOnlyFromSuccess() {
        // A success reply gives its "data" object by default, or the object under the key passed
        // as the second argument.
        assertEquals("1", BaseParser.resolveDataJson(q("{'result':'success','data':{'a':'1'}}")).optString("a"));
        assertEquals("1", BaseParser.resolveDataJson(q("{'result':'success','x':{'a':'1'}}"), "x").optString("a"));
        // A "fail" result gives null even when the key is there, and text that is not JSON gives
        // null too.
        assertNull(BaseParser.resolveDataJson(q("{'result':'fail','x':{'a':'1'}}"), "x"));
        assertNull(BaseParser.resolveDataJson("<html>", "x"));
        // "list" comes first; otherwise "page" is read, even when sent as text.
        assertEquals(2, BaseParser.resolveDataArray(q("{'result':'success','list':[1,2],'page':{'resultList':[1]}}")).length());
        // After q, page is the string {\"resultList\":[1]} rather than an object, and one element
        // is still expected.
        assertEquals(1, BaseParser.resolveDataArray(q("{'result':'success','page':'{\\'resultList\\':[1]}'}")).length());
        // With neither list nor page, null is expected rather than an empty array.
        assertNull(BaseParser.resolveDataArray(q("{'result':'success'}")));
        assertNull(BaseParser.resolveDataArray(q("{'result':'fail','list':[1]}")));
    }

    @Test
    public void addressNeedsAllNineFields() {
        String all = "'address':'路1号','addressee':'王','cityId':'0101','mobilePhone':'13800000001','nickName':'n',"
                + "'provinceId':'01','userId':'1','userName':'u','zipCode':'100000'";
        // The address is read from the "address" key of a success reply.
        AddressInfo a = AddressParser.resolveBean(q("{'result':'success','address':{" + all + "}}"));
        assertEquals("王", a.getAddressee());
        assertEquals("0101", a.getCityId());
        // Renaming just zipCode is expected to reject the whole address.
        assertNull(AddressParser.resolveBean(q("{'result':'success','address':{" + all.replace("'zipCode'", "'zip'") + "}}")));
        assertNull(AddressParser.resolveBean(FAIL));
    }

    @Test
    public void attendRowsKeepWhatWasReadBeforeAMissingField() {
        // The first row has all seven fields; the second stops after nickName.
        List<AttendInfo> list = AttendParser.resolveBeanList(q("{'result':'success','page':{'resultList':["
                + "{'cityId':'01','headSrc':'','nickName':'a','provinceId':'11','receiveDate':'d','lootCount':'3','ip':'1.2.3.4'},"
                + "{'cityId':'02','headSrc':'','nickName':'b'}]}}"));
        // Both rows are kept: the short one has what came before the gap and null after, e.g.
        // nickName "b" but no lootCount.
        assertEquals(2, list.size());
        assertEquals("1.2.3.4", list.get(0).getIp());
        assertEquals("b", list.get(1).getNickName());
        assertNull(list.get(1).getLootCount());
        // An empty "list" with no page gives null, not an empty list.
        assertNull(AttendParser.resolveBeanList(q("{'result':'success','list':[]}")));
    }

    @Test
    public void bannerWithoutPictureIsLeftOut() {
        // The second banner has no imgSrc, so only the first row is expected back.
        List<BannerInfo> list = BannerParser.resolveBeanList(q("{'result':'success','list':["
                + "{'bannerId':1,'imgSrc':'a.png','linkSrc':'l'},{'bannerId':2,'linkSrc':'l'}]}"));
        assertEquals(1, list.size());
        assertEquals("a.png", list.get(0).getImgSrc());
        assertNull(BannerParser.resolveBeanList(FAIL));
    }

    @Test
    public void brandKeepsItsGuideLinks() {
        // No isAttention is sent, and "0" is expected; the guide entry without a name is dropped,
        // which leaves one link.
        BrandInfo b = BrandParser.resolveBean(q("{'result':'success','brand':{'brandId':4,'brandName':'B',"
                + "'guidelist':[{'name':'官方商城','linkSrc':'http://s'},{'linkSrc':'no name'}]}}"));
        assertEquals("B", b.getBrandName());
        assertEquals("0", b.getIsAttention());
        assertEquals(1, b.getGuidelist().size());
        assertEquals("http://s", b.getGuidelist().get(0).getLinkSrc());
        assertNull(BrandParser.resolveBean(FAIL));
        // An empty brand list gives null.
        assertNull(BrandParser.resolveBeanList(q("{'result':'success','list':[]}")));
    }

    @Test
    public void calculationSkipsIncompleteRecords() {
        // There is no result key here: the calculation parser reads the object itself. The second
        // record lacks recordNumber and memberName.
        CalculateInfo c = CalculateParser.resolveBean(q("{'valueA':'100','valueB':'7','expect':'12','winningNum':'10000008',"
                + "'list':[{'createDate':'d','recordNumber':'5','memberName':'m'},{'createDate':'d'}]}"));
        assertEquals("10000008", c.getWinningNum());
        assertEquals(1, c.getList().size());
        assertEquals("m", c.getList().get(0).getMemberName());
        // Without "list", an empty list is expected rather than null.
        assertEquals(0, CalculateParser.resolveBean(q("{'valueA':'1','valueB':'2','expect':'3','winningNum':'4'}")).getList().size());
    }

    @Test
    public void couponMissingARequiredFieldIsDropped() {
        // Ten fields shared by both coupon replies; userCouponId is added only for the single
        // coupon.
        String c = "'brandId':3,'couponId':9,'couponName':'满减','endTime':'e','startTime':'s','par':'5','statusCode':'1',"
                + "'typeCode':'1','useRange':'r','useThreshold':'t'";
        CouponInfo one = CouponParser.resolveBean(q("{'result':'success','coupon':{" + c + ",'userCouponId':77}}"));
        assertEquals("满减", one.getCouponName());
        assertEquals(Long.valueOf(77), one.getUserCouponId());
        // A missing logoSrc reads as "", and userCouponId comes back as a Long.
        assertEquals("", one.getLogoSrc());
        List<CouponInfo> list = CouponParser.resolveBeanList(q("{'result':'success','list':[{" + c + "},{"
                + c.replace("'par':'5',", "") + "}]}"));
        assertEquals(1, list.size());
        assertNull(CouponParser.resolveBean(FAIL));
    }

    @Test
    public void goodsSellDetailReadsTheTopLevelKeysToo() {
        // The detail's fields; lootNumList sits at the top level of the reply, beside
        // goodsSellDetail.
        String d = "'statusCode':'1','nickName':'','lootCount':'','winningNum':'','userNumber':'','goodsName':'G',"
                + "'goodsSellId':'88','goodsSrc':'s','periodsNum':'12','sellNum':'37','total':'100','headSrc':'',"
                + "'announceTime':'','announceTimeCount':'0'";
        GoodsSellInfo g = GoodsSellParser.resolveBean(q("{'result':'success','goodsSellDetail':{" + d + "},"
                + "'lootNumList':[10000012,10000013]}"));
        // The numbers array is expected joined by commas with no spaces.
        assertEquals("10000012,10000013", g.getLootNumList());
        // Missing price and userAttentionCount read as "0", while a missing newPeriodsNum reads as
        // "".
        assertEquals("0", g.getPrice());
        assertEquals("0", g.getUserAttentionCount());
        assertEquals("", g.getNewPeriodsNum());
        // Renaming total makes the whole detail null.
        assertNull(GoodsSellParser.resolveBean(q("{'result':'success','goodsSellDetail':{" + d.replace("'total'", "'t'") + "}}")));
        assertNull(GoodsSellParser.resolveBean(FAIL));
    }

    @Test
    public void orderFillsDefaults() {
        // Only goodsName and goodsSrc are sent; statusCode is expected to default to "1" and total
        // to "0".
        OrderInfo o = OrderParser.resolveBean(q("{'result':'success','orderDetail':{'goodsName':'G','goodsSrc':'s'}}"));
        assertEquals("1", o.getStatusCode());
        assertEquals("0", o.getTotal());
        // The list form reads its rows from page.resultList.
        assertEquals("G", OrderParser.resolveBeanList(q("{'result':'success','page':{'resultList':[{'goodsName':'G','goodsSrc':'s'}]}}")).get(0).getGoodsName());
        assertNull(OrderParser.resolveBean(FAIL));
    }

    @Test
    public void productClassesOrTheServersMessage() {
        // Built but never created, the Activity only serves as the context the parser toasts with.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Classify> list = ProductClassParser.resolveBeanList(activity,
                q("{'result':'success','list':[{'brandId':2,'brandName':'B','imgSrc':'i'}]}"));
        assertEquals("B", list.get(0).getBrandName());
        assertEquals(2, list.get(0).getBrandId());
        // A "fail" reply gives an empty list rather than null, and shows its msg as a toast.
        assertTrue(ProductClassParser.resolveBeanList(activity, FAIL).isEmpty());
        assertEquals("no", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productClassesOfAnEmptyOrPartReplyAreNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // An empty string, a success reply with no list and a reply with no result all give an
        // empty list.
        assertTrue(ProductClassParser.resolveBeanList(activity, "").isEmpty());
        assertTrue(ProductClassParser.resolveBeanList(activity, q("{'result':'success'}")).isEmpty());
        assertTrue(ProductClassParser.resolveBeanList(activity, q("{'msg':'busy'}")).isEmpty());
        // Only the last toast is checked: a msg is shown even when result is absent.
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productDefaultsAndCouponZero() {
        // The row sends no freightType and sets couponId to "0".
        List<ProductInfo> list = ProductParser.resolveBeanList(q("{'result':'success','page':{'resultList':["
                + "{'goodsId':5,'goodsSellId':'9','goodsSrc':'a,b','periodsNum':'1','sellNum':'3','total':'10','couponId':'0'}]}}"));
        ProductInfo p = list.get(0);
        assertEquals(5, p.getGoodsId());
        // A couponId of "0" is expected to read as "", and the missing freightType as "2".
        assertEquals("", p.getCouponId());
        assertEquals("2", p.getFreightType());
        assertEquals("10", p.getTotal());
        // Here an empty list gives an empty list, while the brand and attend parsers give null for
        // the same case.
        assertEquals(0, ProductParser.resolveBeanList(q("{'result':'success','list':[]}")).size());
        assertNull(ProductParser.resolveBeanList(FAIL));
        assertNull(ProductParser.resolveBean(FAIL));
    }

    @Test
    public void rechargeRowsMapTheServersNames() {
        // The server's transactionNum, createTime and money fields fill payId, rechargeDate and
        // rechargeMoney.
        RechargeInfo r = RechargeParser.resolveBeanList(q("{'result':'success','page':{'resultList':["
                + "{'transactionNum':'T1','createTime':'2024-01-02','money':'50'}]}}")).get(0);
        assertEquals("T1", r.getPayId());
        assertEquals("2024-01-02", r.getRechargeDate());
        assertEquals("50", r.getRechargeMoney());
        // An empty resultList is expected to give null.
        assertNull(RechargeParser.resolveBeanList(q("{'result':'success','page':{'resultList':[]}}")));
    }
}
