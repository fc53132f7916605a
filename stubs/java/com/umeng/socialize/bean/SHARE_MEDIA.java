// Stands in for UMeng's SHARE_MEDIA: the share platforms, with the names the panel shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"), WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), WEIXIN_FAVORITE("微信收藏");

    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }
}
