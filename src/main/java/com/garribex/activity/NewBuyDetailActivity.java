/*
 * Displays one sales period of a goods item and lets the user follow it, join it or open related
 * pages. onResume fetches the detail, and showViewInfo picks the in-progress, announced or
 * countdown panel from its status code. Each successful detail load then resets the participation
 * records and pages them into the grid ten at a time as the grid is scrolled to its end. Joining
 * opens a popup that picks a count bounded by the remaining slots and forwards it to the order
 * screen. beanInfo, total and sellnum are filled by the detail load and read by the click
 * handlers, so most actions wait until beanInfo is non-null.
 */
package com.garribex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.library.utils.StringUtils;
import com.garribex.Adapter.AttendGridViewAdapter;
import com.garribex.JsonParser.AttendParser;
import com.garribex.JsonParser.GoodsSellParser;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.AttendInfo;
import com.garribex.model.entity.GoodsSellInfo;
import com.garribex.view.CircularImageView;
import com.garribex.view.FooterView;
import com.garribex.view.MyGridView;
import com.garribex.view.MySeekBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Also serves as the click listener for the back arrow, the attention icon and the login link, and
 * is handed to the grid adapter as its footer click listener.
 */
public class NewBuyDetailActivity extends BaseActivity implements OnItemClickListener, OnClickListener{
    private ImageView ivLeft;
    private ImageView ivShare;
    private ImageView ivAttent;
    private ImageView ivImg;
    private CircularImageView ivHead;
    private LinearLayout llIngData;// 正在进行中数据显示
	
    private MySeekBar sb;
    private TextView tvCurrentPeriod;// 当前时期
    private Button btnJoin;// 立即参加
    private TextView tvProductName;
    private TextView tvStatus;
    private TextView tvTotal;
    private TextView tvShengyu;
    
    private LinearLayout llWinner;	//已揭晓，获奖者数据显示
    private TextView tvWinnerName;
    private TextView tvWinnerID;
    private TextView tvThisTotal;
    private TextView tvThisResultTime;
    
    private LinearLayout llResult;	//揭晓结果及倒计时显示
    private TextView tvday;
    private TextView tvhour;
    private TextView tvminute;
    private TextView tvsecond;
    private TextView tvTime;
    private CoolDown mCoolDown;
    /**
     * Holds seconds, not milliseconds: onTick stores millisUntilFinished / 1000, so 45500 ms
     * becomes 45.
     */
    private long untilUserCoolDown = 0l;//总共剩余时间

    /**
     * Null until the first detail reply parses, and replaced on every reload; handlers that read
     * it return early while it is null.
     */
    private GoodsSellInfo beanInfo;
    
    private LinearLayout llNoLogin;
    private TextView tvLogin;
    private LinearLayout llNoJoin;//未参与
    private LinearLayout llJoin;//已参与
    private TextView tvJoinCount;
    private TextView tvJoinCode;
    
    private LinearLayout llDetail;//图文详情
    private LinearLayout llShare;
    private LinearLayout llGone;//往期回顾
    private TextView tvResultDetail;//计算详情
    private LinearLayout llBottom;
    
	private PopupWindow mPopupWindow;
	/**
	 * Taken from the intent extras, or from a link's query string, which then replaces both ids.
	 */
	private String goodsId;//商品id
	/**
	 * May be empty, in which case detail requests omit it.
	 */
	private String goodsSellId;//商品销售期数id
	MyApplication application;
	
	private MyGridView gv;
	private AttendGridViewAdapter gvAdapter;
	
	/**
	 * Backing list shared with gvAdapter; while more pages may follow, its last element is a null
	 * slot that the adapter shows as the footer.
	 */
	private List<AttendInfo> list;
	
	private List<AttendInfo> currentlist;
	
	private TextView tvHasReceive;
	private TextView tvHasRemind;
	
