package com.garribex.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.garribex.model.entity.GoodsSrcBean;

/**
 * Banner of a goods' pictures (imgSrc); a tap opens the picture's linkSrc when it has one.
 */
public class SimpleImageBanner2 extends BaseImageBanner<GoodsSrcBean> {

    public SimpleImageBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String imgOf(GoodsSrcBean item) {
        return item.getImgSrc();
    }

    @Override
    protected String linkOf(GoodsSrcBean item) {
        return item.getLinkSrc();
    }
}
