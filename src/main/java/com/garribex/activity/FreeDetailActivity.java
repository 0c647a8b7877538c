/*
 * Shows the detail screen of a free-claim product. onResume reads goodsId from the intent and
 * requests the detail. On success the reply is stored in beanInfo and handed to showViewInfo,
 * which fills in the status, price, stock bar, rules, attention icon and images, starts up to two
 * CountDownTimers, and then requests the brand's new-goods list for the grid. When either timer
 * finishes it reloads the detail, so a period boundary or the end of a cooldown rebuilds the
 * screen from a fresh reply. The claim button checks login and then eligibility. A pass opens
 * order submission; a refusal requests a coupon first and then shows a prompt dialog built from
 * the refusal messages and the coupon reply.
 */
package com.garribex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.pageindicator.anim.select.ZoomInEnter;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.gson.Gson;
import com.library.utils.StringUtils;
import com.library.view.ScrollViewExtend;
import com.garribex.Adapter.ProductListViewGridToListAdapter;
import com.garribex.JsonParser.ProductParser;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.banner.SimpleImageBanner2;
import com.garribex.dialog.DialogPrompt;
import com.garribex.model.entity.CouponInfoBean;
import com.garribex.model.entity.GoodsSrcBean;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.ProductInfoDetialBean;
import com.garribex.model.entity.UseSeniorityBean;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.FooterView;
import com.garribex.view.MyGridView;
import com.garribex.view.MySeekBar;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick serves the back, attention, share, login and brand views. onItemClick serves the
 * new-goods grid, whose items open another product detail.
 */
