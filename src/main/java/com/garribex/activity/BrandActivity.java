/*
 * Shows one brand's page, keyed by the brand id from the launching intent. onCreate fires five
 * independent GET requests: the brand header, free goods, goods on sale, new goods and coupons.
 * Each callback fills its own list and adapter when its reply arrives. The brand reply stores
 * brandInfo, which every header button except back, and the story, contact and coupon rows, wait
 * for before acting. A coupon tap goes through mHandler, which records the coupon type before the
 * claim request. The claim reply fills dialog_title and dialog_message, which show() puts into a
 * fresh prompt dialog whose buttons route by that recorded type.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.library.utils.StringUtils;
import com.garribex.Adapter.CouponGridViewAdapter;
import com.garribex.Adapter.ProductListViewAdapter;
import com.garribex.Adapter.ProductListViewGridToListAdapter;
import com.garribex.Adapter.ProductOtherListViewAdapter;
import com.garribex.JsonParser.CouponParser;
import com.garribex.JsonParser.ProductParser;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.dialog.DialogPrompt;
import com.garribex.model.entity.BrandInfo;
import com.garribex.model.entity.CouponInfo;
import com.garribex.model.entity.OtherBean;
import com.garribex.model.entity.OtherInfoBean;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.ProductInfoFreeBean;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.FooterView;
import com.garribex.view.MyGridView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the item-click listener of the coupon grid and the click listener of the header icons
 * and mall shortcuts, so onItemClick and onClick below dispatch for those views only. The other
 * grids and rows get their own anonymous listeners in initView.
 */
