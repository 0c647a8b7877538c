/*
 * Builds a modal prompt from the dialog_layout view with a title, a description and two buttons,
 * and shows it with a scale-in animation. Callers construct it with an Activity context,
 * optionally call setInfo2 to supply the credit figures and the extra message, then call setInfo
 * to fill the texts and set the button listeners before showDialog. setInfo reads the state that
 * setInfo2 leaves in info2 and dialog_message2, so the order of those two calls matters whenever
 * the description holds the credit placeholders.
 */
package com.garribex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.model.entity.UseSeniorityBean;

public class DialogPrompt extends Dialog implements View.OnTouchListener {


    /**
     * Root of the inflated layout, kept so setAnimation can animate it after show().
     */
    private View view;
    private TextView alert_title;
    private TextView alert_desc;
    private Button sure;
    private Button cancel;


    private Context context;
    private LayoutInflater inflater;
    private Animation animation;
    private UseSeniorityBean info2;
    /**
     * Starts empty so setInfo can call contains on it and append it without a null check when
     * setInfo2 was never called.
     */
    private String dialog_message2 = "";
    private SpannableStringBuilder builder2;
    private SpannableStringBuilder builder;

    public DialogPrompt(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        // The context is cast to Activity to reach its inflater, so passing any other Context
        // throws a ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();

        // Inflating in the constructor means the views exist before any setter runs; setInfo and
        // the listener setters rely on that.
        initView();

    }

    private void initView() {
        view = inflater.inflate(R.layout.dialog_layout, null);

        alert_title = (TextView) view.findViewById(R.id.alert_title);
        alert_desc = (TextView) view.findViewById(R.id.alert_desc);
        sure = (Button) view.findViewById(R.id.sure);
        cancel = (Button) view.findViewById(R.id.cancel);

        setContentView(view);
        //设置点击dialog外围不消失
        setCanceledOnTouchOutside(false);
        // With the line above, neither an outside tap nor the back key closes the dialog, so the
        // button listeners have to dismiss it.
        setCancelable(false);
    }


    /**
     * Called before setInfo by the prompts whose text holds the credit placeholders; the others
     * leave the second message empty.
     */
    public void setInfo2(UseSeniorityBean info2, String dialog_message2) {
        this.info2 = info2;
        this.dialog_message2 = dialog_message2;
    }




    public void setInfo(String alert_title, String alert_desc, String btncancel, String btnsure) {

        this.alert_title.setText(alert_title);

        // Placeholder path: each token is replaced by the figure from info2, which must already be
        // set here or getUserCredit throws a NullPointerException.
        if(alert_desc.contains("userCredit") || alert_desc.contains("goodsCredit")){
            String descText = alert_desc.replace("userCredit", "" + info2.getUserCredit()).replace("goodsCredit", "" + info2.getGoodsCredit());
            String userCredit = info2.getUserCredit()+"";
            int userCreditlength = userCredit.length();
            String goodsCredit = info2.getGoodsCredit()+"";
            int goodsCreditlength = goodsCredit.length();
            builder = new SpannableStringBuilder(descText);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
            // Red spans sit at fixed offsets in the substituted text: the user credit from offset
            // 6, the goods credit starting 14 characters after the end of the first figure. For
            // example, user credit 85 and goods credit 120 colour [6,8) and [22,25).
            builder.setSpan(redSpan, 6, 6+userCreditlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(redSpan2, 6+14+userCreditlength, 6+14+userCreditlength+goodsCreditlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only when the second message holds this exact sentence does it get its own red span
            // at [25,31); appending the builder keeps that span, shifted by the length of the
            // credit text.
            if(dialog_message2.contains("不想让您抱憾的小领赠送您一张商家品牌优惠券,记得到【卡券中心】查收")){
                builder2 = new SpannableStringBuilder(dialog_message2);
                ForegroundColorSpan redSpan3 = new ForegroundColorSpan(Color.RED);
                builder2.setSpan(redSpan3, 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(builder2);
                this.alert_desc.setText(builder);
            }else{
                // Any other second message is appended uncoloured after the credit text.
                this.alert_desc.setText(builder.append(dialog_message2));
            }


        }else{

            // Without placeholders the text is built by string concatenation, so the result
            // carries no colour spans.
            if(dialog_message2.contains("不想让您抱憾的小领赠送您一张商家品牌优惠券,记得到【卡券中心】查收")){
                builder2 = new SpannableStringBuilder(dialog_message2);
                ForegroundColorSpan redSpan3 = new ForegroundColorSpan(Color.RED);
                builder2.setSpan(redSpan3, 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.alert_desc.setText(alert_desc + builder2.toString());
            }else{
                this.alert_desc.setText(alert_desc + dialog_message2);
            }

        }
        cancel.setText(btncancel);
        sure.setText(btnsure);

        // The title is only ever hidden here and never made visible again, so it stays hidden if a
        // later call passes a non-empty title.
        if (StringUtils.isNullOrEmpty(alert_title)){
            this.alert_title.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        show();
        // The animation starts after show() so the content view is attached when it runs.
        setAnimation();
    }

    public void setSureText(String sureText) {
        sure.setText(sureText);
    }

    public void setSureOnClickListener(View.OnClickListener onClickListener) {
        sure.setOnClickListener(onClickListener);
    }

    public void setCancelOnClickListener(View.OnClickListener onClickListener) {
        cancel.setOnClickListener(onClickListener);
    }

    private void setAnimation() {
        // Scales from 30% to full size on both axes around the view's centre, the pivot being half
        // its own width and height.
        animation = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        // fillAfter keeps the final full-size state once the 400 ms run ends.
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unconsumed, so it passes on to normal handling.
        return false;
    }
}
