/*
 * Shows a QR code for the id passed in the Intent and leads on to the qualification screen.
 * initView reads the title and id extras and then calls initCode. initCode posts the id as "posid"
 * and, on a "SUCCESS" status, draws the returned auth URL as a QR image with a drawable logo and
 * reveals the zhifbao image. Any other status shows the server's message as a toast. A tap on the
 * qualification row passes the same id on and closes this screen.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.AuthCodeinfo;
import com.melterix.zhuanbei.utils.BitmapUtils;
import com.melterix.zhuanbei.utils.EringUtils;

public class ActivateActivity extends BaseActivity {



    /**
     * Holds the "id" extra. If the extra is absent this is null, and the "" + id concatenations
     * below send the text "null".
     */
    private    String id;

    @Bind(R.id.ll_qualification)
    LinearLayout qualification;





    @Override
    protected void initView() {
        setContentView(R.layout.activity_activate);
        setTitlebartext(getIntent().getStringExtra("titlename"));
        setShowTitleReturn();
        setHiddenRight();
        // id must be read here, before initCode, because the request built there sends it.
        id=getIntent().getStringExtra("id");

        initCode();
    }

    //初始化二维码
    @Bind(R.id.qrcode)
    ImageView qrcode;

    @Bind(R.id.zhifbao)
    ImageView zhifbao;
    private void initCode() {


        // The call returns at once and the callback runs when the response arrives, so the QR
        // image appears after initView has finished.
        OkGo.<AuthCodeinfo>post("https://api.merchant.example/app/api/v1/mobile/business/auth")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("posid", "" + id)
                .execute(new DialogCallback<AuthCodeinfo>(this) {
                    @Override
                    public void onSuccess(Response<AuthCodeinfo> response) {
                        // Only the exact status text "SUCCESS" counts, and any other value, null
                        // included, goes to the toast branch.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            // The drawable is turned into a Bitmap because the QR helper takes the
                            // logo as a Bitmap, along with the URL text to encode.
                            Bitmap bitmaplog= BitmapUtils.drawableToBitmap(getResources()
                                    .getDrawable(R.drawable.zhifubao));
                            Bitmap bitmap = EringUtils.createQRImageLogin(ActivateActivity.this, response.body().getData().getAuthUrl(), bitmaplog);
                            qrcode.setImageBitmap(bitmap);//显示二维码
                            // zhifbao stays in its layout state until a code has actually been
                            // drawn.
                            zhifbao.setVisibility(View.VISIBLE);

                        } else {
                            Toast.makeText(ActivateActivity.this, response.body().getData().getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Left empty because the load starts from initView through initCode.
     */
    @Override
    protected void initDate() {

    }


    /**
     * Passes id on as text, then finish() takes this screen off the back stack, so Back from the
     * next screen does not return here.
     */
    @OnClick(R.id.ll_qualification)
    public void OpenQunlificaton(View view){
        startActivity(new Intent(this,QunlificatonAcitivty.class)
                .putExtra("id",""+id));
        finish();
    }

}
