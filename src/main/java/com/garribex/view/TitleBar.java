/*
 * Builds a title bar with a left slot, a title and a right slot from the page_header layout plus
 * custom XML attributes. The constructor inflates the layout, and init copies the attributes into
 * fields. onFinishInflate then runs initView, which looks up the children and applies those
 * fields. The public setters change text, icons, listeners and visibility afterwards and rely on
 * initView having found the children.
 */
package com.garribex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garribex.R;

/**
 * 编码范围【1】
 * <p>
 * 注意在相应的xml文件中添加命名空间，用户可以右键选择属性添加
 * xmlns:ctys="http://schemas.android.com/apk/res-auto"
 * <p>
 * 功能描述：自定义TitleBar View
 */
public class TitleBar extends LinearLayout {

    /**
     * 变量声明【2】9个
     */
    private Drawable leftBackground, leftDrawable, rightBackground, rightDrawable;
    /**
     * These values, with the drawables above, are read once in init and applied only in initView.
     * The later setters change the views directly without updating these fields.
     */
    private CharSequence titleText, rightText, leftText;
    /**
     * Sets the left slot's mode: 1 shows the text button, 2 shows the image. Any other value,
     * including the default 0, leaves the inflated visibilities untouched.
     */
    private int showLeft;
    private int showRight;

    /**
     * Container views for the two slots; initView makes a slot visible only when its mode is 1 or
     * 2.
     */
    private View llBarBack;
    private View llBarHome;

    private Button btnLeft, btnRight;
    private ImageView ivLeft, ivRight;
    private TextView barTitle;

    private View.OnClickListener barBackListener;
    private View.OnClickListener barHomeListener;

    /**
     * 构造方法【3】
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 将创建出的View添加到该LinearLayout中
        LayoutInflater.from(context).inflate(R.layout.page_header, this, true);
        // Runs after inflation, so the children exist, but it only reads attributes; the views are
        // filled later in onFinishInflate.
        init(context, attrs);
    }

    public TitleBar(Context context) {
        // Passes null attributes, so all attribute fields take their defaults. The child lookup in
        // initView runs from onFinishInflate, which the framework calls when this bar is inflated
        // from XML.
        this(context, null);
    }

    /**
     * 初始化方法【4】, 获取自定义属性并赋值
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        leftBackground = a.getDrawable(R.styleable.ActionBar_leftBackground);
        leftDrawable = a.getDrawable(R.styleable.ActionBar_leftDrawable);
        rightBackground = a.getDrawable(R.styleable.ActionBar_rightBackground);
        rightDrawable = a.getDrawable(R.styleable.ActionBar_rightDrawable);
        titleText = a.getText(R.styleable.ActionBar_titleText);
        rightText = a.getText(R.styleable.ActionBar_rightText);
        leftText = a.getText(R.styleable.ActionBar_leftText);
        showLeft = a.getInt(R.styleable.ActionBar_showLeft, 0);
        showRight = a.getInt(R.styleable.ActionBar_showRight, 0);
        // Recycled only after every value is read, because the TypedArray cannot be used
        // afterwards.
        a.recycle();
    }

    /**
     * 初始化控件，在onFinishInflate中调用【5】
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        llBarBack = findViewById(R.id.llBarBack);
        llBarHome = findViewById(R.id.llBarHome);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnRight = (Button) findViewById(R.id.btnRight);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        barTitle = (TextView) findViewById(R.id.tvBarTitle);
        if (barTitle != null) {
            // A TextView must be selected for a marquee-ellipsized title to scroll.
            barTitle.setSelected(true);
        }
        // For example, showLeft 2 hides btnLeft and shows ivLeft, which later decides where
        // setBarBackListener attaches.
        if (showLeft == 1) {
            btnLeft.setVisibility(View.VISIBLE);
            if (leftText != null) {
                this.btnLeft.setText(leftText);
            }
            ivLeft.setVisibility(View.GONE);
            llBarBack.setVisibility(View.VISIBLE);
        } else if (showLeft == 2) {
            btnLeft.setVisibility(View.GONE);
            ivLeft.setVisibility(View.VISIBLE);
            llBarBack.setVisibility(View.VISIBLE);
        }// 如果显示为0则什么都不显示

        if (showRight == 1) {
            btnRight.setVisibility(View.VISIBLE);
            if (rightText != null) {
                btnRight.setText(rightText);
            }
            ivRight.setVisibility(View.GONE);
            llBarHome.setVisibility(View.VISIBLE);
        } else if (showRight == 2) {
            btnRight.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
            llBarHome.setVisibility(View.VISIBLE);
        }// 如果显示为0则什么都不显示

        if (leftBackground != null) {
            btnLeft.setBackgroundDrawable(leftBackground);
        }

        if (rightBackground != null) {
            btnRight.setBackgroundDrawable(rightBackground);
        }

        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(),
                    rightDrawable.getIntrinsicHeight());
            ivRight.setImageDrawable(rightDrawable);
        }

        if (titleText != null) {
            barTitle.setText(titleText);
        }

        if (barBackListener != null) {
            llBarBack.setOnClickListener(barBackListener);
        }

        if (barHomeListener != null) {
            llBarHome.setOnClickListener(barHomeListener);
        }

        if (barHomeListener != null) {
            llBarHome.setOnClickListener(barHomeListener);
        }
    }

    /**
     * 在加载子view后的回调钩子中实例化view 并设值【6】
     */
    @Override
    protected void onFinishInflate() {
        initView();
        // initView runs before the superclass callback and is the first place the children are
        // looked up, so the public setters below depend on it.
        super.onFinishInflate();
    }

