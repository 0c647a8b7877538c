/*
 * Binds a list of order records to list rows through BaseAdapter. The adapter keeps its own list,
 * which setList fills or extends before asking the view to redraw. getView inflates a row only
 * when no recycled one is given, then writes period, name, totals and seek-bar progress. When the
 * status code is "2" it also shows the winner block and reveals the win marker if the winner is
 * the user held in MyApplication.userBean; for any other status the block is hidden.
 */
package com.garribex.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.library.utils.ViewHolder;
import com.garribex.R;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.OrderInfo;
import com.garribex.view.MySeekBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewBuyOrderListViewAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private MyApplication application;
	private List<OrderInfo> list;
	private LayoutInflater mInflater;
	ViewHolder viewHolder=null;
	ViewHolder holder=null;
    public NewBuyOrderListViewAdapter(Context c)
    {
        context=c;

        imageLoader=ImageLoader.getInstance();

        application= MyApplication.getInstance();

        // The adapter owns this list, and setList copies entries into it with addAll. Later
        // changes to a caller's list therefore don't reach the adapter until setList is called
        // again.
        list=new ArrayList<OrderInfo>();

        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<OrderInfo> list)
    {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * With loadMore true a page is appended, so 10 rows plus a page of 5 gives 15. With false the
	 * rows are replaced. Both paths notify the view.
	 */
	public void setList(List<OrderInfo> list,boolean loadMore){
        if(loadMore){
            this.list.addAll(list);
        }else{
            this.list.clear();
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids shift whenever rows are added before an item.
		return index;
	}

	 
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		 
		 if(view==null)
	        {
			 // A row is inflated only when none is recycled, so every field below must be written
			 // on every call to clear values left from an earlier row.
			 view = mInflater.inflate(R.layout.listitem_newbuyorder,null);
	        }

		ImageView iv = ViewHolder.get(view, R.id.iv) ;
		TextView tvPeriod = ViewHolder.get(view, R.id.tvPeriod) ;
		TextView tvGoodsName = ViewHolder.get(view, R.id.tvGoodsName) ;
        TextView tvTotal = ViewHolder.get(view, R.id.tvTotal) ;
        TextView tvHaving = ViewHolder.get(view, R.id.tvHaving) ;
        TextView tvNickName = ViewHolder.get(view, R.id.tvNickName);
        MySeekBar sb = ViewHolder.get(view, R.id.sb);
	    TextView tvSellNum = ViewHolder.get(view, R.id.tvSellNum);				    
	    TextView tvWinCode = ViewHolder.get(view, R.id.tvWinCode);
	    TextView tvAnnounceTime = ViewHolder.get(view, R.id.tvAnnounceTime);
	    ImageView ivWin = ViewHolder.get(view, R.id.ivWin) ;
	    RelativeLayout rl = ViewHolder.get(view, R.id.rl);
        
	    
	    tvPeriod.setText("第" + list.get(i).getPeriodsNum() + "期");
	    tvGoodsName.setText(list.get(i).getGoodsName());
	    tvTotal.setText("总需:" + list.get(i).getTotal() + "人次");
	    tvHaving.setText(Html.fromHtml("本期参与:<font color='red'>" + list.get(i).getLootCount() + "</font>人次"));
	    // The total arrives as text and is parsed into the bar's maximum; a non-numeric value
	    // throws NumberFormatException.
	    sb.setMax(Integer.parseInt(list.get(i).getTotal()));
	    sb.setProgress(list.get(i).getSellNum());
	    
	    // An image load starts only when a source is present.
	    if (!StringUtils.isNullOrEmpty(list.get(i).getGoodsSrc())) {
	    	imageLoader.displayImage(list.get(i).getGoodsSrc(), iv);
		} 
	    // Only status "2" shows the winner panel, and the else branch hides it again on recycled
	    // rows.
	    if ("2".equals(list.get(i).getStatusCode())) {
	    	rl.setVisibility(View.VISIBLE);
	    	tvWinCode.setText("幸运号码:" + list.get(i).getWinningNum());
	    	tvNickName.setText("获得者:" + list.get(i).getNickName());
	    	tvSellNum.setText("本期参与:" + list.get(i).getWinLootCount()+ "人次");
	    	
	    	
	    	tvAnnounceTime.setText("揭晓时间:" + list.get(i).getAnnounceTime());
	    	// Both branches set the marker's visibility so a reused row never keeps the previous
	    	// row's state.
	    	if (list.get(i).getWinningUserId().equals(MyApplication.userBean.getUser().getUserId())) {
	    		ivWin.setVisibility(View.VISIBLE);
			}else{
				ivWin.setVisibility(View.GONE);
			}
	    }else{
	    	rl.setVisibility(View.GONE);
	    }
	    
		return view;
	}
}
