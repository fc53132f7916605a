/*
 * Referral share screen. initView styles the title and status bars, applies a UMeng share config
 * and wires the share text to AppShard. AppShard posts to the share endpoint with the session
 * headers. On a SUCCESS status, Shard builds a web link card from the returned data and opens the
 * share panel for QQ and WeChat targets, and umShareListener reports the outcome by toast.
 * onActivityResult forwards results to UMShareAPI so the share SDK receives returns from the apps
 * it launched.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.melterix.zhuanbei.utils.StatusBarUtil;

public class MyShardActivtiy extends BaseActivity {

    private UMShareAPI umShareAPI;
    private UMWeb web;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_myshard);
        setTitleTextCoclr(getResources().getColor(R.color.blacks));
        setTitlebartext("推荐有奖");
        setTitleColor(getResources().getColor(R.color.white));
        setShowTitleReturn();
        setHiddenRight();
        StatusBarUtil.setColor(this,getResources().getColor(R.color.toum),0);
        setWindowStatusBarColor(this,getResources().getColor(R.color.line));
        // The back arrow lives in the base title bar, so it is looked up by id and its drawable is
        // swapped for this screen's grey version.
        ImageView imageView = (ImageView)findViewById(R.id.title_bar_back_img);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.huisefahuipng));

        // The config is set on the UMShareAPI instance for this activity before any share panel
        // opens.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        TextView shard = (TextView)findViewById(R.id.tv_shared);
        shard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                分享地址
                AppShard();
            }
        });
    }

    @Override
    protected void initDate() {

    }
//    获取分享数据
    private void AppShard(){
        // token, timestamp, clientDigest and type are not declared in this class, so they come
        // from the base class and are not re-read from preferences here.
        OkGo.<ShardInfo>post("https://api.example/zanbei/api/v1/mobile/user/appShare")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", token)
                .headers("timestamp", timestamp)
                .headers("clientDigest", clientDigest)
                .headers("type", type)
                .execute(new DialogCallback<ShardInfo>(MyShardActivtiy.this) {
                    @Override
                    public void onSuccess(Response<ShardInfo> response) {
                        // Any status other than SUCCESS is ignored, so the user sees no panel and
                        // no message.
                        if("SUCCESS".equals(response.body().getStatus())){

                            ShardInfo.DataBean data = response.body().getData();
                            Shard(data);
                        }
                    }
                });
    }
    /**
     * The description is used twice, as the share text and as the card description; the card also
     * takes the returned page URL, title and thumbnail image URL.
     */
    private void Shard(ShardInfo.DataBean data){
        web = new UMWeb(data.getWebpageUrl());
        web.setTitle(data.getTitle());
        web.setDescription(data.getDescr());
        UMImage thumb = new UMImage(this,data.getImageUrl());
        web.setThumb(thumb);
        new ShareAction(MyShardActivtiy.this).withText(data.getDescr()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(umShareListener)
                .open();

    }
    /**
     * Only success and failure are shown to the user; onStart just logs the platform and onCancel
     * does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(MyShardActivtiy.this,"分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The failure toast is prefixed with the platform, for example "WEIXIN 分享失败".
            Toast.makeText(MyShardActivtiy.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the share SDK before super, so callbacks from QQ or WeChat reach
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
