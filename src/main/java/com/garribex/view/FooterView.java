/*
 * Shows the list footer's state as a spinner plus text, switched by setStatus between hidden,
 * load-more, loading and network-error. The layout is inflated into the view itself. Taps on
 * either the text or the footer reach the single listener stored by setOnClickListener.
 */
package com.garribex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garribex.R;

/**
 * 用于列表上刷新下加载的脚布文件
 */
public class FooterView extends LinearLayout {
    /**
     * Holds the last value passed to setStatus, even one outside the four constants.
     */
    private int curStatus = 0;
    //隐藏状态
    public static final int HIDE = 0;
    //正常状态
    public static final int MORE = 1;
    //载入中状态
    public static final int LOADING = 2;
    //网络异常状态
    public static final int BADNETWORK = 3;

    private ProgressBar progressBar;
    private TextView textView;
    private OnClickListener clickListener;
    private Context mContext;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        //初始化脚布文件
        init();
    }

    public FooterView(Context context) {
        super(context);
        mContext = context;
        //初始化脚布文件
        init();
    }

    /**
     * Runs from both constructors, so the child views exist before any setStatus call. It ends in
     * MORE, and taps on the text do nothing until a listener is set.
     */
    private void init() {
        //加载布局文件
        LayoutInflater.from(mContext).inflate(R.layout.view_list_no_connect,this, true);
        progressBar = (ProgressBar) findViewById(R.id.footer_loading);
        textView = (TextView) findViewById(R.id.footview_text);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        setStatus(MORE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(clickListener);
    }

    /**
     * @param status 状态值看上面的几个常量值
     */
    public void setStatus(int status) {
        // Recorded before the switch, so an unknown status changes curStatus but leaves the
        // display as it was.
        curStatus = status;
        switch (status) {
            case HIDE:
                // Only the footer is hidden; the children keep whatever visibility an earlier
                // state gave them. Each visible state below sets both children explicitly.
                this.setVisibility(GONE);
                break;
            case MORE:
                progressBar.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                textView.setText("上拉加载更多");
                this.setVisibility(VISIBLE);
                break;
            case LOADING:
                progressBar.setVisibility(VISIBLE);
                textView.setVisibility(VISIBLE);
                textView.setText("载入中...");
                this.setVisibility(VISIBLE);
                break;
            case BADNETWORK:
                progressBar.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                textView.setText("网络连接有问题,请重试");
                this.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public int getStatus() {
        return curStatus;
    }
}
