package com.garribex.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.garribex.model.entity.BannerInfo;

/**
 * Banner of BannerInfo pictures (imgSrc); a tap opens the banner's linkSrc.
 */
public class SimpleImageBanner extends BaseImageBanner<BannerInfo> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String imgOf(BannerInfo item) {
        return item.getImgSrc();
    }

    @Override
    protected String linkOf(BannerInfo item) {
        return item.getLinkSrc();
    }
}
