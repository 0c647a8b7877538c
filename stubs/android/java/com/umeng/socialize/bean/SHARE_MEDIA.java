package com.umeng.socialize.bean;

/** Stand-in for the share SDK's platform list (com.umeng.socialize, a share service, not rebuilt). */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