public class BrandActivity extends BaseActivity implements
		OnItemClickListener, OnClickListener {
	// 我们自定义的类
	MyApplication application;
	/**
	 * Mall shortcut icons. showBrandView makes each one visible only when the brand's guide list
	 * has a matching entry, and stores that entry as a "name,link" tag that onClick splits.
	 */
	private ImageView ivSite, ivTm, ivJd;
	private ImageView ivLeft, ivShare, ivAttent, ivImg;
	private TextView tvTitle, tvBrandName, tvBrandDescribe, tvAttentReceive;
	private LinearLayout llFindBrand, llBrandStory, llBrandRedu, llCoupon, llNew, llOther;

	// 优惠券
	private CouponGridViewAdapter adapterCoupon;
	/**
	 * Last coupon parsed from a successful claim reply; it is only read to build the success
	 * message.
	 */
	private CouponInfo coupon = null;
	private MyGridView gvCoupon;
	private RelativeLayout pbCoupon;
	/**
	 * Filled by sendCouponList and shown through adapterCoupon. A trailing null entry marks the
	 * load-more footer when a page holds ten or more coupons.
	 */
	private List<CouponInfo> listCoupon;

	// 产品
	private int brandId;
	/**
	 * Null until findBrand answers with success. Click handlers check it before use, and
	 * sendAttent edits its follow flag and count in place.
	 */
	private BrandInfo brandInfo;
	/**
	 * Backing lists for the new-goods and free-goods grids. Each may end with a null placeholder
	 * that stands for the footer.
	 */
	private List<ProductInfo> listNewBuy, listFree;// list接收的类型是product
	private List<OtherInfoBean> listOther;
	private ProductListViewGridToListAdapter adapterNewBuy;
	private ProductListViewAdapter adapterFree;
	private ProductOtherListViewAdapter adapterOther;

	/**
	 * Whole parsed reply of the on-sale request, kept so the on-sale grid's click handler can
	 * toast its msg.
	 */
	private OtherBean otherBean;

	private MyGridView gvNewBuy, gvFree, gvOther;
	/**
	 * Each section pairs a grid with a progress layout; the matching request callback hides the
	 * progress layout and shows the grid.
	 */
	private RelativeLayout pbNewBuy, pbFree, pbOther;
	
	/**
	 * Rebuilt on every show(), so it always refers to the most recent prompt.
	 */
	private DialogPrompt dialogPrompt;// 弹出提示
	/**
	 * Filled by the claim callbacks before show(). Each outcome overwrites the title, and the
	 * message too where the outcome has one.
	 */
	private String dialog_title = "", dialog_message = "";
	/**
	 * Type of the coupon being claimed, set by mHandler from the tap's arg2 before the request.
	 * The dialog's coupon-centre button picks its activity from it: values 1, 2 and 3 each open a
	 * different list, and any other value opens nothing.
	 */
	private int currentCouponTypeCode = 0;

	/**
	 * initView must run first, since it creates the lists and adapters the request callbacks fill.
	 * The five requests are independent, and their replies may arrive in any order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		brandId = getIntent().getIntExtra("brandId", 0);
		initView();
		sendBrandDetail();
		sendFreeList();
		sendOtherList();
		sendNewList();
		sendCouponList();
	}

	/**
	 * Binds views, wires listeners and pairs each grid with an empty list and adapter. Every
	 * section keeps its progress layout until its own request answers.
	 */
	void initView() {
		ivSite = (ImageView) findViewById(R.id.ivSite);
		ivSite.setOnClickListener(this);
		ivTm = (ImageView) findViewById(R.id.ivTm);
		ivTm.setOnClickListener(this);
		ivJd = (ImageView) findViewById(R.id.ivJd);
		ivJd.setOnClickListener(this);
		
		llNew = (LinearLayout) findViewById(R.id.llNew);
		llFindBrand = (LinearLayout) findViewById(R.id.llFindBrand);
		// Opens a fixed web page that does not depend on the brand, so unlike the rows below it
		// needs no brandInfo check.
		llFindBrand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(activity, WebActivity.class);
				i.putExtra("title", "寻找品牌");
				String linkSrc = "http://m.brand-shop.example/page/bra_place.html?ID=32";
				i.putExtra("linkSrc", linkSrc);
				startActivity(i);
			}
		});
		llBrandStory = (LinearLayout) findViewById(R.id.llBrandStory);
		llBrandStory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (brandInfo == null) return; // findBrand has not answered yet
				Intent i = new Intent(activity, AboutUsActivity.class);
				i.putExtra("title", "品牌故事");
				// The story link is built from the loaded brand's id, and the app-side
				// introduction is passed along as "detailsApp".
				String linkSrc = Constants.WEIXINSITE
						+ String.format(Constants.BRANDSTORY, ""
								+ brandInfo.getBrandId());
				i.putExtra("detailsApp", brandInfo.getIntroduceApp());
				i.putExtra("linkSrc", linkSrc);
				startActivity(i);
			}
		});
		llBrandRedu = (LinearLayout) findViewById(R.id.llBrandRedu);
		llBrandRedu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (brandInfo == null) return;
				Intent i = new Intent(activity, WebActivity.class);
				// The contact page address ends with the loaded brand's id as its ID query value.
				i.putExtra("title", "联系我们");
				String linkSrc = "http://m.brand-shop.example/page/bra_lianxi.html?ID="
						+ brandInfo.getBrandId();
				i.putExtra("linkSrc", linkSrc);
				startActivity(i);
			}
		});
		llCoupon = (LinearLayout) findViewById(R.id.llCoupon);
		llCoupon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (brandInfo == null) return;
				Intent i = new Intent(activity, WebActivity.class);
				i.putExtra("title", "品牌卡券");
				String linkSrc = "http://m.brand-shop.example/page/bra_cards.html?ID="
						+ brandInfo.getBrandId();
				i.putExtra("linkSrc", linkSrc);
				startActivity(i);
			}
		});
		gvCoupon = (MyGridView) findViewById(R.id.gvCoupon);
		pbCoupon = (RelativeLayout) findViewById(R.id.pbCoupon);
		listCoupon = new ArrayList<CouponInfo>();
		// mHandler already exists here because field initializers run when the activity object is
		// constructed, before onCreate.
		adapterCoupon = new CouponGridViewAdapter(this, mHandler);
		adapterCoupon.setList(listCoupon);
		gvCoupon.setOnItemClickListener(this);
		gvCoupon.setAdapter(adapterCoupon);
		gvCoupon.setIsScroll(false);
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(this);
		ivShare = (ImageView) findViewById(R.id.ivShare);
		ivShare.setOnClickListener(this);
		ivAttent = (ImageView) findViewById(R.id.ivAttent);
		ivAttent.setOnClickListener(this);
		ivImg = (ImageView) findViewById(R.id.ivImg);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvBrandName = (TextView) findViewById(R.id.tvBrandName);
		tvBrandDescribe = (TextView) findViewById(R.id.tvBrandDescribe);
		tvAttentReceive = (TextView) findViewById(R.id.tvAttentReceive);

		gvFree = (MyGridView) findViewById(R.id.gvFree);
		pbFree = (RelativeLayout) findViewById(R.id.pbFree);
		listFree = new ArrayList<ProductInfo>();
		adapterFree = new ProductListViewAdapter(this);// 初始化适配器
		adapterFree.setList(listFree);// 设置数据
		// The footer starts disabled; sendFreeList enables it only when a page holds ten or more
		// items.
		adapterFree.setFootreViewEnable(false);
		gvFree.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ProductInfo bean = listFree.get(position);// list接收的类型是product
				if (bean != null) {
					// Opens the free-goods detail and finishes this activity, so back from the
					// detail does not return to the brand page.
					Intent intent = new Intent(activity,
							FreeDetailActivity.class);
					intent.putExtra("goodsId", bean.getGoodsId());
					startActivity(intent);
					finish();
				}
			}
		});
		gvFree.setAdapter(adapterFree);// 绑定适配器
		gvFree.setIsScroll(false);

		llOther = (LinearLayout) findViewById(R.id.llOther);
		gvOther = (MyGridView) findViewById(R.id.gvOther);
		pbOther = (RelativeLayout) findViewById(R.id.pbOther);
		listOther = new ArrayList<OtherInfoBean>();
		adapterOther = new ProductOtherListViewAdapter(this);// 初始化适配器
		adapterOther.setList(listOther);// 设置数据
		adapterOther.setFootreViewEnable(false);
		gvOther.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The tapped item is read only to skip a null one. The toast shows the reply
                // message held in otherBean, not anything from the item.
                OtherInfoBean bean = (OtherInfoBean) parent.getAdapter()
                        .getItem(position);
                if (bean != null) {
                    toast(otherBean.getMsg());
                }
            }
		});
		gvOther.setAdapter(adapterOther);// 绑定适配器
		gvOther.setIsScroll(false);

		gvNewBuy = (MyGridView) findViewById(R.id.gvNewBuy);
		pbNewBuy = (RelativeLayout) findViewById(R.id.pbNewBuy);
		listNewBuy = new ArrayList<ProductInfo>();
		adapterNewBuy = new ProductListViewGridToListAdapter(this);// 初始化适配器
		adapterNewBuy.setList(listNewBuy);// 设置数据
		adapterNewBuy.setFootreViewEnable(false);
		gvNewBuy.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                ProductInfo bean = (ProductInfo) parent.getAdapter()
                        .getItem(position);
                if (bean != null) {
                    Intent i = new Intent(activity,
                            NewBuyDetailActivity.class);
                    // Goods and brand ids travel as strings here, unlike the goodsId the free grid
                    // passes as returned by its getter.
                    i.putExtra("goodsId", "" + bean.getGoodsId());
                    i.putExtra("brandId", "" + bean.getBrandId());
                    startActivity(i);
                }
            }
		});
		gvNewBuy.setAdapter(adapterNewBuy);// 绑定适配器
		gvNewBuy.setIsScroll(false);
	}

	/**
	 * Loads the brand header; userId is added only for a logged-in user. On a "success" result the
	 * "brand" object is mapped to BrandInfo with Gson, drawn by showBrandView, and its name handed
	 * to the free-goods adapter. Otherwise the reply's msg is toasted, and a reply that is not
	 * valid JSON or lacks a key is only printed.
	 */
	private void sendBrandDetail() {
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/bailingApp/findBrand");
        params.addQueryStringParameter("brandId", brandId + "");
        if (SharePreUtil.getInstance(BrandActivity.this).getLoginState()) {
            params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
        }
        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                dismissLoadingDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String result1 = jsonObject.getString("result");
                    if ("success".equals(result1)) {
                        String brand = jsonObject.getString("brand");
                        Gson gson = new Gson();
                        // Assigned before the null check, so later clicks see the loaded brand as
                        // soon as it parses.
                        brandInfo = gson.fromJson(brand, BrandInfo.class);
                        if (brandInfo != null) {
                            showBrandView(brandInfo);
                            adapterFree.setBrandName(brandInfo.getBrandName());
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        toast(msg);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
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

	/**
	 * 服务端获取品牌免费商品
	 */
	private void sendFreeList() {
		// Loads the brand's free goods. The reply is mapped whole to ProductInfoFreeBean, its
		// result compared with "success", and the page's resultList appended to listFree by the
		// ten-item rule below.
		String urlStr = Constants.WEBSITE2 + "/freeApp/loadFreeGoodsPageByBrandId";
        // 创建Xutils RequestParams对象
        RequestParams params = new RequestParams(urlStr);
		// 设置参数
		params.addBodyParameter("brandId", brandId + "");
		x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("response", result);
                Gson gson = new Gson();
                ProductInfoFreeBean productInfoBean = gson.fromJson(result, ProductInfoFreeBean.class);

                // The first successful reply swaps the progress layout for the grid. An error only
                // hides the progress layout.
                if (pbFree.getVisibility() == View.VISIBLE) {
                    pbFree.setVisibility(View.GONE);
                    gvFree.setVisibility(View.VISIBLE);
                }
                if (productInfoBean.getResult().equals("success")) {
                    List<ProductInfo> currentlist = productInfoBean.getPage()
                            .getResultList();
                    if (currentlist != null) {
                        // Removes the null footer placeholder an earlier page left. sendFreeList
                        // is only called from onCreate, while listFree is still empty, so here
                        // this step does nothing.
                        if (adapterFree.isFooterViewEnable()
                                && listFree.size() > 0) {
                            listFree.remove(listFree.get(listFree.size() - 1));
                        }
                        // Fewer than ten items marks the last page: items are copied one by one
                        // with nulls skipped, and the footer is hidden. Ten or more appends the
                        // page plus one null placeholder and enables the footer, so a twelve-item
                        // page gives thirteen list entries.
                        if (currentlist.size() < 10) {
                            for (int i = 0; i < currentlist.size(); i++) {
                                ProductInfo productInfo = currentlist.get(i);
                                if (productInfo != null) {
                                    listFree.add(productInfo);
                                }
                            }
                            adapterFree.setFootreViewEnable(false);
                            adapterFree.setFooterViewStatus(FooterView.HIDE);
                            adapterFree.notifyDataSetChanged();
                        } else {
                            listFree.addAll(currentlist);
                            listFree.add(null);
                            adapterFree.setFootreViewEnable(true);
                            adapterFree.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-success result only logs msg and flags the footer as a network
                    // problem; the list is left untouched.
                    Log.e("msg", productInfoBean.getMsg());
                    adapterFree.setFooterViewStatus(FooterView.BADNETWORK);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("response", ex.toString());
                pbFree.setVisibility(View.GONE);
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

	/**
	 * 服务端获取品牌新品在售列表
	 */
	private void sendOtherList() {
        // Loads goods on sale for the brand into listOther, keeping the whole reply in otherBean.
        // The section llOther is shown only when a success reply carries items, and hidden when
        // its list is empty or missing.
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/newGoodBuyApp/loadNewGoodsSellPageByBrandId");
        // 设置参数
        params.addBodyParameter("brandId", brandId + "");
        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("response", result);
                Gson gson = new Gson();
                otherBean = gson.fromJson(result, OtherBean.class);

                if (pbOther.getVisibility() == View.VISIBLE) {
                    pbOther.setVisibility(View.GONE);
                    gvOther.setVisibility(View.VISIBLE);
                }

                if (otherBean.getResult().equals("success")) {
                    List<OtherInfoBean> currentlist = otherBean.getList();
                    if (currentlist != null && currentlist.size() > 0) {
                        llOther.setVisibility(View.VISIBLE);
                        if (adapterOther.isFooterViewEnable()
                                && listOther.size() > 0) {
                            listOther.remove(listOther.get(listOther.size() - 1));
                        }
                        // Same ten-item rule as the free list. For example, 4 items are added one
                        // by one with nulls skipped and no footer, while 10 items get a trailing
                        // null and the footer enabled.
                        if (currentlist.size() < 10) {
                            for (int i = 0; i < currentlist.size(); i++) {
                                OtherInfoBean otherInfoBean = currentlist.get(i);
                                if (otherInfoBean != null) {
                                    listOther.add(otherInfoBean);
                                }
                            }
                            adapterOther.setFootreViewEnable(false);
                            adapterOther.setFooterViewStatus(FooterView.HIDE);
                            adapterOther.notifyDataSetChanged();
                        } else {
                            listOther.addAll(currentlist);
                            listOther.add(null);
                            adapterOther.setFootreViewEnable(true);
                            adapterOther.notifyDataSetChanged();
                        }
                    } else {
                        llOther.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("msg", otherBean.getMsg());
                    adapterOther.setFooterViewStatus(FooterView.BADNETWORK);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("response", ex.toString());
                pbOther.setVisibility(View.GONE);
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

	/**
	 * 服务端获取新款
	 */
	private void sendNewList() {
        // Loads new goods through ProductParser. The short-page branch adds items with addAll, so
        // nothing is filtered. An empty or missing list hides the whole new-goods section llNew.
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/newGoodApp/loadNewGoodsByBrandId");
        // 设置参数
        params.addBodyParameter("brandId", brandId + "");
        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                if (pbNewBuy.getVisibility() == View.VISIBLE) {
                    pbNewBuy.setVisibility(View.GONE);
                    gvNewBuy.setVisibility(View.VISIBLE);
                }
                List<ProductInfo> currentlist = ProductParser
                        .resolveBeanList(result);
                if (currentlist != null && currentlist.size() > 0) {
                    if (adapterNewBuy.isFooterViewEnable()
                            && listNewBuy.size() > 0) {
                        listNewBuy.remove(listNewBuy
                                .get(listNewBuy.size() - 1));
                    }
                    if (currentlist.size() < 10) {
                        listNewBuy.addAll(currentlist);
                        adapterNewBuy.setFootreViewEnable(false);
                        adapterNewBuy.setFooterViewStatus(FooterView.HIDE);
                        adapterNewBuy.notifyDataSetChanged();
                    } else {
                        listNewBuy.addAll(currentlist);
                        listNewBuy.add(null);
                        adapterNewBuy.setFootreViewEnable(true);
                        adapterNewBuy.notifyDataSetChanged();
                    }
                } else {
                    llNew.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the grid is still revealed, so the footer can show the network
                // status.
                if (pbNewBuy.getVisibility() == View.VISIBLE) {
                    pbNewBuy.setVisibility(View.GONE);
                    gvNewBuy.setVisibility(View.VISIBLE);
                }
                adapterNewBuy.setFooterViewStatus(FooterView.BADNETWORK);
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

	/**
	 * Toggles following this brand. The request sends typeCode 1, the brand id and the user id.
	 * The follow direction comes from the locally held flag, not from the reply.
	 */
	private void sendAttent() {
		// A user without an id gets a toast, and no loading dialog or request.
		if (StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId())) {
			toast("您还没有登录。");
			return;
		}
		showLoadingDialog();
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/freeApp/saveAttention");
        // 设置参数
        params.addBodyParameter("typeCode", 1 + "");
        params.addBodyParameter("id", brandId + "");
        params.addBodyParameter("userId", MyApplication.userBean.getUser().getUserId());

        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Only a "success" reply flips the follow state; a refusal shows its message.
                if (!succeeded(result)) return;
                int attentionCount;
                // Flips the local state. With isAttention "0" and count "25" the result is "1" and
                // 26; with "1" and "25" it is "0" and 24. The count text must parse as an integer.
                if ("0".equals(brandInfo.getIsAttention())) {
                    brandInfo.setIsAttention("1");
                    attentionCount = Integer.parseInt(brandInfo.getAttentionCount()) + 1;
                    ivAttent.setImageResource(R.drawable.ico_attent_yes);
                } else {
                    brandInfo.setIsAttention("0");
                    attentionCount = Integer.parseInt(brandInfo.getAttentionCount()) - 1;
                    ivAttent.setImageResource(R.drawable.ico_attent_no);
                }
                brandInfo.setAttentionCount("" + attentionCount);

                // Redraws the same follow and join line that showBrandView wrote, now with the new
                // count.
                tvAttentReceive.setText("关注 "
                        + brandInfo.getAttentionCount()
                        + "    参与 "
                        + brandInfo.getReceiveCount());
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

	/**
	 * 服务端获取卡券
	 */
	private void sendCouponList() {
		// Loads the brand's coupons through CouponParser into listCoupon, with the same ten-item
		// paging rule as new goods. No coupons hides the llCoupon row, together with its link to
		// the full coupon page.
		String urlStr = Constants.WEBSITE2 + "/newGoodApp/loadCouponByBrandId";
        // 创建Xutils RequestParams对象
        RequestParams params = new RequestParams(urlStr);
		// 设置参数
		params.addBodyParameter("brandId", brandId + "");
		x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (pbCoupon.getVisibility() == View.VISIBLE) {
                    pbCoupon.setVisibility(View.GONE);
                    gvCoupon.setVisibility(View.VISIBLE);
                }
                List<CouponInfo> currentlist = CouponParser.resolveBeanList(result);
                if (currentlist != null && currentlist.size() > 0) {
                    if (adapterCoupon.isFooterViewEnable()
                            && listCoupon.size() > 0) {
                        listCoupon
                                .remove(listCoupon.get(listCoupon.size() - 1));
                    }
                    if (currentlist.size() < 10) {
                        listCoupon.addAll(currentlist);
                        adapterCoupon.setFootreViewEnable(false);
                        adapterCoupon.setFooterViewStatus(FooterView.HIDE);
                        adapterCoupon.notifyDataSetChanged();
                    } else {
                        listCoupon.addAll(currentlist);
                        listCoupon.add(null);
                        adapterCoupon.setFootreViewEnable(true);
                        adapterCoupon.notifyDataSetChanged();
                    }
                } else {
                    llCoupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (pbCoupon.getVisibility() == View.VISIBLE) {
                    pbCoupon.setVisibility(View.GONE);
                    gvCoupon.setVisibility(View.VISIBLE);
                }
                adapterCoupon.setFooterViewStatus(FooterView.BADNETWORK);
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

	/**
	 * Claims one coupon for the logged-in user, then reports the outcome in the prompt dialog. A
	 * success reply is parsed again by CouponParser.resolveBean to name the coupon; a refusal
	 * shows the server's msg.
	 */
	private void sendSaveCoupon(String couponId) {
		if (StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId())) {
			toast("您还没有登录。");
			return;
		}
		showLoadingDialog();
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/couponApp/saveCoupon");
        // 设置参数
        params.addQueryStringParameter("couponId", couponId);
        params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());

        x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String result2 = jsonObject.getString("result");
                    if (result2.equals("success")) {
                        coupon = CouponParser.resolveBean(result);
                        dialog_title = "领取成功";
                        dialog_message = "您获取1张"
                                + coupon.getCouponName();
                        // For type "1" the message gains the par value and the discount-coupon
                        // sentence, so par 8 reads as an 8 discount coupon after the coupon name.
                        // Other types end right after the name.
                        if ("1".equals(coupon.getTypeCode())) {
                            dialog_message += coupon.getPar()
                                    + "折折扣券，\n请在成功核销后再次领取新折扣券。";
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        dialog_title = "领取无效";
                        dialog_message = msg;
                    }
                    // Shown for both success and refusal; only a JSON error skips the dialog.
                    show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                // Only the title is set here. The message keeps its current value, which is empty
                // before any claim has answered.
                dialog_title = "领取失败";
                show();
                Log.e("ex", ex.toString());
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

	/**
	 * Fills the header from a loaded brand: names, description, the follow and join counts, the ad
	 * image and the follow icon. Picasso loads the ad, with the loading drawable as both
	 * placeholder and error image; an empty address shows that drawable directly.
	 */
	private void showBrandView(BrandInfo bean) {
		tvTitle.setText(bean.getBrandName());
		tvBrandName.setText(bean.getBrandName());
		tvBrandDescribe.setText(bean.getBrandDescribe());
		tvAttentReceive.setText("关注 " + bean.getAttentionCount() + "    参与 "
				+ bean.getReceiveCount());
		if (!StringUtils.isNullOrEmpty(bean.getBrandAd())) {
			Picasso.with(this).load(bean.getBrandAd())
					.error(R.drawable.loading)
					.placeholder(R.drawable.loading).into(ivImg);
		} else {
			ivImg.setImageResource(R.drawable.loading);
		}
		// Any isAttention other than "0", including null, draws the followed icon.
		if ("0".equals(bean.getIsAttention())) {
			ivAttent.setImageResource(R.drawable.ico_attent_no);
		} else {
			ivAttent.setImageResource(R.drawable.ico_attent_yes);
		}
		// Walks the guide list and compares each entry's name with three fixed mall names. A match
		// makes that icon visible and stores "name,link" as its tag. Unmatched names are ignored,
		// and a later entry with the same name overwrites the earlier tag.
		if (bean.getGuidelist() != null && bean.getGuidelist().size() > 0) {
			for (int i = 0; i < bean.getGuidelist().size(); i++) {
				if ("官方商城".equals(bean.getGuidelist().get(i)
						.getName())) {
					ivSite.setVisibility(View.VISIBLE);
					ivSite.setTag(bean.getGuidelist().get(i)
							.getName()
							+ ","
							+ bean.getGuidelist().get(i).getLinkSrc());
				} else if ("天猫商城".equals(bean.getGuidelist().get(i)
						.getName())) {
					ivTm.setVisibility(View.VISIBLE);
					ivTm.setTag(bean.getGuidelist().get(i)
							.getName()
							+ ","
							+ bean.getGuidelist().get(i).getLinkSrc());
				} else if ("京东商城".equals(bean.getGuidelist().get(i)
						.getName())) {
					ivJd.setVisibility(View.VISIBLE);
					ivJd.setTag(bean.getGuidelist().get(i)
							.getName()
							+ ","
							+ bean.getGuidelist().get(i).getLinkSrc());
				}
			}
		}
	}

	/**
	 * Back closes this page with no further steps.
	 */
	@Override
	protected void backPressed() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on a brand coupon claims it (what 180, arg2 its type, obj its id).
		CouponInfo c = (CouponInfo) parent.getAdapter().getItem(position);
		// Routing through mHandler stores the type in currentCouponTypeCode before sendSaveCoupon
		// runs. The type code must be numeric text, or parseInt throws.
		if (c != null) mHandler.obtainMessage(180, 0, Integer.parseInt(c.getTypeCode()), "" + c.getCouponId()).sendToTarget();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Share, follow and the mall icons all need brandInfo, so until then only the back button
		// responds.
		if (brandInfo == null && v.getId() != R.id.ivLeft) return; // findBrand has not answered yet
		switch (v.getId()) {
		case R.id.ivLeft:
			backPressed();
			break;
		case R.id.ivShare:
			// The share sheet offers four targets. It links to the brand story page built from
			// brandId, the same path the story row builds from the loaded brand's id.
			new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
					.withText(brandInfo.getBrandDescribe()).withTitle(brandInfo.getBrandName())
					.withTargetUrl(Constants.WEIXINSITE + String.format(Constants.BRANDSTORY, "" + brandId)).open();
			break;
		case R.id.ivAttent:
			// A logged-out user is sent to the login page instead of to the follow request.
			if (!StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserId())) {
				sendAttent();
			} else {
				i = new Intent(activity, LoginActivity.class);
				startActivity(i);
			}
			break;
		case R.id.ivSite:
		case R.id.ivTm:
		case R.id.ivJd:
			// Tags are set only by showBrandView, so an icon without a matching guide entry has
			// none and the click does nothing. The text before the comma becomes the title and the
			// text after it the link.
			String info = (String) v.getTag();
			if (!StringUtils.isNullOrEmpty(info) && info.contains(",")) {
				i = new Intent(activity, AboutUsActivity.class);
				i.putExtra("title", info.split(",")[0]);
				i.putExtra("linkSrc", info.split(",")[1]);
				startActivity(i);
			}
			break;
		}
	}
	
	/**
	 * Closes the dialog created by the most recent show().
	 */
	public void dismiss() {
		dialogPrompt.dismiss();
	}

	/**
	 * Each call builds a new dialog from the current title and message, so both must be set before
	 * calling.
	 */
	public void show() {
		showPrompt();
		dialogPrompt.show();
	}

	/**
	 * Builds the claim prompt full-width, with no decor padding, closable by tapping outside. Its
	 * first button closes it and opens the coupon list chosen by currentCouponTypeCode; the second
	 * only closes it.
	 */
	public void showPrompt() {
		dialogPrompt = new DialogPrompt(activity, R.style.dialog);
		Window win = dialogPrompt.getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialogPrompt.setCanceledOnTouchOutside(true);
		dialogPrompt.setInfo(dialog_title, dialog_message, "卡券中心", "继续活动");
		dialogPrompt.setCancelOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogPrompt.dismiss();
				Intent intent;
				if (1 == currentCouponTypeCode) {
					intent = new Intent(activity, CouponZheActivity.class);// 商品折扣券
					startActivity(intent);
				} else if (2 == currentCouponTypeCode) {
					intent = new Intent(activity, CouponKuaiActivity.class);
					startActivity(intent);
				} else if (3 == currentCouponTypeCode) {
					intent = new Intent(activity, CouponCoolActivity.class);
					startActivity(intent);
				}
			}
		});
		dialogPrompt.setSureOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogPrompt.dismiss();
			}
		});
	}

	/**
	 * Handles message 180 from coupon taps: stores arg2 as the current coupon type, then claims
	 * the coupon whose id arrives in obj. Other codes only reach the default handling.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 180:// 领取
				currentCouponTypeCode = msg.arg2;
				sendSaveCoupon((String) msg.obj);
				break;
			}
			super.handleMessage(msg);
		};
		
	};
}
