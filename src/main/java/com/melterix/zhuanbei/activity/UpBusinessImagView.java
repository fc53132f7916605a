/*
 * Shows one image of an AuthInfo record and lets the user replace it, then returns the record to
 * the calling screen: the business licence when the "type" extra is "0", the main image when it is
 * "1". initView reads the extras, shows the stored image URL or a placeholder with a sample view,
 * and configures the shared image picker. The upload view opens the picker grid; onActivityResult
 * requests an upload token and key for each picked image, and upLoadQiNiu compresses the file,
 * uploads it through the Qiniu UploadManager, writes the new URL into authinfo and finishes. The
 * field data carries the token from GetKeyToken to upLoadQiNiu, and dialog stays open from the
 * picker's return until an upload or token request ends. Every exit sets the result code PHONEURL
 * with authinfo attached.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.adapter.ImagePickerAdapter;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.JsonCallback;
import com.melterix.zhuanbei.model.AuthInfo;
import com.melterix.zhuanbei.model.TokenAndKey;
import com.melterix.zhuanbei.utils.GlideImageLoader;
import com.melterix.zhuanbei.utils.SPUtil;
import com.melterix.zhuanbei.view.FileUtils;
import com.melterix.zhuanbei.view.RxDialogLoading;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Description: 上传营业执照和主图
 *
 */
