/*
 * Shows a checkout screen for buying a number of participation slots (人次) in one period of a goods
 * item, where each slot costs one unit. onCreate reads the goods details from the launching
 * Intent, and initView wires the quantity editor, the balance checkbox and the buttons. Each of
 * these recomputes the 总计 and 应付 labels from the shared goodsCount and balance fields. Each
 * onResume reloads the delivery address from the server and the balance from
 * MyApplication.userBean. Submitting checks the address and count, fetches an order number, then
 * either saves the order directly when the checked balance covers the whole cost or hands off to
 * PayTypeSelectActivity for the rest.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.utils.ActivityList;
import com.library.utils.StringUtils;
import com.garribex.JsonParser.AddressParser;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.AddressInfo;
import com.garribex.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//新商品购买提交页
public class OrderNewBuySubmitActivity extends BaseActivity implements OnClickListener{
    //头部条
    private TitleBar pageHeader;

    MyApplication application;
    private LinearLayout llAddress,llType;
    //设置地址
    private TextView tvCreateAddress,tvNameAndMobile,tvAddress,tvProductName,tvFei,tvBalance,tvHasRemind,tvAmountMoney;
    //商品图片、减少和增加按钮
    private ImageView ivImg,ivJian,ivJia;
    //数量
    private EditText etCurrentCount;
    private TextView tvTotalSell,tvLogin,tvHasReceive;
    //确认提交
    private Button btnSubmit;
    private String goodsId;
    /**
     * Every handler overwrites this from the edit text before using it, so the text field decides
     * the count.
     */
    private int goodsCount; //参与消费数量
    /**
     * total minus goodsSellNum is the number of slots left and the upper bound for goodsCount;
     * e.g. total 100 and goodsSellNum 97 allow at most 3.
     */
    private int goodsSellNum; //商品已消费数量
    private int total; //总需人次
    private String goodsName;//商品名称
    private String goodsSrc;//图片地址
    private String periodsNum;
    //余额
    private CheckBox cbBalance;
    private String goodsSellId;

    /**
     * Only showViewInfo sets this, and sendOrderNum refuses to submit while it is null or empty,
     * so it marks whether an address is chosen.
     */
    private String provinceId;
    private String cityId;

    /**
     * Last address parsed by sendUserAddress; when parsing returns null the labels keep their
     * previous content.
     */
    private AddressInfo beanInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordernewbuysubmit);
        ActivityList.activitys.add(this);
        // Extras missing from the Intent leave the counts at 0 and the strings null; a goodsCount
        // of 0 is then refused by the count check in sendOrderNum.
        goodsId = getIntent().getStringExtra("goodsId");
        goodsCount = getIntent().getIntExtra("goodsCount", 0);
        goodsSellNum = getIntent().getIntExtra("goodsSellNum",0);
        total = getIntent().getIntExtra("total",0);
        goodsName = getIntent().getStringExtra("goodsName");
        periodsNum = getIntent().getStringExtra("periodsNum");
        goodsSrc = getIntent().getStringExtra("goodsSrc");
        goodsSellId = getIntent().getStringExtra("goodsSellId");
        initView();
    }


    void initView(){
        cbBalance = (CheckBox)findViewById(R.id.cbBalance);
        tvBalance = (TextView)findViewById(R.id.tvBalance);
        tvAmountMoney = (TextView)findViewById(R.id.tvAmountMoney);
        pageHeader = (TitleBar)findViewById(R.id.pageHeader);
        pageHeader.setBarBackListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
        tvTotalSell = (TextView)findViewById(R.id.tvTotalSell);
        etCurrentCount = (EditText)findViewById(R.id.etCurrentCount);
        tvFei = (TextView)findViewById(R.id.tvFei);
        // The initial text is set before the watcher is added, so it does not trigger a
        // recalculation; the price labels are filled explicitly further down instead.
        etCurrentCount.setText(""+goodsCount);
        // Puts the cursor after the prefilled digits so typing appends to the number.
        etCurrentCount.setSelection(etCurrentCount.length());
        etCurrentCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0, so clearing the field shows 总计:0元 instead of failing to
                // parse.
                String gcStr = etCurrentCount.getText().toString();
                if (StringUtils.isNullOrEmpty(gcStr)) {
                    gcStr = "0";
                }
                goodsCount = Integer.parseInt(gcStr);
                //每次参与一个消耗一个领客币
                tvFei.setText(String.format("总计:%d元", goodsCount));
                // With the balance checked, the payable is the part the balance does not cover:
                // balance 3.0 and count 5 show 应付:2.0元, because the double subtraction prints a
                // decimal, while balance 5.0 and count 5 show 应付:0元.
                if(cbBalance.isChecked()) {
                    if (balance >= goodsCount) {
                        tvAmountMoney.setText("应付:0元");
                    } else {
                        tvAmountMoney.setText("应付:" + (goodsCount - balance) + "元");
                    }
                }else{
                    tvAmountMoney.setText("应付:"+goodsCount+"元");
                }
            }
        });

        tvCreateAddress = (TextView)findViewById(R.id.tvCreateAddress);
        tvCreateAddress.setOnClickListener(this);
        ivJian = (ImageView)findViewById(R.id.ivJian);
        ivJian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String gcStr = etCurrentCount.getText().toString();
                if (StringUtils.isNullOrEmpty(gcStr)) {
                    gcStr = "0";
                }
                goodsCount = Integer.parseInt(gcStr);
                //每次参与一个消耗一个领客币
                if (goodsCount > 1) {
                    goodsCount = goodsCount - 1;
                }
                etCurrentCount.setText("" + goodsCount);

            }
        });
        ivJia = (ImageView)findViewById(R.id.ivJia);
        ivJia.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String gcStr = etCurrentCount.getText().toString();
                if (StringUtils.isNullOrEmpty(gcStr)) {
                    gcStr = "0";
                }
                goodsCount = Integer.parseInt(gcStr);
                // Stops at the number of slots left (total minus goodsSellNum); the resulting
                // setText refreshes the labels through the watcher.
                if (goodsCount < (total - goodsSellNum)) {
                    goodsCount = goodsCount + 1;
                }
                etCurrentCount.setText("" + goodsCount);

            }
        });
        tvNameAndMobile = (TextView)findViewById(R.id.tvNameAndMobile);
        tvAddress = (TextView)findViewById(R.id.tvAddress);
        ivImg = (ImageView)findViewById(R.id.ivImg);
        tvProductName = (TextView)findViewById(R.id.tvProductName);
        llType = (LinearLayout)findViewById(R.id.llType);
        llAddress = (LinearLayout)findViewById(R.id.llAddress);
        llAddress.setOnClickListener(this);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        tvProductName.setText("(第" + periodsNum + "期)" + goodsName);

        ImageLoader.getInstance().displayImage(goodsSrc, ivImg);
        // e.g. total 100 and goodsSellNum 40 display 总需100人次，剩余60人次.
        tvTotalSell.setText(String.format("总需%d人次，剩余%d人次", total, total - goodsSellNum));
        tvFei.setText(String.format("总计:%d元", goodsCount));
        tvAmountMoney.setText("应付:" + goodsCount + "元");

        // Applies the same payable rule as the text watcher, so toggling the box alone refreshes
        // 应付 without editing the count.
        cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (balance >= goodsCount) {
                        tvAmountMoney.setText("应付:0元");
                    } else {
                        tvAmountMoney.setText("应付:" + (goodsCount - balance) + "元");
                    }
                } else {
                    tvAmountMoney.setText("应付:"+ goodsCount+"元");
                }
            }
        });


    }

    //填充地址
    private void showViewInfo(AddressInfo bean){
        // Stores the ids that sendOrderNum checks. The address panel is shown only when both
        // province and city are non-empty; otherwise the create-address prompt replaces it.
        provinceId=bean.getProvinceId();
        cityId=bean.getCityId();
        tvNameAndMobile.setText(bean.getAddressee()+"    "+bean.getMobilePhone());
        tvAddress.setText(bean.getProvinceId()+"  "+bean.getCityId()+"  "+bean.getAddress());
        if(StringUtils.isNullOrEmpty(bean.getProvinceId())||StringUtils.isNullOrEmpty(bean.getCityId())){
            tvCreateAddress.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
        }else{
            tvCreateAddress.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
        }

    }

