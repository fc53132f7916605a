/*
 * Promotion sharing screen. Tapping tv_shared asks the appShare endpoint for share content, then
 * builds a web link card from it and opens the Umeng share panel for QQ and WeChat targets.
 * Request headers come from the token, timestamp, clientDigest and type fields inherited from
 * BaseActivity. The panel reports outcomes to umShareListener. onActivityResult forwards activity
 * results to UMShareAPI so those callbacks can arrive after a platform app returns.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.ShardInfo;

/**
 * 推广分享
 */
public class ShardActivity extends BaseActivity {

    private UMWeb web;
    private UMShareAPI umShareAPI;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shard);
        setTitleTextCoclr(getResources().getColor(R.color.white));
        setTitlebartext("推广分享");
        setTitleColor(getResources().getColor(R.color.light));
        setShowTitleReturn();
        setHiddenRight();
        //umeng 分享配置
        UMShareConfig config = new UMShareConfig();
        // Asks the Umeng SDK to authorize when fetching user info. The config is applied to the
        // UMShareAPI instance before any share starts.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        TextView tv_shared = (TextView) findViewById(R.id.tv_shared);
        tv_shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppShard();
            }
        });
    }

    @Override
    protected void initDate() {

    }

    private void AppShard() {
        OkGo.<ShardInfo>post("https://api.example/api/v1/mobile/user/appShare")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", token)
                .headers("timestamp", timestamp)
                .headers("clientDigest", clientDigest)
                .headers("type", type)
                .execute(new DialogCallback<ShardInfo>(this) {
                    @Override
                    public void onSuccess(Response<ShardInfo> response) {
                        // Only a SUCCESS status goes on to sharing; other statuses do nothing
                        // here.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            final ShardInfo.DataBean data = response.body().getData();
                            Shard(data);
                        }
                    }
                });
    }

    /**
     * Maps DataBean fields onto the share card: webpageUrl as the link, title as the title, descr
     * as both the card description and the accompanying text, and imageUrl loaded as the
     * thumbnail.
     */
    private void Shard(ShardInfo.DataBean data) {
        web = new UMWeb(data.getWebpageUrl());
        web.setTitle(data.getTitle());
        web.setDescription(data.getDescr());

        //分享图片
        UMImage imageurl = new UMImage(this, data.getImageUrl());
        web.setThumb(imageurl);
        // The display list limits the panel to four targets: QQ, WeChat chat, WeChat Moments and
        // WeChat favorites.
        new ShareAction(ShardActivity.this).withText(data.getDescr()).withMedia(web).setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(umShareListener).open();

    }

    /**
     * Start is only logged and cancel is ignored. Success and failure show toasts, and the failure
     * toast is prefixed with the platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ShardActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(ShardActivity.this, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {}

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so the share SDK sees results from the QQ or WeChat client it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