public class FreeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    /**
     * Holds the product from the last successful detail load. It stays null until then, and
     * becomes null again if a success reply carries no goods. The click handlers, the attention,
     * eligibility and new-list requests, and the prompt dialog all read it.
     */
    private ProductInfo beanInfo;
    private ImageView ivImg;
    private ImageView ivLeft;
    private ImageView ivAttent;
    private ImageView ivShare;
    private RelativeLayout rl_top;
    private LinearLayout llBottom;
    private LinearLayout llNoLogin;
    private LinearLayout llRuleDescribe;
    private ScrollViewExtend mLayout;
    private LinearLayout llDetail;
    private LinearLayout llShare;
    private LinearLayout llReceive;
    private LinearLayout llNew;
    private RelativeLayout pbNewBuy;
    private MyGridView gvNewBuy;
    private RelativeLayout llHead;
    private SimpleImageBanner2 banner;
    private FlycoPageIndicaor indicator;
    private TextView tvLogin;
    private Button to_brand;
    private TextView btnFree;
    private TextView tvProductName;
    private TextView tvStatus;
    private TextView tvPrice;
    private TextView tvTotal;
    private TextView tvShengyu;
    private TextView tvPeriod;
    private TextView tvhour;
    private TextView tvminute;
    private TextView tvsecond;
    private TextView hundred_day;
    private TextView ten_day;
    private TextView single_day;
    private TextView coin_day;
    private TextView ten_hour;
    private TextView single_hour;
    private TextView coin_minute;
    private TextView ten_minute;
    private TextView single_minute;
    private TextView coin_second;
    private TextView ten_second;
    private TextView single_second;
    private LinearLayout llcooldown;
    private LinearLayout llover;
    private TextView tvRuleDescribe;
    private TextView tvHaveLing;
    private Drawable bgShareDrawable;
    private Drawable bgBackDrawable;
    private Drawable bgNavBarDrawable;
    private Drawable bglineNavBarDrawable;
    /**
     * The same list instance is handed to the adapter through setList. sendNewList changes it in
     * place and then calls notifyDataSetChanged, so the list must never be replaced.
     */
    private List<ProductInfo> listNewBuy;
    private ProductListViewGridToListAdapter adapterNewBuy;
    private String brandTypeCode;
    /**
     * mCountDown and mCoolDown hold the running timers so that showViewInfo can cancel them before
     * it starts the timers for a new load.
     */
    private NextDown mCountDown;
    private CoolDown mCoolDown;
    private UseSeniorityBean useSeniorityBean;
    /**
     * Whole seconds left in the user's cooldown, rewritten on every CoolDown tick by truncating
     * milliseconds. For example, 89,500 ms becomes 89.
     */
    private long untilUserCoolDown = 0;
    private DialogPrompt dialogPrompt;
    private RelativeLayout rlBtnFree;
    private TextView theQuestion;
    private LinearLayout llNext;
    /**
     * These three texts are filled by the eligibility and coupon callbacks before showPrompt reads
     * them. The title and first message come from the refusal, and dialog_message2 comes from the
     * coupon reply.
     */
    private String dialog_title = "";
    private String dialog_message = "";
    private String dialog_message2 = "";
    int num = 0;
    /**
     * Set from the launching intent on every onResume, with 0 when the extra is missing. The
     * detail, attention and order-submit steps all use it.
     */
    private int goodsId;
    private int brandId;
    private RelativeLayout rlbanner;
    private MySeekBar sb;
    MyApplication application;
    private SpannableStringBuilder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android accepts a window feature request only before content is set, so this line has to
        // stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_freedetail);
        // initView only finds views and wires listeners. The data load is in onResume, so the
        // screen is refilled every time it returns to the foreground, including after the login
        // screen.
        initView();
    }

    void initView(){


        theQuestion = (TextView) findViewById(R.id.theQuestion);
        // Opens the web help page about shortening the cooldown, with the same title and link that
        // the dialog's sure button uses. The view is hidden by default and shown only while a
        // cooldown runs.
        theQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(FreeDetailActivity.this, WebActivity.class);
                i.putExtra("title", "如何缩短冷却时间");
                String linkSrc = "http://m.shop.example/page/helper.html?hidetitle=1#ques_20";
                i.putExtra("linkSrc", linkSrc);
                startActivity(i);
            }
        });

        ivImg = (ImageView) findViewById(R.id.ivImg);
        banner = (SimpleImageBanner2) findViewById(R.id.banner);
        indicator = (FlycoPageIndicaor) findViewById(R.id.indicator);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // Makes the top image area square, using the screen width for both sides. A 1080 px wide
        // screen gives a 1080 x 1080 area. The scroll listener below uses that height as the full
        // fade distance.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getHeight();
        int screenWidth = display.getWidth();
        ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams(); //取控件当前的布局参数
        layoutParams.width = screenWidth;// 宽高都设为屏幕宽度
        layoutParams.height = screenWidth;
        rl_top.setLayoutParams(layoutParams);

        mLayout = (ScrollViewExtend) findViewById(R.id.layout);
        llHead = (RelativeLayout) findViewById(R.id.llHead);
        // The header starts white at alpha 0, so it is invisible over the image until the page
        // scrolls.
        llHead.setBackgroundColor(Color.parseColor("#ffffff"));
        llHead.getBackground().setAlpha(0);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShare.setOnClickListener(this);
        ivAttent = (ImageView) findViewById(R.id.ivAttent);
        ivAttent.setOnClickListener(this);
        // Fades the header in and the round button backgrounds out as the page scrolls over the
        // top area. At t = 0 the header is transparent and the buttons are fully opaque. Past the
        // area's height the reverse holds.
        mLayout.setOnScrollChangedListener(new ScrollViewExtend.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl,
                                        int oldt) {

                // Waits until rl_top has been measured. A zero height would make the division
                // below meaningless.
                if (null != rl_top&&rl_top.getHeight()>0) {

                    int lHeight = rl_top.getHeight();
                    if(t==0)
                    {
                        llHead.setBackgroundColor(Color.parseColor("#00000000"));
                        llHead.getBackground().setAlpha(0);
                        ivLeft.getBackground().setAlpha(255);
                        ivAttent.getBackground().setAlpha(255);
                        ivShare.getBackground().setAlpha(255);
                    }
                    // Example with a top area of 1000 px: at t = 500 the ratio is 0.5, and 0.5 ×
                    // 255 = 127.5, which the int cast truncates to 127. The header gets alpha 127
                    // and each button background gets 255 − 127 = 128.
                    if(t>0&&t<lHeight) {
                        // Under 10 px the header color is transparent, so the alpha set below has
                        // no visible effect. From 10 px on it is white and the alpha shows.
                        if(t<10)
                        {
                            llHead.setBackgroundColor(Color.parseColor("#00000000"));
                        }else{
                            llHead.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        //两个int类型的数字相除后得到的还是Int类型，如果里面有一个是float类型，刚得到结果还是float类型。
                        int progress = (int) (new Float(t) / new Float(lHeight) * 255);
                        llHead.getBackground().setAlpha(progress);
                        ivLeft.getBackground().setAlpha(255-progress);
                        ivAttent.getBackground().setAlpha(255-progress);
                        ivShare.getBackground().setAlpha(255-progress);

                    }
                    // At or beyond the top area's height the header is fully opaque and the button
                    // backgrounds are fully hidden.
                    if(t>=lHeight)
                    {
                        llHead.setBackgroundColor(Color.parseColor("#ffffff"));
                        llHead.getBackground().setAlpha(255);
                        ivLeft.getBackground().setAlpha(0);
                        ivAttent.getBackground().setAlpha(0);
                        ivShare.getBackground().setAlpha(0);
                    }
                }
            }
        });
        rlbanner = (RelativeLayout) findViewById(R.id.rlbanner);
        sb = (MySeekBar) findViewById(R.id.sb);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        llNoLogin = (LinearLayout) findViewById(R.id.llNoLogin);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);
        to_brand = (Button) findViewById(R.id.to_brand);
        to_brand.setOnClickListener(this);
        llRuleDescribe = (LinearLayout) findViewById(R.id.llRuleDescribe);
        llNew = (LinearLayout) findViewById(R.id.llNew);


        btnFree = (TextView) findViewById(R.id.btnFree);
        rlBtnFree = (RelativeLayout) findViewById(R.id.rlBtnFree);

        // Taps from a logged-out user go to the login screen. When they come back, onResume
        // reloads the detail. Logged-in taps start the eligibility check.
        btnFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (!SharePreUtil.getInstance(FreeDetailActivity.this).getLoginState()) {
                    Intent i = new Intent(activity, LoginActivity.class);
                    startActivity(i);
                }else{
                    sendQualifications();
                }
            }
        });

        llDetail = (LinearLayout) findViewById(R.id.llDetail);
        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This needs beanInfo, which is set only after a successful detail load, so until
                // then the tap does nothing. The same holds for the share, record and brand clicks.
                if (beanInfo == null) return;
                Intent i = new Intent(activity, AboutUsActivity.class);
                i.putExtra("title", "图文详情");
                String linkSrc = Constants.WEIXINSITE + String.format(Constants.FREEDETAIL, beanInfo.getGoodsId() + "");
                String detailsApp = beanInfo.getDetailsApp();
                i.putExtra("detailsApp", detailsApp);
                i.putExtra("linkSrc", linkSrc);
                startActivity(i);
            }
        });

        // Opens the share screen with type 1, the goods id as a string and the sell id.
        llShare = (LinearLayout) findViewById(R.id.llShare);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (beanInfo == null) return;
                Intent i = new Intent(activity, ShareActivity.class);
                i.putExtra("type", 1);
                i.putExtra("goodsId", beanInfo.getGoodsId() + "");
                i.putExtra("goodsSellId", beanInfo.getGoodsSellId());
                startActivity(i);
            }
        });

        llReceive = (LinearLayout) findViewById(R.id.llReceive);
        // Opens the claim-record web page built from the sell id and the goods id.
        llReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (beanInfo == null) return;
                Intent i = new Intent(activity, WebActivity.class);
                i.putExtra("title", "领用记录");
                String linkSrc = "http://m.shop.example/page/bra_record.html?goodsSellId=" + beanInfo.getGoodsSellId() + "&ID=" + beanInfo.getGoodsId();
                i.putExtra("linkSrc", linkSrc);
                startActivity(i);
            }
        });

        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvShengyu = (TextView) findViewById(R.id.tvShengyu);

        tvPeriod = (TextView) findViewById(R.id.tvPeriod);
        tvhour = (TextView) findViewById(R.id.tvhour);
        tvminute = (TextView) findViewById(R.id.tvminute);
        tvsecond = (TextView) findViewById(R.id.tvsecond);

        hundred_day = (TextView) findViewById(R.id.hundred_day);
        ten_day = (TextView) findViewById(R.id.ten_day);
        single_day = (TextView) findViewById(R.id.single_day);
        coin_day = (TextView) findViewById(R.id.coin_day);
        ten_hour = (TextView) findViewById(R.id.ten_hour);
        single_hour = (TextView) findViewById(R.id.single_hour);
        coin_minute = (TextView) findViewById(R.id.coin_minute);
        ten_minute = (TextView) findViewById(R.id.ten_minute);
        single_minute = (TextView) findViewById(R.id.single_minute);
        coin_second = (TextView) findViewById(R.id.coin_second);
        ten_second = (TextView) findViewById(R.id.ten_second);
        single_second = (TextView) findViewById(R.id.single_second);
        llcooldown = (LinearLayout) findViewById(R.id.llcooldown);
        llover = (LinearLayout) findViewById(R.id.llover);

        tvRuleDescribe = (TextView) findViewById(R.id.tvRuleDescribe);

        // The grid is made non-focusable and its scrolling is turned off through MyGridView, so
        // the outer ScrollViewExtend drives the page. The footer stays off until a reply of ten or
        // more items turns it on.
        gvNewBuy = (MyGridView) findViewById(R.id.gvNewBuy);
        gvNewBuy.setFocusable(false);
        pbNewBuy = (RelativeLayout) findViewById(R.id.pbNewBuy);

        listNewBuy = new ArrayList<ProductInfo>();
        adapterNewBuy = new ProductListViewGridToListAdapter(FreeDetailActivity.this);
        adapterNewBuy.setList(listNewBuy);
        adapterNewBuy.setFootreViewEnable(false);
        gvNewBuy.setOnItemClickListener(this);
        gvNewBuy.setAdapter(adapterNewBuy);
        gvNewBuy.setIsScroll(false);

    }

    //获取商品详情
    private void sendProductDetail() {

        // Called from onResume and from both timers' onFinish, so every call rebuilds the screen
        // from the new reply. A user id is sent only while logged in.
        showLoadingDialog();

        RequestParams params = new RequestParams(Constants.WEBSITE2+"/freeApp/goodsSellDetail");
        params.addBodyParameter("goodsId", goodsId + "");
        if (SharePreUtil.getInstance(FreeDetailActivity.this).getLoginState()) {
            params.addBodyParameter("userId", MyApplication.userBean.getUser().getUserId());
        }
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                dismissLoadingDialog();
                Gson gson = new Gson();
                // Gson maps the whole reply. A non-success result only shows the server message
                // and leaves beanInfo as it was. A success result replaces beanInfo even when the
                // goods are null, and in that case showViewInfo is skipped.
                ProductInfoDetialBean productInfoDetialBean = gson.fromJson(result, ProductInfoDetialBean.class);
                if ("success".equals(productInfoDetialBean.getResult())) {
                    beanInfo = productInfoDetialBean.getGoods();
                    if (beanInfo != null) {

                        showViewInfo(beanInfo);
                    }

                } else {
                    Toast.makeText(FreeDetailActivity.this, productInfoDetialBean.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                toast(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    //关注
    private void sendAttent() {

        // The onClick path calls this only when the user is logged in. This method repeats the
        // check and shows a toast instead of requesting. The request carries typeCode 2, the goods
        // id and the user id.
        if (!SharePreUtil.getInstance(FreeDetailActivity.this).getLoginState()) {
            toast("您还没有登录。");
        } else {
            showLoadingDialog();

            RequestParams params = new RequestParams(Constants.WEBSITE2 + "/freeApp/saveAttention");
            params.addQueryStringParameter("typeCode", "2");
            params.addQueryStringParameter("id", goodsId + "");
            params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
            x.http().get(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    // A "success" reply flips the local flag, a refusal shows its message. "0"
                    // becomes "1", and any other value becomes "0". The icon follows the flag.
                    if (!succeeded(result)) return;
                    if ("0".equals(beanInfo.getIsAttention())) {
                        beanInfo.setIsAttention("1");
                        ivAttent.setImageResource(R.drawable.ico_attent_yes);
                    } else {
                        beanInfo.setIsAttention("0");
                        ivAttent.setImageResource(R.drawable.ico_attent_no);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismissLoadingDialog();
                    toast(ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    //新品
    private void sendNewList() {
        // Runs at the end of showViewInfo, so beanInfo is set. This request does not open the
        // loading dialog itself.
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/newGoodApp/loadNewGoodsByBrandId");
        params.addQueryStringParameter("brandId", beanInfo.getBrandId() + "");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // The progress view gives way to the grid on the first reply, whatever its result.
                if (pbNewBuy.getVisibility() == View.VISIBLE) {
                    pbNewBuy.setVisibility(View.GONE);
                    gvNewBuy.setVisibility(View.VISIBLE);
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String result1 = jsonObject.getString("result");
                    if ("success".equals(result1)) {

                        List<ProductInfo> currentlist = ProductParser.resolveBeanList(result);

                        if (currentlist != null && currentlist.size() > 0) {

                            // Each detail load asks again, so the grid starts empty.
                            listNewBuy.clear();
                            if (adapterNewBuy.isFooterViewEnable() && listNewBuy.size() > 0) {
                                listNewBuy.remove(listNewBuy.get(listNewBuy.size() - 1));//先移除底部的view
                            }
                            // A reply of fewer than 10 items only fills the grid and keeps the
                            // footer off. With 10 or more, a null is appended as a load-more
                            // placeholder. For example, 12 items make 13 entries, the last one
                            // null. onItemClick skips that null.
                            if (currentlist.size() < 10) {
                                listNewBuy.addAll(currentlist);
                                adapterNewBuy.setFootreViewEnable(false);
                                adapterNewBuy.setFooterViewStatus(FooterView.HIDE);
                                adapterNewBuy.notifyDataSetChanged();
                            } else {
                                listNewBuy.addAll(currentlist);
                                listNewBuy.add(null);//add一个null，形成加载更多的底部占位view
                                adapterNewBuy.setFootreViewEnable(true);

                                adapterNewBuy.notifyDataSetChanged();
                            }

                        }else{
                            // A success reply with a null or empty list hides the whole new-goods
                            // section.
                            llNew.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-success reply shows its msg, and the footer is set to its
                        // bad-network state.
                        String msg = jsonObject.getString("msg");
                        toast(msg);
                        adapterNewBuy.setFooterViewStatus(FooterView.BADNETWORK);
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON, or has no result or msg key, is only
                    // printed. The grid keeps what it had.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });


    }

    //验证资格
    private void sendQualifications() {
        if (beanInfo == null) return; // the detail has not loaded
        showLoadingDialog();

        // Asks the server whether this user may claim this sell id. The claim button reaches here
        // only while logged in, and the user id comes from the application's user bean.
        RequestParams params = new RequestParams(Constants.WEBSITE2+"/freeApp/qualificationsApp");
        params.addQueryStringParameter("goodsSellId", beanInfo.getGoodsSellId());
        params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                Gson gson = new Gson();
                useSeniorityBean = gson.fromJson(result, UseSeniorityBean.class);
                // On a pass, OrderSubmitActivity receives the goods id, price, freight type, name,
                // period number, image source and sell id of the loaded product.
                if ("success".equals(useSeniorityBean.getResult())) {
                    Intent i = new Intent(activity, OrderSubmitActivity.class);
                    i.putExtra("goodsId", goodsId);
                    i.putExtra("price", beanInfo.getPrice());
                    i.putExtra("freightType", beanInfo.getFreightType());
                    i.putExtra("goodsName", beanInfo.getGoodsName());
                    i.putExtra("periodsNum", beanInfo.getPeriodsNum());
                    i.putExtra("goodsSrc", beanInfo.getGoodsSrc());
                    i.putExtra("goodsSellId", beanInfo.getGoodsSellId());
                    startActivity(i);

                } else {

                    // On a refusal, each value of the msg map is appended with a newline in
                    // HashMap iteration order. Two reasons A and B give "A\nB\n" or "B\nA\n". The
                    // dialog appears only after the coupon request returns. A null map shows
                    // nothing, and onFinished closes the loading dialog.
                    HashMap<String, String> msg = useSeniorityBean.getMsg();

                    dialog_title = "领取失败";
                    dialog_message = "";
                    num = 0;
                    if (msg != null) {
                        for (String msgKey : msg.keySet()) {
                            String msgValue = msg.get(msgKey);
                            dialog_message += msgValue + "\n";
                        }
                        sendSaveCoupon(useSeniorityBean, beanInfo.getCouponId());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                toast(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    // 领取优惠券
    private void sendSaveCoupon(final UseSeniorityBean useSeniorityBean, String couponId) {

        // Requests the product's coupon for the user after a refused claim. Its reply decides
        // whether the prompt appears.
        RequestParams params = new RequestParams(Constants.WEBSITE2+"/couponApp/saveCoupon");
        params.addQueryStringParameter("couponId", couponId);
        params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                Log.e("result", result);
                Gson gson = new Gson();
                // Only the reply's msg is kept, with a newline added, as the dialog's second text.
                // show then builds the dialog from the refusal and this message. An error reply
                // from the network only logs, so no dialog is shown.
                CouponInfoBean couponInfoBean = gson.fromJson(result, CouponInfoBean.class);

                dialog_message2 = couponInfoBean.getMsg() + "\n";
                show(useSeniorityBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                Log.e("ex", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });


    }

    /**
     * Rebuilds every product view from one detail reply. It also starts the timers and, at the
     * end, the new-goods request. Each reload runs through it again, so every branch resets what
     * an earlier load may have changed.
     */
    private void showViewInfo(ProductInfo bean) {

        // The login hint shows only while logged out. Returning from login triggers onResume and a
        // reload, which hides it.
        if (!SharePreUtil.getInstance(FreeDetailActivity.this).getLoginState()) {
            llNoLogin.setVisibility(View.VISIBLE);
        } else {
            llNoLogin.setVisibility(View.GONE);
        }
        brandTypeCode = bean.getBrandTypeCode();
        // The brand button is hidden for any brand type code other than "1".
        if (!"1".equals(brandTypeCode)) {
            to_brand.setVisibility(View.GONE);
        }



        // coolCountDown arrives in seconds and is turned into milliseconds here, while countDown
        // stays in seconds until a timer is built. A cool value of 90 becomes 90,000 ms. Both
        // strings must be numeric, or parseLong throws.
        Long coolCountDown =Long.parseLong(bean.getCoolCountDown()) * 1000;  //毫秒
        Long countDown =Long.parseLong(bean.getCountDown());    //秒
        String coolPeriod = bean.getCoolPeriod();
        // A reload replaces the timers of the previous load.
        if (mCountDown != null) mCountDown.cancel();
        if (mCoolDown != null) mCoolDown.cancel();
        // The claim button starts claimable, also once a cooldown has ended; the states below
        // change it.
        btnFree.setClickable(true);
        btnFree.setText("免费领取");
        rlBtnFree.setBackgroundColor(getResources().getColor(R.color.canget));
        theQuestion.setVisibility(View.GONE);
        // Shelves status 2 is the on-shelf case, split by statusCode: 1 runs a period, 2 has ended
        // it, and 3 warms up before the next one. Any other status code leaves the claimable
        // defaults set above.
        if ("2".equals(bean.getShelvesStatus())) {

            if ("1".equals(bean.getStatusCode())) {

                llover.setVisibility(View.GONE);
                llcooldown.setVisibility(View.VISIBLE);
                tvStatus.setText("进行中");
                tvStatus.setBackgroundResource(R.drawable.borderblue);
                tvStatus.setTextColor(Color.parseColor("#e93429"));
                tvPeriod.setText("距本期结束仅剩:");
                // Only a positive countdown starts a timer. A countDown of 3600 runs for 3,600,000
                // ms, ticks each second, and reloads the detail when it ends.
                if (countDown > 0) {
                    mCountDown = new NextDown(countDown * 1000, 1000);
                    mCountDown.start();
                }

                // A cooldown applies only when coolPeriod is not "0" and time remains. It shows
                // the help link, switches the button to the cooldown color, and starts CoolDown,
                // which writes the remaining time into the button text. The button stays
                // clickable, so a tap still goes through the eligibility check.
                if (!"0".equals(coolPeriod)&&coolCountDown > 0) {
                    theQuestion.setVisibility(View.VISIBLE);
                    rlBtnFree.setBackgroundColor(getResources().getColor(R.color.cooldown));
                    mCoolDown = new CoolDown(coolCountDown, 1000);
                    mCoolDown.start();
                }
            } else if ("2".equals(bean.getStatusCode())) {

                // An ended period shows the ended panel instead of the countdown. It also makes
                // the claim button unclickable with the ended label.
                llover.setVisibility(View.VISIBLE);
                llcooldown.setVisibility(View.GONE);
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.drawable.bordergray);
                tvStatus.setTextColor(Color.parseColor("#959595"));
                btnFree.setText("免费领已结束");
                btnFree.setClickable(false);
                rlBtnFree.setBackgroundColor(getResources().getColor(R.color.cannotget));

            } else if ("3".equals(bean.getStatusCode())) {
                // The warm-up state uses the same countdown and cooldown handling as the running
                // state. Only the status text and the period label differ.
                llover.setVisibility(View.GONE);
                llcooldown.setVisibility(View.VISIBLE);
                tvStatus.setText("预热中");
                tvStatus.setBackgroundResource(R.drawable.borderorange);
                tvStatus.setTextColor(Color.parseColor("#5ad283"));
                tvPeriod.setText("距离下一期开始:");
                if (countDown > 0) {
                    mCountDown = new NextDown(countDown * 1000, 1000);
                    mCountDown.start();
                }

                if (!"0".equals(coolPeriod)&&coolCountDown > 0) {
                    theQuestion.setVisibility(View.VISIBLE);
                    rlBtnFree.setBackgroundColor(getResources().getColor(R.color.cooldown));
                    mCoolDown = new CoolDown(coolCountDown, 1000);
                    mCoolDown.start();
                }
            }

        } else {

            // Off-shelf (1) and coming-soon (3) both disable the button with their own labels. Any
            // other shelves value keeps the claimable defaults.
            if ("1".equals(bean.getShelvesStatus())) {
                tvStatus.setText("已下架");
                tvStatus.setBackgroundResource(R.drawable.bordergray);
                tvStatus.setTextColor(Color.parseColor("#959595"));
                btnFree.setText("商品已下架");
                btnFree.setClickable(false);
                rlBtnFree.setBackgroundColor(getResources().getColor(R.color.cannotget));
            } else if ("3".equals(bean.getShelvesStatus())) {
                tvStatus.setText("敬请期待");
                tvStatus.setBackgroundResource(R.drawable.bordergray);
                tvStatus.setTextColor(Color.parseColor("#959595"));
                btnFree.setText("敬请期待");
                btnFree.setClickable(false);
                rlBtnFree.setBackgroundColor(getResources().getColor(R.color.cannotget));
            }

        }

        // The name line pads with spaces, then adds the period number in brackets, then the goods
        // name.
        tvProductName.setText("                (第" + bean.getPeriodsNum() + "期)" + bean.getGoodsName());
        tvPrice.setText("¥" + bean.getPrice());
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // total and sellNum must be integer strings. With total 100 and 37 sold, the bar runs 0 to
        // 100 at 37, and the remaining text shows 63.
        int total = Integer.parseInt(bean.getTotal());
        int sellnum = Integer.parseInt(bean.getSellNum());
        sb.setMax(total);
        sb.setProgress(sellnum);
        tvShengyu.setText("剩余" + (total - sellnum) + "份");

        // Rules are joined with newlines and no trailing newline, so ["a","b"] gives "a\nb". A
        // null list hides the rules block; an empty list sets an empty text.
        if(bean.getRuleList()==null){
            llRuleDescribe.setVisibility(View.GONE);
        }else {
            List<String> ruleList = bean.getRuleList();
            String message = "";
            for (int i = 0; i < ruleList.size(); i++) {
                if (i == ruleList.size() - 1) {
                    message = message + ruleList.get(i);
                } else {
                    message = message + ruleList.get(i) + "\n";
                }
            }

           tvRuleDescribe.setText(message);
        }

        tvTotal.setText("共" + total + "份");

        // "0" means not followed. Any other value shows the followed icon, which matches the flag
        // flipping in sendAttent.
        if ("0".equals(bean.getIsAttention())) {
            ivAttent.setImageResource(R.drawable.ico_attent_no);
        } else {
            ivAttent.setImageResource(R.drawable.ico_attent_yes);
        }

        // The goods image list must not be null. Several images go to the auto-scrolling banner
        // with a zoom-in page indicator. Exactly one is loaded by Picasso into ivImg, with the
        // loading drawable as placeholder and error image. None shows the loading drawable alone.
        if (bean.getGoodsSrcList().size() != 0) {
            if (bean.getGoodsSrcList().size() > 1) {
                for (int i = 0; i < bean.getGoodsSrcList().size(); i++) {
                    rlbanner.setVisibility(View.VISIBLE);
                    ivImg.setVisibility(View.GONE);
                    banner.setSource(bean.getGoodsSrcList()).startScroll();
                    indicator.setIsSnap(true)
                            .setSelectAnimClass(ZoomInEnter.class)
                            .setViewPager(banner.getViewPager(), bean.getGoodsSrcList().size());
                }

            } else {
                rlbanner.setVisibility(View.GONE);
                ivImg.setVisibility(View.VISIBLE);
                GoodsSrcBean goodsSrcBean = bean.getGoodsSrcList().get(0);
                Picasso.with(this)
                        .load(goodsSrcBean.getImgSrc())
                        .error(R.drawable.loading)//加载失败时用默认图代替
                        .placeholder(R.drawable.loading)
                        .into(ivImg);
            }
        } else {
            banner.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.drawable.loading);
        }

        // The new-goods list is requested again after every detail load, including loads started
        // by the timers.
        sendNewList();

    }

    @Override
    protected void backPressed() {
        // The back arrow and the BaseActivity back hook both simply close this screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The item comes from the adapter. The null load-more placeholder added in sendNewList
        // fails the check below, so tapping it does nothing.
        ProductInfo bean = (ProductInfo) parent.getAdapter().getItem(position);
        if (bean != null) {
            Intent i = new Intent(activity, NewBuyDetailActivity.class);
            i.putExtra("goodsId", bean.getGoodsId() + "");
            startActivity(i);
        }

    }

    /**
     * Counts down the user's claim cooldown on the button. When it finishes, it reloads the detail
     * so the server decides the next button state.
     */
    class CoolDown extends CountDownTimer {
        public CoolDown(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval); //millisInFuture总计时长  countDownInterval时间间隔(一般为1000ms)
        }

        @Override
        public void onFinish() {
            sendProductDetail();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A missing or finishing activity cancels the timer, so no further ticks or finish
            // reload follow.
            if (activity == null) {
                cancel();
            } else if (activity.isFinishing()) {
                cancel();
            }
            untilUserCoolDown = millisUntilFinished / 1000;
            // StringUtils formats the whole seconds into the claim button's text on every tick.
            StringUtils.secToTime2(untilUserCoolDown, btnFree);
        }
    }

    /**
     * Counts down to the end of the running period, or to the start of the next one during
     * warm-up. When it finishes, it reloads the detail to pick up the new state.
     */
    class NextDown extends CountDownTimer {
        public NextDown(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval); //millisInFuture总计时长  countDownInterval时间间隔(一般为1000ms)
        }

        @Override
        public void onFinish() {
            sendProductDetail();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activity == null) {
                cancel();
            } else if (activity.isFinishing()) {
                cancel();
            }
            // The remaining whole seconds are split by StringUtils across the day, hour, minute
            // and second digit views passed in order.
            long until = millisUntilFinished / 1000;
            StringUtils.secToTime3(until, hundred_day, ten_day, single_day, coin_day, ten_hour, single_hour, coin_minute, ten_minute, single_minute, coin_second, ten_second, single_second);
        }
    }


    @Override
    public void onClick(View v) {
        // The back arrow is the only view that works before a detail load.
        if (beanInfo == null && v.getId() != R.id.ivLeft) return; // the detail has not loaded
        switch (v.getId()) {
            //返回
            case R.id.ivLeft:
                backPressed();
                break;
            // A logged-in user toggles the attention flag; anyone else is sent to the login
            // screen.
            case R.id.ivAttent:
                if (SharePreUtil.getInstance(this).getLoginState()) {

                    sendAttent();
                } else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.ivShare:
                Share();
                break;
            case R.id.tvLogin:
                Intent i = new Intent(activity, LoginActivity.class);
                startActivity(i);
                break;
            // Opens the brand screen with the loaded brand id and closes this screen, so going
            // back from the brand screen does not return here.
            case R.id.to_brand:

                Intent intent = new Intent(activity, BrandActivity.class);
                intent.putExtra("brandId", beanInfo.getBrandId());
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Opens the Umeng share panel for WeChat, WeChat Moments, Sina Weibo and QQ. The text is built
     * from the goods name, the target link carries the goods id, and the image is the app icon.
     * umShareListener reports the outcome as a toast.
     */
    private void Share() {
        UMImage image = new UMImage(FreeDetailActivity.this,   BitmapFactory.decodeResource(getResources(),R.drawable.icon));
        new ShareAction(FreeDetailActivity.this).setDisplayList( SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ)
                .withText(beanInfo.getGoodsName()+"包邮免费尽在优品汇")
                .withTitle("优品汇--今日包邮免费领")
                .withTargetUrl("http://m.shop.example/page/bra_shops.html?ID="+beanInfo.getGoodsId())
                .withMedia(image)
                .setListenerList(umShareListener)
                .open();

    }
    /**
     * Shows a toast for each share outcome: success, error or cancel.
     */
    UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(FreeDetailActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(FreeDetailActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(FreeDetailActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share SDK needs the result of the platform screens it opened, so every
        // activity result is forwarded to it after the base handling.
        UMShareAPI.get(FreeDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }
    private int alphaMax = 180;



    @Override
    protected void onResume() {
        super.onResume();
        // The id is re-read from the launching intent on each resume, then the full detail is
        // reloaded.
        goodsId = getIntent().getIntExtra("goodsId", 0);
        sendProductDetail();
    }
    /**
     * Needs a dialog built by showPrompt; dialogPrompt stays null until the first refusal.
     */
    public void dismiss() {
        dialogPrompt.dismiss();
    }

    /**
     * A new dialog is built on every call, so each refusal shows freshly set texts and listeners.
     */
    public void show(UseSeniorityBean useSeniorityBean) {
        showPrompt(useSeniorityBean);
        dialogPrompt.show();
    }


    /**
     * Builds the refusal dialog. The cancel side opens the coupon center. The sure side's label
     * and action depend on whether a cooldown is left and on the refusal keys.
     */
    public void showPrompt(final UseSeniorityBean useSeniorityBean) {
        dialogPrompt = new DialogPrompt(activity, R.style.dialog);

        // Removes the decor padding and sets full width with wrapped height, so the dialog spans
        // the screen edge to edge.
        Window win = dialogPrompt.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);

        dialogPrompt.setCanceledOnTouchOutside(true);
        dialogPrompt.setInfo2(useSeniorityBean, dialog_message2);
        dialogPrompt.setInfo(dialog_title, dialog_message, "卡券中心", "继续活动");

        final HashMap<String, String> msg = useSeniorityBean.getMsg();
        // The cooldown comes from the loaded product, in milliseconds as in showViewInfo. Any
        // positive value makes the sure button lead to the cooldown help page, whatever the keys
        // are.
        final Long coolCountDown =Long.parseLong(beanInfo.getCoolCountDown()) * 1000;  //毫秒
        if(coolCountDown>0){
            dialogPrompt.setSureText("如何缩短冷却时间");
        }else {
            // With no cooldown, each key overwrites the label, so the key iterated last in the
            // HashMap decides it. Key "8" gives the help label; any other key gives the continue
            // label.
            for (String msgKey : msg.keySet()) {

                if ("8".equals(msgKey)) {
                    dialogPrompt.setSureText("如何缩短冷却时间");
                } else {
                    dialogPrompt.setSureText("继续活动");
                }
            }
        }

        // The cancel button always opens the coupon center; the labels set above are the sure button's.
        dialogPrompt.setCancelOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                dialogPrompt.dismiss();
                Intent intent = new Intent(activity, CouponZheActivity.class);
                startActivity(intent);

            }
        });
        dialogPrompt.setSureOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialogPrompt.dismiss();

                // The click repeats the label's decision. Any cooldown left opens the help page;
                // otherwise each key in the map runs its own branch.
                if(coolCountDown>0){
                    Intent i = new Intent(FreeDetailActivity.this,
                            WebActivity.class);
                    i.putExtra("title", "如何缩短冷却时间");
                    String linkSrc = "http://m.shop.example/page/helper.html?hidetitle=1#ques_20";
                    i.putExtra("linkSrc", linkSrc);
                    startActivity(i);
                }else{
                    // Each key acts separately. Key "8" opens the cooldown help page, and any
                    // other key broadcasts and finishes, so a map holding "8" and another key does
                    // both.
                    for (String msgKey : msg.keySet()) {

                        if ("8".equals(msgKey)) {
                            Intent i = new Intent(FreeDetailActivity.this,
                                    WebActivity.class);
                            i.putExtra("title", "如何缩短冷却时间");
                            String linkSrc = "http://m.shop.example/page/helper.html?hidetitle=1#ques_20";
                            i.putExtra("linkSrc", linkSrc);
                            startActivity(i);
                        } else {
                            dialogPrompt.setSureText("继续活动");
                            // This broadcasts action "Garribex" with type 1, then closes this
                            // screen.
                            Intent intent = new Intent();
                            intent.setAction("Garribex");
                            intent.putExtra("type", 1);
                            sendBroadcast(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

}