	private EditText etCurrentCount;
	private ImageView ivJian;
	private ImageView ivClose;
	private Button btnSubmit;
	private ImageView ivJia;
	/**
	 * Kept across popup openings, because the count field is only filled when the popup is first
	 * built.
	 */
	private int currentCount = 1;//当前份数
	/**
	 * total and sellnum are the period's slots and slots already sold; they are set only for
	 * status 1 and bound the count chosen in the popup.
	 */
	private int total;
	private int sellnum;
	/**
	 * Page last requested; loadMoreData increments it before sending, so the first request after a
	 * reset asks for page 1.
	 */
	private int pageNo = 0;//当前页数
	/**
	 * False while a record page request is in flight, so the scroll listener won't start a second
	 * one.
	 */
	private boolean isLoadFinished = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbuydetail);
		
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		goodsSellId =  intent.getStringExtra("goodsSellId");
		
		//处理外部链接 
        intent.getScheme();  
        // When a link opens this screen, both ids are read from its query string and replace the
        // extras, even when a parameter is missing from the link.
        Uri uri = intent.getData();  
        if (uri != null) { 
        	goodsId = uri.getQueryParameter("goodsId");
        	goodsSellId = uri.getQueryParameter("goodsSellId");
        }  
		
		
		list = new ArrayList<AttendInfo>();
		// The footer starts disabled; sendAttendList enables it once a full page arrives.
		gvAdapter = new AttendGridViewAdapter(this);
		gvAdapter.setList(list);
		gvAdapter.setFootreViewEnable(false);
		gvAdapter.setOnFooterViewClickListener(this);
		
		initView();//初始化控件
	}
	
	void initView() {
		
		gv = (MyGridView) findViewById(R.id.gv);
		gv.setFocusable(false);
		gv.setAdapter(gvAdapter);
        gv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
		    	 // Loads the next page only when scrolling stops with the last position visible;
		    	 // that position is the null footer slot when a footer is shown, and the
		    	 // isLoadFinished and LOADING checks keep at most one request in flight.
		    	 if(scrollState==OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition()== view.getCount()-1){
             		//添加的时候注意，这里的getCount()已经获得过Footer
             		if(isLoadFinished && gvAdapter.getFooterView() != null && gvAdapter.getFooterView().getStatus() != FooterView.LOADING)
             			loadMoreData();
             	}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(this);
		ivShare= (ImageView) findViewById(R.id.ivShare);
		ivShare.setOnClickListener(this);
		ivAttent = (ImageView) findViewById(R.id.ivAttent);
		ivAttent.setOnClickListener(this);
		
		tvCurrentPeriod = (TextView) findViewById(R.id.tvCurrentPeriod);
		btnJoin = (Button) findViewById(R.id.btnJoin);
		btnJoin.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(beanInfo == null) return;// the detail has not loaded
				// Three outcomes: without login the login screen opens; when a specific period is
				// shown and the server reports a newer one, this screen reopens with only goodsId
				// so the current period loads; otherwise the count popup opens.
				if(StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId())){
					Intent i=new Intent(activity,LoginActivity.class);
					startActivity(i);
				}else if(!StringUtils.isNullOrEmpty(goodsSellId) && !StringUtils.isNullOrEmpty(beanInfo.getNewPeriodsNum())){
					Intent i=new Intent(activity,NewBuyDetailActivity.class);
					i.putExtra("goodsId", goodsId);
					startActivity(i);
				}else{
					selectCount();
				}
			}
			
		});
		ivImg = (ImageView) findViewById(R.id.ivImg);
		sb = (MySeekBar) findViewById(R.id.sb);
		
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvShengyu = (TextView) findViewById(R.id.tvShengyu);
		llIngData = (LinearLayout) findViewById(R.id.llIngData);
		
		llWinner = (LinearLayout) findViewById(R.id.llWinner);	
        ivHead = (CircularImageView) findViewById(R.id.ivHead);
        tvWinnerName = (TextView) findViewById(R.id.tvWinnerName);
        tvWinnerID = (TextView) findViewById(R.id.tvWinnerID);
        tvThisTotal = (TextView) findViewById(R.id.tvThisTotal);
        tvThisResultTime = (TextView) findViewById(R.id.tvThisResultTime);
       
        llResult = (LinearLayout) findViewById(R.id.llResult);
		tvday = (TextView) findViewById(R.id.tvday);
		tvhour = (TextView) findViewById(R.id.tvhour);
		tvminute = (TextView) findViewById(R.id.tvminute);
		tvsecond = (TextView) findViewById(R.id.tvsecond);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvResultDetail = (TextView) findViewById(R.id.tvResultDetail);
		
		llNoLogin = (LinearLayout) findViewById(R.id.llNoLogin);
		tvLogin = (TextView) findViewById(R.id.tvLogin);
		tvLogin.setOnClickListener(this);
		
		llNoJoin = (LinearLayout) findViewById(R.id.llNoJoin);
		llJoin = (LinearLayout) findViewById(R.id.llJoin);
		tvJoinCount = (TextView) findViewById(R.id.tvJoinCount);
		tvJoinCode = (TextView) findViewById(R.id.tvJoinCode);
		
		llDetail= (LinearLayout) findViewById(R.id.llDetail);
		llDetail.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(activity,AboutUsActivity.class);
				i.putExtra("title", "图文详情");
				// The page URL is the site root plus a path template filled with goodsId.
				String linkSrc = Constants.WEIXINSITE  + String.format(Constants.FREEDETAIL, goodsId);
				i.putExtra("linkSrc", linkSrc);
				startActivity(i);
			}
		});
		llShare= (LinearLayout) findViewById(R.id.llShare);
		llShare.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(beanInfo == null) return;// the detail has not loaded
				Intent i=new Intent(activity,AboutUsActivity.class);
				i.putExtra("title", "幸运分享");
				// The share page needs the loaded period id, hence the null guard above; the
				// extras tell AboutUsActivity to show its share action for this goods and period.
				String linkSrc = Constants.WEIXINSITE + String.format(Constants.FREESHARE, beanInfo.getGoodsSellId(), goodsId);
				i.putExtra("linkSrc", linkSrc);
				i.putExtra("isShowRight", true);//显示分享
				i.putExtra("type", 1);
				i.putExtra("goodsId", goodsId);
				i.putExtra("goodsSellId", beanInfo.getGoodsSellId());
				
				startActivity(i);
			}
		});
		llGone = (LinearLayout) findViewById(R.id.llGone);
		llGone.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(activity,AboutUsActivity.class);
				i.putExtra("title", "往期揭晓");
				String linkSrc = Constants.WEIXINSITE + String.format(Constants.NEWRECORDE,goodsId);
				i.putExtra("linkSrc", linkSrc);
				startActivity(i);
			}
		});
		tvResultDetail.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(activity,CalculateDetailActivity.class);
				i.putExtra("goodsSellId", beanInfo.getGoodsSellId());
				startActivity(i);
			}
		});
		
	}
	
	private void sendProductDetail() {
		// Called from onResume and when the countdown ends; userId is sent only when logged in and
		// goodsSellId only when known.
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/newGoodApp/findNewGoodsDetail");
		params.addQueryStringParameter("goodsId", goodsId);
		
		if(!StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId()))
			params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		if(!StringUtils.isNullOrEmpty(goodsSellId))
			params.addQueryStringParameter("goodsSellId", goodsSellId);

		x.http().get(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissLoadingDialog();
				toast(ex.toString());
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				// If resolveBean returns null, the screen is left as it was, but beanInfo becomes
				// null and the guarded handlers stop working.
				beanInfo = GoodsSellParser.resolveBean(result);
				
				if(!(beanInfo == null)) {
					showViewInfo(beanInfo);
					// Reset paging and the records each time the detail loads, so the following
					// loadMoreData requests page 1 again.
					pageNo = 0;//初始化
					list.clear();
					gvAdapter.notifyDataSetChanged();
					loadMoreData();//加载第一页数据
				}
				
			}
		});
	}
	
	/**
	 * 关注商品
	 */
	private void sendAttent(){
		// The same request is sent whether the goods is being followed or unfollowed; only the
		// reply decides how the local state flips.
		if(StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId())){
			toast("您还没有登录。");
			return;
		}
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/freeApp/saveAttention");
		params.addQueryStringParameter("typeCode", "2");
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		params.addQueryStringParameter("id", goodsId);

		 x.http().get(params, new CommonCallback<String>() {

	            @Override
	            public void onCancelled(CancelledException cex) {
	            	  Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
	            }

	            @Override
	            public void onError(Throwable ex, boolean isOnCallback) {
	            	dismissLoadingDialog();
	            	toast(ex.toString());
	            }
	  
	            @Override
	            public void onFinished() {
	            	dismissLoadingDialog();
	            }

	            @Override
	            public void onSuccess(String result) {
	            	dismissLoadingDialog();
	            	// A "success" reply flips the local state, a refusal shows its message. "0"
	            	// means not followed, and every other value is treated as followed.
	            	if (!succeeded(result)) return;
	            	if("0".equals(beanInfo.getUserAttentionCount())){
	            		beanInfo.setUserAttentionCount("1");
	            		ivAttent.setImageResource(R.drawable.ico_attent_yes);
	            	}else {
	            		beanInfo.setUserAttentionCount("0");
	            		ivAttent.setImageResource(R.drawable.ico_attent_no);
					}
	            }
		 });
	}
	
	private void sendObtainCoupon(){
		
		if(StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId())){
			toast("请还没有登录。");
			return;
		}
		showLoadingDialog();
		// Requests a type 1 coupon for this goods; any success callback is reported as obtained
		// without reading the reply.
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/couponApp/obtainCoupon");
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		params.addQueryStringParameter("goodsId", goodsId);

		 x.http().get(params, new CommonCallback<String>() {

	            @Override
	            public void onCancelled(CancelledException cex) {
	            	  Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
	            }

	            @Override
	            public void onError(Throwable ex, boolean isOnCallback) {
	            	dismissLoadingDialog();
	            	toast(ex.toString());
	            }
	  
	            @Override
	            public void onFinished() {
	            	dismissLoadingDialog();
	            }

	            @Override
	            public void onSuccess(String result) {
	            	dismissLoadingDialog();
	            	toast("领取成功");
	             
	            }
		 });
	}
	
	private void showViewInfo(GoodsSellInfo bean) {
		// Status codes select the panel: 1 shows progress, 2 shows the winner and winning code, 3
		// shows the countdown; any other code changes none of these panels, but the common part
		// below still runs.
		if("1".equals(bean.getStatusCode())){//进行中
			tvStatus.setText("进行中");
			tvStatus.setBackgroundResource(R.drawable.borderblue);
			tvStatus.setTextColor(Color.parseColor("#4bae6a"));
			llIngData.setVisibility(View.VISIBLE);

			// For example, total 100 and sellnum 37 show 63 remaining and cap the popup count at
			// 63.
			total = Integer.parseInt(bean.getTotal());
			sellnum = Integer.parseInt(bean.getSellNum());
			sb.setMax(total);
			sb.setProgress(sellnum);
			tvShengyu.setText("剩余"+(total-sellnum)+"人");
			tvTotal.setText("总需"+total+"人次");
			
			llWinner.setVisibility(View.GONE);
			llResult.setVisibility(View.GONE);
			
		}else if("2".equals(bean.getStatusCode())){//已揭晓
			tvStatus.setText("已揭晓");
			tvStatus.setBackgroundResource(R.drawable.bordergray);
			tvStatus.setTextColor(Color.parseColor("#959595"));
			llIngData.setVisibility(View.GONE);
			llWinner.setVisibility(View.VISIBLE);
			
			ImageLoader.getInstance().displayImage(bean.getHeadSrc(), ivHead);
			tvWinnerName.setText("获奖者："+bean.getNickName());
			tvWinnerID.setText("用户ID："+bean.getUserNumber());
			tvThisTotal.setText("本期参与："+bean.getLootCount()+"人次");
			tvThisResultTime.setText("揭晓时间："+bean.getAnnounceTime());
			
			llResult.setVisibility(View.VISIBLE);
			if(tvTime != null)
				tvTime.setText("幸运新品淘码:"+bean.getWinningNum());//设置获奖号码
		}else if("3".equals(bean.getStatusCode())){//计算中
			tvStatus.setText("揭晓中");
			tvStatus.setBackgroundResource(R.drawable.borderorange);
			tvStatus.setTextColor(Color.parseColor("#d6c144"));
			
			llWinner.setVisibility(View.GONE);
			llResult.setVisibility(View.VISIBLE);
			llIngData.setVisibility(View.GONE);
			
			// Cancelling the previous timer keeps repeated detail loads from stacking countdowns,
			// each of which would reload the detail when it ends; announceTimeCount is in seconds,
			// so "90" gives a 90000 ms timer ticking every second.
			if (mCoolDown != null) mCoolDown.cancel();
			mCoolDown = new CoolDown(
					Integer.parseInt(bean.getAnnounceTimeCount())*1000, 1000);
			mCoolDown.start();
		}
		
		tvProductName.setText("(第"+bean.getPeriodsNum()+"期)"+bean.getGoodsName());
		if("0".equals(bean.getUserAttentionCount())){
			ivAttent.setImageResource(R.drawable.ico_attent_no);
		}else {
			ivAttent.setImageResource(R.drawable.ico_attent_yes);
		}
		Picasso.with(this).load(bean.getGoodsSrc()).placeholder(R.drawable.loading).into(ivImg);//picasso加载图片
		
		if(StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId())){
			llNoLogin.setVisibility(View.VISIBLE);
			llNoJoin.setVisibility(View.GONE);
			llJoin.setVisibility(View.GONE);
		}else {
			llNoLogin.setVisibility(View.GONE);
			if(StringUtils.isNullOrEmpty(bean.getLootNumList())){//未参与
				llNoJoin.setVisibility(View.VISIBLE);
				llJoin.setVisibility(View.GONE);
			}else{
				llNoJoin.setVisibility(View.GONE);
				llJoin.setVisibility(View.VISIBLE);
				// lootNumList is comma separated: "12,34,56" gives a count of 3 and codes shown as
				// 12  34  56, with quotes removed.
				tvJoinCount.setText(Html.fromHtml("您已参与:<font color='red'>"+bean.getLootNumList().split(",").length+"</font>人次"));
				tvJoinCode.setText("新品淘码:"+bean.getLootNumList().replace(",", "  ").replace("\"", ""));
			}
			
		}
		// This condition must match the one in btnJoin's listener, which turns the button into a
		// link to the newer period instead of opening the popup.
		if(!StringUtils.isNullOrEmpty(goodsSellId) && !StringUtils.isNullOrEmpty(bean.getNewPeriodsNum())){//后台返回newPeriodsNum则表明有下一期
			tvCurrentPeriod.setVisibility(View.VISIBLE);
			tvCurrentPeriod.setText("第"+bean.getNewPeriodsNum()+"期正在进行中");
			btnJoin.setText("立即前往");
		}else{
			tvCurrentPeriod.setVisibility(View.GONE);
			btnJoin.setText("立即参与");
		}
	}

	@Override
	protected void backPressed() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so returning from login or the order screen refreshes the
		// detail and restarts record paging.
		sendProductDetail();
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow works before the detail has loaded.
		if(beanInfo == null && v.getId() != R.id.ivLeft) return;// the detail has not loaded
		switch (v.getId()) {
		case R.id.ivLeft:
			backPressed();
			break;
		case R.id.ivAttent:
			if(!StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId())){
				sendAttent();
			}else {
				Intent i=new Intent(activity,LoginActivity.class);
				startActivity(i);
			}
			break;
		case R.id.tvLogin:
			Intent i=new Intent(activity,LoginActivity.class);
			startActivity(i);
			break;
		}
	
	}
	
	private void selectCount() {
		// 隐藏虚拟键盘
		InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View viewSoft = activity.getWindow().peekDecorView();
		inputmanger.hideSoftInputFromWindow(viewSoft.getWindowToken(), 0);

		// The popup is built once and reused; later calls only show it again.
		if (mPopupWindow == null) {
			View view = getLayoutInflater().inflate(R.layout.dialog_count, null);
			etCurrentCount = (EditText) view.findViewById(R.id.etCurrentCount);
			etCurrentCount.setText(""+currentCount);
			etCurrentCount.setSelection(etCurrentCount.length());
			ivClose=(ImageView) view.findViewById(R.id.ivClose);
			ivJian = (ImageView) view.findViewById(R.id.ivJian);
			ivJia = (ImageView) view.findViewById(R.id.ivJia);
			
			ivJia.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// An empty field counts as 0; plus stops at the remaining slots, total -
					// sellnum.
					String value = etCurrentCount.getText().toString();
					if(StringUtils.isNullOrEmpty(value))
						value = "0";
					currentCount = Integer.parseInt(value);
					if(currentCount < (total - sellnum)){
						currentCount++;
						etCurrentCount.setText(""+currentCount);
					}
						
				}
			});
			
			ivJian.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					String value = etCurrentCount.getText().toString();
					if(StringUtils.isNullOrEmpty(value))
						value = "0";
					// Minus stops at 1, so the buttons alone never reach 0.
					currentCount = Integer.parseInt(value);
					if(currentCount > 1) {
						currentCount--;
						etCurrentCount.setText(""+currentCount);
					}
				}
			});
			
			btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
			btnSubmit.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					String value = etCurrentCount.getText().toString();
					if(StringUtils.isNullOrEmpty(value))
						value = "0";
					// The field can also be typed into, so the bounds are checked again: empty or
					// 0 is rejected, as is any count above total - sellnum.
					currentCount = Integer.parseInt(value);
					
					if(currentCount <= 0){
						toast("参与人次数据填写有误，请正确填写。");
					}else if(currentCount > (total - sellnum)){
						toast("对不起，您填写的参与人次已超过剩余数量，请重新填写。");
					}else{
						//调到订单确认页面
						Intent i = new Intent(activity,OrderNewBuySubmitActivity.class);
						i.putExtra("goodsId", goodsId);
						i.putExtra("goodsCount", currentCount);
						i.putExtra("goodsSellNum", sellnum);//已售出人次
						i.putExtra("total", total);
						i.putExtra("goodsName", beanInfo.getGoodsName());
						i.putExtra("periodsNum", beanInfo.getPeriodsNum());
						i.putExtra("goodsSrc", beanInfo.getGoodsSrc());
						i.putExtra("goodsSellId", beanInfo.getGoodsSellId());
						
						
						startActivity(i);
						mPopupWindow.dismiss();
						
					}
				}
			});
			
			ivClose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					mPopupWindow.dismiss();
				}
			});
			mPopupWindow = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			mPopupWindow.setAnimationStyle(R.style.Dialog_Anim);
			mPopupWindow.setOutsideTouchable(true);// 能在popupwindow之外触发dismiss事件，需要设置背景，执行update()方法
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.update();

			mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			mPopupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					mPopupWindow.dismiss();
				}
			});
		} else {
			mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}
	
	private void sendAttendList() {
		
		 RequestParams params = new RequestParams(Constants.WEBSITE2+"/receiveApp/record");
		 // The page size of 10 must match the < 10 test in onSuccess that detects the last page.
		 params.addQueryStringParameter("pageSize", "10");
		 params.addQueryStringParameter("pageNum", ""+pageNo);
		 params.addQueryStringParameter("goodsId", goodsId);
		 params.addQueryStringParameter("goodsSellId", beanInfo.getGoodsSellId());
		 
		 x.http().get(params, new CommonCallback<String>(){
	            @Override
	            public void onCancelled(CancelledException cex) {
	            	  Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
	            }

	            @Override
	            public void onError(Throwable ex, boolean isOnCallback) {
	            	// Undoing the increment makes the next scroll retry the same page, while the
	            	// footer shows the network error state.
	            	pageNo--;
	            	isLoadFinished = true;
	            	gvAdapter.setFooterViewStatus(FooterView.BADNETWORK);
	            }
	  
	            @Override
	            public void onFinished() {
	            	dismissLoadingDialog();
	            }

				@Override
				public void onSuccess(String result) {
					
					currentlist = AttendParser.resolveBeanList(result);
					
					isLoadFinished = true;
					
					if(currentlist != null) {
						// The old null footer slot is removed before new rows are added, so the
						// slot always stays last.
						if((gvAdapter.isFooterViewEnable()) && list.size() > 0)
		            		list.remove(list.get(list.size()-1));//移除Footer
						
						// A short page is the last one, so the footer is disabled and hidden; a
						// full page appends a null footer slot. For example, 25 records load as
						// 10, 10, then 5, and with exactly 20 a third request returns an empty
						// page and hides the footer.
						if(currentlist.size() < 10) {
							list.addAll(currentlist);
							gvAdapter.setFootreViewEnable(false);
							gvAdapter.setFooterViewStatus(FooterView.HIDE);
							gvAdapter.notifyDataSetChanged();
						}else{
							list.addAll(currentlist);
							list.add(null);
							gvAdapter.setFootreViewEnable(true);
							gvAdapter.notifyDataSetChanged();
						}
							
					}
				}
	            
	        });
	}
	
	private void loadMoreData() {
		// pageNo is incremented and the loading flag cleared before the request, so onError can
		// roll pageNo back.
		pageNo++;
		isLoadFinished = false;
		sendAttendList();
		if(gvAdapter != null)
			gvAdapter.setFooterViewStatus(FooterView.LOADING);
	}
	
	//计算中时间差时间
	class CoolDown extends CountDownTimer {

		public CoolDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			//倒计时结束后重新获取详情
			sendProductDetail();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (activity == null || activity.isFinishing()) {
				cancel();
			}
			
			// The remaining whole seconds are passed with the day, hour, minute and second views
			// for display.
			untilUserCoolDown = millisUntilFinished / 1000;
			StringUtils.secToTime(untilUserCoolDown, tvday, tvhour, tvminute, tvsecond);
			
		}
	}
}
