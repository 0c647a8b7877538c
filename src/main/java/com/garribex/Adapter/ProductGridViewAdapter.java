/*
 * Binds ProductInfo items to grid cells. Each cell shows name, completion percent, a progress bar,
 * a type badge, and a button that opens a detail screen chosen by type code. With footer mode on,
 * the last position is drawn by a single shared FooterView whose clicks go to the listener set
 * through setOnFooterViewClickListener. When status is 4, cells switch to an announcement layout:
 * items with time left run a per-cell CoolDown countdown and the rest show winner details. Each
 * holder keeps its countdown so a recycled cell cancels the old one before binding again.
 */
package com.garribex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.utils.DateHelpUtils;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.activity.FreeDetailActivity;
import com.garribex.activity.NewBuyDetailActivity;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.ProductInfo;
import com.garribex.view.FooterView;
import com.garribex.view.MySeekBar;
import com.squareup.picasso.Picasso;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private MyApplication application;

    private DisplayMetrics dm;
    private List<ProductInfo> list = new ArrayList<ProductInfo>();
    Map<Integer,Bitmap> bitMapList;
    private FooterView footerView;
    private boolean footerViewEnable = false;

    Map<Integer, SoftReference<Bitmap>> imageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    SoftReference<Bitmap> defaultCoverCache = null;
    SoftReference<Bitmap> defaultHeadCache = null;
    /**
     * Holds the holder of the cell currently being bound; each getView call overwrites it.
     */
    ViewHolder viewHolder=null;
    private Boolean isShowType = true;//是否显示面板左上角的“领”字
    /**
     * getView tests only for the value 4; any other value shows the progress layout.
     */
    private int status = 0;//历史揭晓状态
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * When footer mode is on, the Context must be an Activity, because getView casts it to read
     * the display width.
     */
    public ProductGridViewAdapter(Context c, Boolean isShowType) {
        context = c;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dm = context.getResources().getDisplayMetrics();
        drawableFree = R.drawable.btnbgfree;
        drawableNewBuy = R.drawable.btnbgnewbuy;
        this.isShowType = isShowType;
    }

    /**
     * The caller's list itself is kept and no redraw is requested here.
     */
    public void setList(List<ProductInfo> list) {
        this.list = list;
        bitMapList=new HashMap<Integer, Bitmap>();
    }

    public boolean isFooterViewEnable() {
        return footerViewEnable;
    }

    public void setFootreViewEnable(boolean enable) {
        footerViewEnable = enable;
    }


    private View.OnClickListener footerViewClickListener;

    public void setOnFooterViewClickListener(View.OnClickListener l) {
        footerViewClickListener = l;
    }

    /**
     * Gives the footer the full display width in pixels so it spans the whole row.
     */
    private int getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getWidth();

    }
    private String footerviewItem;
    @Override
    public View getView(final int i, View view, ViewGroup parent) {

        // With footer mode on, the last position draws the footer instead of a product; with 21
        // items, position 20 is the footer and that item's data is never shown.
        if (footerViewEnable && i == list.size() - 1) {
            // The footer is created once and reused. Its click handler reads
            // footerViewClickListener at click time, so a listener set later still takes effect.
            if (footerView == null) {
                footerView = new FooterView(parent.getContext());

                AbsListView.LayoutParams pl = new AbsListView.LayoutParams(getDisplayWidth((Activity) context), AbsListView.LayoutParams.WRAP_CONTENT);

                footerView.setLayoutParams(pl);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footerViewClickListener != null) {
                            footerViewClickListener.onClick(v);
                        }
                    }
                });
            }
            // The footer's status is reset to MORE each time it is drawn.
            setFooterViewStatus(FooterView.MORE);
            return footerView;
        } else {
            // A recycled footer has no holder tag, so it is never rebound as a product; a fresh
            // cell is inflated instead.
            if (view == null || (view != null && view == footerView)) {
                view = mInflater.inflate(R.layout.griditem_product, null);
                viewHolder=new ViewHolder();

                viewHolder.tvDuValue = (TextView) view.findViewById(R.id.tvDuValue);
                viewHolder.tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
                viewHolder.iv=(ImageView)view.findViewById(R.id.iv);
                viewHolder.sb=(MySeekBar)view.findViewById(R.id.sb);
                viewHolder.btn=(Button)view.findViewById(R.id.btn);
                viewHolder.tvProductType=(TextView)view.findViewById(R.id.tvProductType);
                viewHolder.tvDu=(TextView)view.findViewById(R.id.tvDu);
                viewHolder.llWinner=(LinearLayout)view.findViewById(R.id.llWinner);
                viewHolder.tvWinnerName=(TextView)view.findViewById(R.id.tvWinnerName);
                viewHolder.tvWinnerID =(TextView)view.findViewById(R.id.tvWinnerID);
                viewHolder.tvThisTotal=(TextView)view.findViewById(R.id.tvThisTotal);
                viewHolder.tvThisResultTime=(TextView)view.findViewById(R.id.tvThisResultTime);
                viewHolder.tvJiJiang=(TextView)view.findViewById(R.id.tvJiJiang);
                viewHolder.tvDaoJiShi=(TextView)view.findViewById(R.id.tvDaoJiShi);
              //揭晓倒计时
                viewHolder.tvday=(TextView)view.findViewById(R.id.tvday);
                viewHolder.tvhour=(TextView)view.findViewById(R.id.tvhour);
                viewHolder.tvminute=(TextView)view.findViewById(R.id.tvminute);
                viewHolder.tvsecond=(TextView)view.findViewById(R.id.tvsecond);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (i<=list.size()) {

                viewHolder.tvDuValue.setText(list.get(i).getCompPercent() + "%");
                viewHolder.tvGoodsName.setText(list.get(i).getGoodsName());
                // The percent is text, parsed as a double and truncated, so "87.6" sets progress
                // 87; non-numeric text throws NumberFormatException.
                viewHolder.sb.setProgress((int) Double.parseDouble(list.get(i).getCompPercent()));
                // Type "1" and type "2" each set the badge text, the progress label and the badge
                // background.
                if ("1".equals(list.get(i).getTypeCode())) {
                    viewHolder.tvProductType.setText("领");
                    viewHolder.tvDu.setText("领取进度");
                    viewHolder.tvProductType.setBackgroundResource(drawableFree);
                }else if ("2".equals(list.get(i).getTypeCode())) {
                    viewHolder.tvProductType.setText("淘");
                    viewHolder.tvDu.setText("开奖进度");
                    viewHolder.tvProductType.setBackgroundResource(drawableNewBuy);
                }
                
                // isShowType controls the badge's visibility whatever the type.
                if (isShowType) {
                    viewHolder.tvProductType.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tvProductType.setVisibility(View.GONE);
                }
                
                if (!StringUtils.isNullOrEmpty(list.get(i).getGoodsSrc())) {
                    Picasso.with(context).load(list.get(i).getGoodsSrc()).error(R.drawable.none).placeholder(R.drawable.none).into(viewHolder.iv);
                } else {
                    // Cancelling any pending load for this recycled view keeps it from later
                    // overwriting the placeholder.
                    Picasso.with(context).cancelRequest(viewHolder.iv);
                    viewHolder.iv.setImageResource(R.drawable.none);
                }
                // Status 4 hides the progress widgets and the button and shows the winner panel.
                if (status == 4) {
                    viewHolder.llWinner.setVisibility(View.VISIBLE);
                    viewHolder.tvDu.setVisibility(View.GONE);
                    viewHolder.tvDuValue.setVisibility(View.GONE);
                    viewHolder.sb.setVisibility(View.GONE);
                    viewHolder.btn.setVisibility(View.GONE);

                    //判断倒计时时间
                int timedown=Integer.parseInt(list.get(i).getAnnounceTimeCount());
                // A recycled cell's earlier countdown stops, so it writes no stale time here.
                if (viewHolder.coolDown != null) {
                    viewHolder.coolDown.cancel();
                }
                // With time left, the countdown labels show and the winner details hide; at zero
                // or below the order is reversed and the results are written out.
                if (timedown > 0) {
                	viewHolder.tvJiJiang.setVisibility(View.VISIBLE);
                	viewHolder.tvDaoJiShi.setVisibility(View.VISIBLE);
                	viewHolder.tvThisResultTime.setVisibility(View.GONE);
                	viewHolder.tvWinnerName.setVisibility(View.GONE);
                	viewHolder.tvWinnerID.setVisibility(View.GONE);
                	viewHolder.tvThisTotal.setVisibility(View.GONE);
                	
                	CoolDown coolDown=new CoolDown(timedown*1000, 1000);
                	// Storing the timer in the holder lets the next binding of this cell cancel it
                	// before it writes to reused views.
                	viewHolder.coolDown = coolDown;
                	coolDown.setTv(viewHolder.tvDaoJiShi,viewHolder.tvday,viewHolder.tvhour,viewHolder.tvminute,viewHolder.tvsecond);
                	coolDown.start();

                	}else {
                		viewHolder.tvThisResultTime.setText("揭晓时间："+ DateHelpUtils.formatDate(list.get(i).getAnnounceTime()));
                		viewHolder.tvWinnerName.setText("获奖者： "+list.get(i).getNickName());
                		viewHolder.tvWinnerID.setText("参与人次："+list.get(i).getLootCount() +"人次");
                		viewHolder.tvThisTotal.setText("幸运号码："+list.get(i).getWinningNum());
                		viewHolder.tvThisResultTime.setVisibility(View.VISIBLE);
                		viewHolder.tvWinnerName.setVisibility(View.VISIBLE);
                		viewHolder.tvWinnerID.setVisibility(View.VISIBLE);
                		viewHolder.tvThisTotal.setVisibility(View.VISIBLE);
                		
                    	 viewHolder.tvJiJiang.setVisibility(View.GONE);
                         viewHolder.tvDaoJiShi.setVisibility(View.GONE);
                	}
               }
               else {
                    // Outside status 4, the views hidden by that branch are shown again, since a
                    // recycled cell may have been bound while status was 4.
                    viewHolder.llWinner.setVisibility(View.GONE);
                    viewHolder.tvDu.setVisibility(View.VISIBLE);
                    viewHolder.tvDuValue.setVisibility(View.VISIBLE);
                    viewHolder.sb.setVisibility(View.VISIBLE);
                    viewHolder.btn.setVisibility(View.VISIBLE);
               }

                // Each bind installs a new listener holding that bind's position. Type "1" opens
                // FreeDetailActivity with goodsId as returned, and type "2" opens
                // NewBuyDetailActivity with goodsId turned into a String.
                viewHolder.btn.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        Intent intent=null;
                        if("1".equals(list.get(i).getTypeCode())) {
                            intent=new Intent(context, FreeDetailActivity.class);
                            intent.putExtra("goodsId", list.get(i).getGoodsId());
                        }else if("2".equals(list.get(i).getTypeCode())) {
                            intent=new Intent(context, NewBuyDetailActivity.class);
                            intent.putExtra("goodsId",list.get(i).getGoodsId()+"");
                        }
                    context.startActivity(intent);
                    }
                });
            }
        }
        return view;
    }
    /**
     * Badge background resources, set once in the constructor.
     */
    int drawableFree,drawableNewBuy;

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * Does nothing until the footer has been created by a first footer draw.
     */
    public void setFooterViewStatus(int status) {
        if (footerView != null) {
            footerView.setStatus(status);
        }
    }

    @Override
    public int getCount() {
        // The count includes the position that draws the footer when footer mode is on.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A CountDownTimer subclass that writes the remaining time into one cell's views. setTv must
     * run before start, because onTick and onFinish write to the views it stores.
     */
    class CoolDown extends CountDownTimer
    {
        private TextView tvDaoJiShi;
        private TextView tvday;
        private TextView tvhour;
        private TextView tvminute;
        private TextView tvsecond;

        public CoolDown(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }
        public void setTv(TextView daoJiShi,TextView day,TextView hour,TextView minute,TextView second)
        {
            tvDaoJiShi = daoJiShi;
            tvday=day;
            tvhour = hour;
            tvminute = minute;
            tvsecond = second;
        }

        @Override
        public void onFinish()
        {
            // On finish the label changes, and the hour, minute and second views are emptied.
            tvDaoJiShi.setText("已揭晓");
            tvhour.setText("");
            tvminute.setText("");
            tvsecond.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Passes whole seconds left, so 90500 ms becomes 90, to StringUtils.secToTime along
            // with the four time views.
            StringUtils.secToTime(millisUntilFinished/1000,tvday,tvhour,tvminute,tvsecond);
        }
    }

    /**
     * One holder is created per inflated product cell and attached as its tag. coolDown is that
     * cell's most recent countdown, or null if it never ran one.
     */
    private class ViewHolder{
        private TextView tvDuValue;
        private TextView tvGoodsName ;
        private ImageView iv;
        private MySeekBar sb;
        private Button btn;
        private TextView tvProductType;
        private TextView tvDu;
        private LinearLayout llWinner;
        private TextView tvWinnerName ;
        private TextView tvWinnerID ;
        private TextView tvThisTotal;
        private TextView tvThisResultTime;
        private TextView tvJiJiang;
        private TextView tvDaoJiShi;
        private TextView tvday;
        private TextView tvhour;
        private TextView tvminute;
        private TextView tvsecond;
        private CoolDown coolDown;
    }

}