    /**
     * 公共方法【7】
     */

    /**
     * description：设置返回上一页按钮点击事件
     *
     * @param barBackListener listener
     */
    public void setBarBackListener(View.OnClickListener barBackListener) {
        // Attaches to whichever left child is visible at call time, not to llBarBack, so call it
        // after the mode is settled. If the mode switches later, the listener stays on the hidden
        // child.
        if (btnLeft.getVisibility() == View.VISIBLE) {
            btnLeft.setOnClickListener(barBackListener);
        } else {
            ivLeft.setOnClickListener(barBackListener);
        }
    }

    /**
     * description：设置首页按钮点击事件
     *
     * @param barHomeListener listener
     */
    public void setBarHomeListener(View.OnClickListener barHomeListener) {
        // Sets both right children, so the listener keeps working when setRightText or
        // setRightDrawable switches the mode.
        btnRight.setOnClickListener(barHomeListener);
        ivRight.setOnClickListener(barHomeListener);
    }

    /**
     * description：设置返回按钮文字
     *
     * @param leftText titleText
     */
    public void setLeftText(String leftText) {
        btnLeft.setText(leftText);
    }

    /**
     * description：设置首页按钮文字
     *
     * @param rightText titleText
     */
    public void setRightText(String rightText) {
        // 在有右侧按钮的情况下，设置右侧按钮的文字。
        showBarHome();

        // After the container is made visible, this switches to text mode only when the button is
        // hidden, so on an image-mode bar the text replaces the icon.
        if (btnRight.getVisibility() == View.GONE) {
            ivRight.setVisibility(View.GONE);
            btnRight.setVisibility(View.VISIBLE);
            llBarHome.setVisibility(View.VISIBLE);
        }
        btnRight.setText(rightText);
    }

    /**
     * description：设置首页按钮图标
     *
     * @param rightDrawable 图片
     */
    public void setRightDrawable(int rightDrawable) {
        // 在有右侧按钮的情况下，设置右侧按钮的图片。
        if (ivRight.getVisibility() == View.GONE) {
            btnRight.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
        }
        // Unlike setRightText, this leaves llBarHome alone, so the icon shows only if the
        // container is already visible.
        ivRight.setImageResource(rightDrawable);
    }

    /**
     * description：设置标题
     *
     * @param titleText 标题
     */
    public void setBarTitle(String titleText) {
        barTitle.setText(titleText);
    }

    /**
     * description：隐藏返回首页按钮
     */
    public void hiddenBarHome() {
        // INVISIBLE keeps the slot's space in the layout, so nothing else moves; showBarHome
        // restores it.
        llBarHome.setVisibility(View.INVISIBLE);
    }

    /**
     * description：显示返回首页按钮
     */
    public void showBarHome() {
        llBarHome.setVisibility(View.VISIBLE);
    }
}