public class UpBusinessImagView extends BaseActivity {
    /**
     * Used both as the picker's selection limit and as the adapter's limit, so one image is picked
     * at a time.
     */
    private int maxImgCount = 1;               //允许选择图片最大数
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for the picker grid; onActivityResult only acts on it together with result code
     * 1004.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    private RxDialogLoading dialog;
    public static final int REQUEST_CODE_NAME = 110;
    public static final int REQUEST_CODE_PHONE = 139;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_up_business_imag_view);
        setShowTitleReturn();
        setTitlebartext(getIntent().getStringExtra("titlename"));
        setHiddenRight();
        types = getIntent().getStringExtra("type");
        // The "authinfo" extra must be present: it is dereferenced on the next line, so a missing
        // extra throws NullPointerException.
        authinfo = (AuthInfo) getIntent().getSerializableExtra("authinfo");
        Log.i("authInf对象", authinfo.getAreacode() + "---" + authinfo.getAreaname() +
                "---" + authinfo.getMainurl() + "---" + authinfo.getLicene());
        url = getIntent().getStringExtra("url");
        Log.i("UpBusinessImagView", types + "==" + url);
        ((ImageView) findViewById(R.id.title_bar_back_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                //通过intent对象返回结果，必须要调用一个setResult方法，
                // setResult(resultCode, data);第一个参数表示结果返回码，一般只要大于1即可
                if ("0".equals(types)) {
                    authinfo.setLicene(authinfo.getLicene());
                } else if ("1".equals(types)) {
                    authinfo.setMainurl(authinfo.getMainurl());
                }
                mIntent.putExtra("authinfo", authinfo);
                setResult(PHONEURL, mIntent);
                finish();
            }
        });
        // PHONEURL is set here for types "0" and "1". For example, type "0" with an empty licence
        // shows R.drawable.licence and makes the sample visible. A non-empty licence is loaded
        // with Picasso, cropped to fit iv_icon, and the sample is hidden.
        if ("0".equals(types)) {
            PHONEURL = 1001;
            if (!TextUtils.isEmpty(authinfo.getLicene())) {
                Picasso.with(this).load(authinfo.getLicene()).centerCrop().fit().into(iv_icon);
                sample.setVisibility(View.GONE);
            } else {
                iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.licence));
                sample.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(types)) {
            PHONEURL = 1002;
            if (!TextUtils.isEmpty(authinfo.getMainurl())) {
                Picasso.with(this).load(authinfo.getMainurl()).centerCrop().fit().into(iv_icon);
                sample.setVisibility(View.GONE);
            } else {
                sample.setVisibility(View.VISIBLE);
                iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.main_img));
            }

        }
        tv_content.setText(getIntent().getStringExtra("content"));
        initImagePicker();
        initWidget();
        // The dialog is built after the views; onActivityResult shows it only when it is non-null
        // and not already showing.
        dialog = new RxDialogLoading(this);
        dialog.setLoadingText("图片上传中");
        // upLoadQiNiu uses uploadManager, so it has to exist before any picker result arrives.
        uploadManager = new UploadManager();

    }

    private String token;
    private String key;
    /**
     * Decides which AuthInfo field is shown and overwritten, and which result code is sent back.
     */
    private String types;//0为营业执照，1为主图
    private String url;
    private AuthInfo authinfo;
    /**
     * Static, so the value outlives a single instance: a type other than "0" or "1" leaves
     * whatever an earlier instance set, starting from 1001.
     */
    private static int PHONEURL = 1001;//1001为营业执照，1002为主图


    /**
     * Holds the upload token, object key and URL base. It is null until the first SUCCESS
     * response, and upLoadQiNiu does nothing while it is null.
     */
    private TokenAndKey.DataBean data;

    /**
     * Fetches an upload token and key, then uploads path. The response goes into the data field,
     * which upLoadQiNiu reads. A non-SUCCESS status closes the loading dialog, shows a toast and
     * uploads nothing.
     */
    private void GetKeyToken(final String path) {
        // Sends the session values stored in preferences under token, timestamp, clientDigest and
        // type as request headers.
        OkGo.<TokenAndKey>post("https://backend.example/app/api/v1/mobile/business/getUploadTokenAndKey")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", SPUtil.getString(this, "token"))
                .headers("timestamp", SPUtil.getString(this, "timestamp"))
                .headers("clientDigest", SPUtil.getString(this, "clientDigest"))
                .headers("type", SPUtil.getString(this, "type"))
                .execute(new JsonCallback<TokenAndKey>(UpBusinessImagView.this) {
                    @Override
                    public void onSuccess(final Response<TokenAndKey> response) {
                        // Only a SUCCESS status stores data and starts the upload; each picked
                        // image overwrites data before its own upload begins.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            data = response.body().getData();
                            upLoadQiNiu(path);
                        } else {
                            dialog.cancel();
                            showToast("初始化失败");
                        }
                    }
                });


    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
    }

    /**
     * ImagePicker is a shared instance, so these settings also apply to the ImageGridActivity
     * started later from UploadImag.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // Crops with an 800 by 800 pixel rectangle and saves at 480 by 270 pixels.
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(480);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(270);                         //保存文件的高度。单位像素
    }

    @Override
    protected void initDate() {

    }

    @Bind(R.id.iv_icon)
    ImageView iv_icon;

    @Bind(R.id.sample)
    ImageView sample;

    @Bind(R.id.upload_imag)
    TextView upload_imag;
    @Bind(R.id.tv_content)
    TextView tv_content;

    @OnClick(R.id.upload_imag)
    public void UploadImag(View view) {
        // The grid returns its selection to onActivityResult with REQUEST_CODE_SELECT.
        Intent intent = new Intent(UpBusinessImagView.this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * Any non-null data shows the loading dialog first, and a finished upload or a refused token
     * closes it. Code 1004 with REQUEST_CODE_SELECT fetches a token per image before uploading.
     * Code 1005 with REQUEST_CODE_PREVIEW uploads straight away with whatever token data already
     * holds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            //添加图片返回
            if (resultCode == 1004) {
                if (data != null && requestCode == REQUEST_CODE_SELECT) {
                    // Reads the picked items from the extra "extra_result_items". With maxImgCount
                    // set to 1 this normally holds one item, so one token request is made.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                    for (ImageItem imageItem : images) {
                        GetKeyToken(imageItem.path);
                    }

                }
            } else if (resultCode == 1005) {
                if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                    // Preview results come under the extra "extra_image_items" and skip the token
                    // request.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    for (ImageItem imageItem : images) {
                        upLoadQiNiu(imageItem.path);


                    }
                }
            }
        }


    }

    private String qiNiuUrl;

    private void upLoadQiNiu(String path) {
        if (data != null) {
            // Decodes the picked file to a Bitmap and writes a compressed copy through FileUtils,
            // and that copy is what gets uploaded.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            File file = FileUtils.compressImage(bitmap);
            Log.i("path", path);
            // Stores the file under data's key with data's token. The last argument passes no
            // extra upload options.
            uploadManager.put(file, data.getKey(), data.getToken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                // The full address is the URL base and the returned key joined
                                // with no separator: base "B" and key "k" give "Bk".
                                qiNiuUrl = data.getUrl() + key;//图片的完整地址

                                Picasso.with(UpBusinessImagView.this).load(data.getUrl() + key).centerCrop().fit().into(iv_icon);

                                Intent mIntent = new Intent();
                                // Writes the new URL into the field chosen by types, leaving the
                                // other image's URL as it was.
                                if ("0".equals(types)) {
                                    authinfo.setLicene(qiNiuUrl);
                                } else if ("1".equals(types)) {
                                    authinfo.setMainurl(qiNiuUrl);
                                }
                                mIntent.putExtra("authinfo", authinfo);
                                dialog.cancel();
                                showToast("图片上传成功");
//                                通过intent对象返回结果，必须要调用一个setResult方法，
                                // setResult(resultCode, data);第一个参数表示结果返回码，一般只要大于1即可
                                setResult(PHONEURL, mIntent);
                                if ("0".equals(type)) {
                                } else if ("1".equals(type)) {
                                    PHONEURL = 1002;
                                    iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.main_img));

                                }
                                // A successful upload closes this screen; on failure it stays open
                                // so the user can pick again.
                                finish();

                            } else {
                                // Closes the dialog and reports the failure both through a Toast
                                // and through showToast.
                                dialog.cancel();
                                Toast.makeText(UpBusinessImagView.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                Log.i("七牛", "Upload Fail");
                                showToast("图片上传失败");
                            }
                            // Logs key, response info and body after both success and failure.
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);


                        }
                    }, null);


        }
    }

    private UploadManager uploadManager;

    @Override
    public void onBackPressed() {

        // Returns authinfo as received, under the current PHONEURL, the same way as the title-bar
        // arrow.
        Intent mIntent = new Intent();

        if ("0".equals(types)) {
            authinfo.setLicene(authinfo.getLicene());
        } else if ("1".equals(types)) {
            authinfo.setMainurl(authinfo.getMainurl());
        }
        mIntent.putExtra("authinfo", authinfo);
        setResult(PHONEURL, mIntent);
        finish();
        super.onBackPressed();
    }

    /**
     * The back key sets the result and finishes, as the title-bar arrow does; other keys go on as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back are handled by the superclass unchanged.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent mIntent = new Intent();
        if ("0".equals(types)) {
            authinfo.setLicene(authinfo.getLicene());
        } else if ("1".equals(types)) {
            authinfo.setMainurl(authinfo.getMainurl());
        }
        mIntent.putExtra("authinfo", authinfo);
        // Sets the same result as onBackPressed and finishes before passing the event on.
        setResult(PHONEURL, mIntent);
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