//获取用户地址
    private void sendUserAddress(){
        showLoadingDialog();
        // Runs on every onResume, so returning from AddressActivity picks up a newly chosen or
        // created address.
        RequestParams params=new RequestParams(Constants.WEBSITE2+"/addressApp/findUserAddress");
        params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
        x.http().get(params, new CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
               beanInfo= AddressParser.resolveBean(result);
                if(beanInfo!=null){
                showViewInfo(beanInfo);
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                toast(ex.toString());
            }
            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation only shows a toast; the onFinished callback that follows dismisses
                // the dialog.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    //点击转到下一页
    private void sendOrderNum(){
        // Re-reads the field rather than trusting goodsCount, because the user may have typed a
        // value directly.
        String gcStr = etCurrentCount.getText().toString();
        if (StringUtils.isNullOrEmpty(gcStr)) {
            gcStr = "0";
        }
        goodsCount = Integer.parseInt(gcStr);
        // The checks run in order (missing address, non-positive count, count above the slots
        // left), and only the first one that fails is reported.
        if(StringUtils.isNullOrEmpty(provinceId)){
        toast("请选择您的收货地址");
        }else if(goodsCount<=0) {
            toast("参与人次数据填写有误，请正确填写。");
        }else if(goodsCount>(total-goodsSellNum)){
            toast("对不起，您填写的参与人次已超过剩余数量，请重新填写。");
        }else{
            //获取订单号
            showLoadingDialog();
            RequestParams params=new RequestParams(Constants.WEBSITE2+"/orderApp/getOrderNum");
            params.addQueryStringParameter("type", "2");
            x.http().get(params, new CommonCallback<String>(){
                @Override
                public void onSuccess(String result) {
                    String orderNum = "";
                    try {
                        JSONObject jso = new JSONObject(result);
                        // A response without "num" leaves orderNum empty, and the flow still
                        // continues with it.
                        if(jso.has("num")){
                            orderNum = jso.getString("num");
                        }
                        // If the checked balance covers everything, the order is saved at once
                        // with no payment screen. Otherwise PayTypeSelectActivity gets the full
                        // cost as totalMoney, the balance as pC and the remainder as
                        // amountOfMoney; e.g. count 5 and balance 3.0 give 5.0, 3.0 and 2.0.
                        if (cbBalance.isChecked()) {
                            if (balance >= goodsCount) {
                                sendNewBuyOrderInfo(orderNum);
                            } else {
                                dismissLoadingDialog();
                                Intent intent = new Intent(activity, PayTypeSelectActivity.class);
                                intent.putExtra("orderNum", orderNum);
                                intent.putExtra("orderRemark", goodsName);
                                intent.putExtra("goodsSellId", goodsSellId);
                                intent.putExtra("totalMoney", (float) goodsCount);
                                intent.putExtra("goodsCount", goodsCount);
                                intent.putExtra("amountOfMoney",
                                        (float) (goodsCount - balance));
                                intent.putExtra("pC", (float) balance);
                                intent.putExtra("goodsName", goodsName);
                                intent.putExtra("periodsNum", periodsNum);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        } else {
                            // Balance unchecked: no pC extra is sent. The second amountOfMoney put
                            // replaces the first, so the payable passed on is the full goodsCount.
                            dismissLoadingDialog();
                            Intent intent = new Intent(activity, PayTypeSelectActivity.class);
                            intent.putExtra("goodsCount", goodsCount);
                            intent.putExtra("orderNum", orderNum);
                            intent.putExtra("amountOfMoney", (float) (goodsCount - balance));
                            intent.putExtra("orderRemark", goodsName);
                            intent.putExtra("goodsSellId", goodsSellId);
                            intent.putExtra("totalMoney", (float) goodsCount);
                            intent.putExtra("amountOfMoney", (float) goodsCount);
                            intent.putExtra("goodsName", goodsName);
                            intent.putExtra("periodsNum", periodsNum);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    } catch(JSONException e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismissLoadingDialog();
                    toast(ex.toString());
                }
                @Override
                public void onCancelled(CancelledException cex) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }
            });
        }
    }
    //提交个人新商品购买信息
    private void sendNewBuyOrderInfo(String orderNum){
        // Reached only when the checked balance covers the whole cost, so pM is 0.0 and pC carries
        // the full count as a float string, e.g. "5.0" for five slots. orderNum from the previous
        // request is passed as transactionNum.
        RequestParams params=new RequestParams(Constants.WEBSITE2+"/newGoodApp/saveNewGoodsOrder");
        params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
        params.addQueryStringParameter("goodsSellId", goodsSellId);
        params.addQueryStringParameter("sourceCode", "4");
        params.addQueryStringParameter("tNum", "" + goodsCount);//参与人次
        params.addQueryStringParameter("pM", "0.0");
        params.addQueryStringParameter("pC", "" + (float) goodsCount);
        params.addQueryStringParameter("payStatus", "1");
        params.addQueryStringParameter("payMethodCode", "0");
        params.addQueryStringParameter("transactionNum", "" + orderNum);
        if (!StringUtils.isNullOrEmpty("")) {
            params.addQueryStringParameter("userCouponId", "");
        }

        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                String code = "";
                try {
                    JSONObject jso = new JSONObject(result);
                    // lootNums goes to the finish screen as "code" and is left empty when the
                    // response lacks it.
                    if(jso.has("lootNums")) {
                        code = jso.getString("lootNums");
                    }
                    // Any result other than "success" shows the server's msg and keeps the user on
                    // this screen, so the order can be retried.
                    if (!"success".equals(jso.optString("result"))) {
                        toast(jso.optString("msg"));
                        return;
                    }
                    Intent intent = new Intent(activity, NewOrderFinishActivity.class);
                    intent.putExtra("periodsNum", periodsNum);
                    intent.putExtra("goodsCount", goodsCount);
                    intent.putExtra("code", code);
                    intent.putExtra("goodsName", goodsName);
                    startActivity(intent);
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                toast(ex.toString());
            }
            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void backPressed() {
        // Closing the screen discards the entered count; nothing is saved locally.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every resume. The address call is asynchronous, while the balance
        // is read at once from memory.
        sendUserAddress();
        sendUserDetail();

    }
    /**
     * Stays 0 until sendUserDetail reads the user's balance. Every payable calculation and the
     * submit branch compare goodsCount against it.
     */
    private double balance=0;
    //个人信息
    private void sendUserDetail(){

        // Skipped entirely when the bean holds no user, leaving the balance and the checkbox state
        // unchanged.
        if(MyApplication.userBean.getUser()!=null) {
            if(!StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getBalance()+"")){
                // The balance is turned into text and parsed back as a double, so it can be
                // compared with the int goodsCount and subtracted from it.
                balance=Double.parseDouble(MyApplication.userBean.getUser().getBalance()+"");
            }
            // A zero balance disables the checkbox so the balance path cannot be chosen; both
            // branches write the same label text.
            if (balance != 0) {
                tvBalance.setText("余额：" + balance + "领客币");
                cbBalance.setEnabled(true);
            } else {
                tvBalance.setText("余额：" + balance + "领客币");
                cbBalance.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The address panel and the create prompt both open AddressActivity, and the next onResume
        // shows whatever address it leaves behind.
        switch (v.getId()) {
            case R.id.btnSubmit:
                sendOrderNum();
                break;
            case R.id.llAddress:
            case R.id.tvCreateAddress:
                Intent i=new Intent(activity,AddressActivity.class);
                startActivity(i);
                break;
        }
    }
}
