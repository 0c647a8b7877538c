/*
 * Shows a vertical list of free products for the statusCode argument, fetched ten per page. The
 * first request is posted 500 ms after the view is built and is held back while the page is
 * hidden. Results are appended to list, and the adapter, given that list once, is notified after
 * each change. A full page ends with a null footer entry; tapping it advances pageNo and fetches
 * the next page, while tapping a product opens its detail. A failed or non-success response steps
 * pageNo back.
 */
package com.garribex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garribex.Adapter.ProductListViewAdapter2;
import com.garribex.R;
import com.garribex.activity.FreeDetailActivity;
import com.garribex.application.Constants;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.ProductInfoFreeBean;
import com.garribex.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FreePageFragment extends Fragment {

    private RecyclerView gv;
    /**
     * Rows in display order; after a full page the last entry is null and stands for the footer.
     */
    private ArrayList<ProductInfo> list;
    private int statusCode;
    private ProductListViewAdapter2 gvAdapter;
    private RelativeLayout pbStory;
    private List<ProductInfo> currentlist;
    /**
     * Starts at 1 here and is reset to 1 for each new view.
     */
    private int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list=new ArrayList<>();
        gvAdapter=new ProductListViewAdapter2(getActivity());
        // Later pages are added to this same list and followed by notifyDataSetChanged rather than
        // a new setList.
        gvAdapter.setList(list);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_free_page, container, false);
        // A re-created view loads again from the first page, so the rows kept from before go.
        list.clear();
        pageNo = 1;
        // Bundle.getInt gives 0 when the key is absent, so a missing argument asks for statusCode
        // 0.
        statusCode = getArguments().getInt("statusCode");
        gv=(RecyclerView) view.findViewById(R.id.gv);

        gv.setLayoutManager(new LinearLayoutManager(getActivity()));
        gv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        pbStory=(RelativeLayout) view.findViewById(R.id.pbStory);

        gv.setAdapter(gvAdapter);

      gvAdapter.setOnItemClickLitener(new ProductListViewAdapter2.OnItemClickLitener() {
          @Override
          public void onItemClick(View view, int position) {
              // The position indexes list directly, and list can hold a trailing null entry: the
              // footer, whose tap loads the next page.
              ProductInfo bean=list.get(position);
              if(bean!=null){
                  Intent i=new Intent(getActivity(), FreeDetailActivity.class);
                  i.putExtra("goodsId",bean.getGoodsId());
                  startActivity(i);
              }else{
                  // Footer tap: asks for the page after the last loaded one; onSuccess removes
                  // this footer before appending.
                  pageNo++;
                  sendProductFreeList();
              }
          }

          @Override
          public void onItemLongClick(View view, int position) {

          }
      });

        // Delays the first request by 500 ms, posted on loadHandler.
        isLoadPending = true;
        loadHandler.postDelayed(LOAD_DATA, 500);
        return view;
    }
    private Handler loadHandler = new Handler();


    private Handler mHandler = new Handler();
    /**
     * True from posting the first load until LOAD_DATA runs; tells setUserVisibleHint whether a
     * held-back load must be posted again.
     */
    private boolean isLoadPending = false;

    private Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            // Cleared before sending so later visibility changes do not post the load a second
            // time.
            isLoadPending = false;
            sendProductFreeList();


        }
    };


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A first load not yet run when the page is hidden waits until the page shows again.
        if (!isVisibleToUser) {
            loadHandler.removeCallbacks(LOAD_DATA);
        } else if (isLoadPending) {
            // Removing first keeps only one queued load and restarts the full 500 ms wait.
            loadHandler.removeCallbacks(LOAD_DATA);
            loadHandler.postDelayed(LOAD_DATA, 500);
        }
    }

    private void sendProductFreeList() {
        RequestParams params = new RequestParams(Constants.WEBSITE2+"/freeApp/loadFreeGoodsPage");
        // Ten per page; the full-page check in onSuccess uses the same 10.
        params.addBodyParameter("pageSize",10+"");
        params.addBodyParameter("pageNum",pageNo+"");
        params.addBodyParameter("statusCode",statusCode+"");

        x.http().get(params,new Callback.CommonCallback<String>() {
          @Override
          public void onSuccess(String response) {
              Log.e("response",response);
              Gson gson = new Gson();
              ProductInfoFreeBean productInfoFreeBean = gson.fromJson(response, ProductInfoFreeBean.class);
              // The spinner is visible only until the first response, and hiding it also reveals
              // the list.
              if(pbStory.getVisibility()==View.VISIBLE){
                  pbStory.setVisibility(View.GONE);
                  gv.setVisibility(View.VISIBLE);
              }
              if(productInfoFreeBean.getResult().equals("success")){
                  currentlist=productInfoFreeBean.getPage().getResultList();
                  if(currentlist!=null){
                      // Drops the old footer so the new rows follow the last real product.
                      if(list.size()>0&&list.get(list.size()-1)==null){
                          list.remove(list.size()-1);
                      }
                      // Fewer than 10 rows is taken as the last page, so no footer is added and no
                      // further page can be asked for. For example, pages of 10 then 3 leave 13
                      // products and no footer.
                      if(currentlist.size()<10){
                          list.addAll(currentlist);
                          gvAdapter.notifyDataSetChanged();
                      }else{
                          list.addAll(currentlist);
                          list.add(null);
                          gvAdapter.notifyDataSetChanged();
                      }
                  }
              }else{
                  Log.e("msg",productInfoFreeBean.getMsg());
                  // Undoes the increment made by the footer tap, so the next tap asks for the same
                  // page.
                  pageNo--;
              }
          }

          @Override
          public void onError(Throwable ex, boolean isOnCallback) {
              Log.e("response",ex.toString());
              // As on a non-success result: the list is shown and the same page is asked next time.
              pbStory.setVisibility(View.GONE);
              gv.setVisibility(View.VISIBLE);
              pageNo--;
          }

          @Override
          public void onCancelled(Callback.CancelledException cex) {
              Toast.makeText(x.app(),"cancelled", Toast.LENGTH_LONG).show();
          }

          @Override
          public void onFinished() {

          }
      });
    }
}
