/*
 * Launch screen that checks the app version, shows the version name and asks once for contacts,
 * accounts and camera permissions. It then runs a 3-second circular countdown. When the countdown
 * completes or the user taps it, the screen opens LoginActivity if both the stored userCode and
 * password are empty, otherwise MainActivity, and then finishes. The tap handler, the countdown
 * listener and onDestroy share the isClick flag, which keeps the countdown from navigating a
 * second time. The version check may clear WebView caches, store an update URL, restart the
 * countdown, or route to an error dialog or InterruptActivity.
 */
package com.melterix.zhuanbei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.MainActivity;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.callback.JsonCallback;
import com.melterix.zhuanbei.model.Code;
import com.melterix.zhuanbei.model.LoginInfo;
import com.melterix.zhuanbei.model.Viersion;
import com.melterix.zhuanbei.utils.DataCleanManager;
import com.melterix.zhuanbei.utils.SPUtil;
import com.melterix.zhuanbei.utils.StatusBarUtil;
import com.melterix.zhuanbei.utils.VersionManager;
import com.melterix.zhuanbei.utils.rxphonedemo.RxDialogSure;
import com.melterix.zhuanbei.view.CircleProgressbar;
import com.melterix.zhuanbei.view.RxDialogSureCancel;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class SplashScreenActivity extends Activity {
    private CircleProgressbar mCircleProgressbar;
    private OkHttpClient okHttpClient;
    private RxDialogSureCancel rxDialogSureCancel;
    /**
     * Created in onCreate and reused by the HTTP 500 branch of the version check.
     */
    private RxDialogSure rxDialogSure;
    private String userAccount;
    private String password;
    private String headPhotoUrl;
    private String nickName;
    private String token;
    /**
     * Appended to getFilesDir() to locate one of the two WebView cache directories removed by
     * clearWebViewCache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.grey), 0);
        setWindowStatusBarColor(this, R.color.toumingbaifen);
        // Starts the asynchronous version request before mCircleProgressbar is assigned below. Its
        // callbacks run on the main thread after onCreate returns, and they reuse that view.
        showUpdateDialog();
        TextView versionname = (TextView) findViewById(R.id.versionname);
        versionname.setText("v" + VersionManager.getVersionName(this));
        // The stored flag is set right after requesting, whatever the user answers, so the prompt
        // appears at most once until SPUtil data is cleared. On API levels below 23 nothing is
        // requested.
        boolean permissionsRequested = SPUtil.getBoolean(SplashScreenActivity.this, "isfristpermission");
        if (Build.VERSION.SDK_INT >= 23 && !permissionsRequested) {
            // 请求权限
            String[] mPermissionList = new String[]{

                    Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, mPermissionList, 100);
            SPUtil.put(SplashScreenActivity.this, "isfristpermission", true);
        }
        mCircleProgressbar = (CircleProgressbar) findViewById(R.id.tv_red_skip);
        userAccount = SPUtil.getString(this, "userCode");
        password = SPUtil.getString(this, "password");
        rxDialogSure = new RxDialogSure(this);
        mCircleProgressbar.setOutLineColor(Color.TRANSPARENT);
        mCircleProgressbar.setInCircleColor(Color.parseColor("#ffffff"));
        mCircleProgressbar.setProgressColor(Color.parseColor("#4083FF"));
        mCircleProgressbar.setProgressLineWidth(5);
        mCircleProgressbar.setProgressType(CircleProgressbar.ProgressType.COUNT);
        // Set up as a count-type progress over 3000 ms. The listener is registered with what 1,
        // the value onProgress checks together with progress 100 before navigating.
        mCircleProgressbar.setTimeMillis(3000L);
        mCircleProgressbar.reStart();
        mCircleProgressbar.setCountdownProgressListener(1, progressListener);
        mCircleProgressbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the tap so the countdown listener skips its own navigation when it later
                // reaches 100.
                isClick = true;
                // Login opens only when both credentials are empty. With only one stored, for
                // example a userCode but an empty password, MainActivity opens.
                if (TextUtils.isEmpty(userAccount) && TextUtils.isEmpty(password)) {
                    Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }


    /**
     * On API 21 and up, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to
     * take effect. Older versions are left unchanged, and any exception is only printed.
     */
    public void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 检查版本更新
     */
    private void showUpdateDialog() {
        OkGo.<Viersion>post("https://api.example/api/v1/checkAndroidVersion")//
                .tag(this)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                .params("appid", "2")
                .execute(new JsonCallback<Viersion>(this) {
                    @Override
                    public void onSuccess(Response<Viersion> response) {
                        // An empty URL keeps any ViersionURL stored earlier rather than
                        // overwriting it.
                        if (!TextUtils.isEmpty(response.body().getUrl())) {
                            SPUtil.put(SplashScreenActivity.this, "ViersionURL", response.body().getUrl());
                        }
                        // Cache clearing happens only when the server sends the string "1".
                        if ("1".equals(response.body().getClearCache())) {//是否清除缓存
                            Clearcache();
                        }
                        // Repeats the countdown setup from onCreate and calls reStart again once
                        // the response arrives.
                        mCircleProgressbar.setOutLineColor(Color.TRANSPARENT);
                        mCircleProgressbar.setInCircleColor(Color.parseColor("#ffffff"));
                        mCircleProgressbar.setProgressColor(Color.parseColor("#4083FF"));
                        mCircleProgressbar.setProgressLineWidth(5);
                        mCircleProgressbar.setProgressType(CircleProgressbar.ProgressType.COUNT);
                        mCircleProgressbar.setTimeMillis(3000L);
                        mCircleProgressbar.reStart();
                        mCircleProgressbar.setCountdownProgressListener(1, progressListener);
                    }

                    @Override
                    public void onError(Response<Viersion> response) {
                        try {
                            int code = response
                                    .code();
                            // For HTTP 500, the raw body is parsed as Code JSON to take its msg,
                            // falling back to a fixed relogin text when that is absent. Confirming
                            // the dialog opens LoginActivity in a cleared task and then wipes
                            // SPUtil storage.
                            if (code == 500) {
                                okhttp3.Response mRawResponse = response.getRawResponse();
                                ResponseBody body = mRawResponse.body();
                                String string = body.string();
                                Code baseInfo = new Gson().fromJson(string, Code.class);
                                String msg = "系统异常请重新登录";
                                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getMsg())) {
                                    msg = baseInfo.getMsg();
                                }
                                rxDialogSure.setContent(msg);
                                rxDialogSure.setSure("确定");
                                rxDialogSure.show();
                                rxDialogSure.setSureListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        SPUtil.clear(SplashScreenActivity.this);
                                    }
                                });

                            } else if (code == 502 ) {
                                // For HTTP 502 with a non-empty SysMsg header, that text is handed
                                // to InterruptActivity and this screen closes. Without the header
                                // nothing happens and the countdown keeps running.
                                String sysMsg = response.headers().get("SysMsg");
                                if (!TextUtils.isEmpty(sysMsg)) {
                                    Intent mintent = new Intent(SplashScreenActivity.this, InterruptActivity.class).putExtra("sysMsg", sysMsg);
                                    startActivity(mintent);
                                    finish();
                                }

                            }
                        } catch (Exception e) {
                            // Any exception in these branches, such as a body that fails to parse
                            // as JSON, ends with a network-status toast instead.
                            Toast.makeText(SplashScreenActivity.this, "请检测网络状态", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    private void Clearcache() {
        try {
            clearWebViewCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the two WebView databases, then the webcache directory under files and the
     * webviewCache directory under cache when they exist. Database errors are printed here, while
     * directory errors propagate to the catch in Clearcache.
     */
    private void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        }catch (Exception e){
            e.printStackTrace();
        }
        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            DataCleanManager.delete(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            DataCleanManager.delete(appCacheDir);
        }
    }

    private void clearAllDate() {
        DataCleanManager.clearAllCache(SplashScreenActivity.this);
    }

    private boolean isClick = false;
    /**
     * Acts only on what 1 at progress 100. If the user already tapped or the activity was
     * destroyed, isClick is true and nothing happens. Otherwise it picks Login or Main by the same
     * credential rule as the tap handler.
     */
    private CircleProgressbar.OnCountdownProgressListener progressListener = new CircleProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            if (what == 1 && progress == 100) {
                if (isClick) {

                } else {
                    if (TextUtils.isEmpty(userAccount) && TextUtils.isEmpty(password)) {
                        Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                        finish();
                    }
                }
            }
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    /**
     * Logs in with the given credentials and appid 2. On SUCCESS it saves the token, timestamp,
     * clientDigest and type response headers into SPUtil under the same keys other screens read
     * back as request headers, then opens MainActivity.
     */
    private void LoginDate(String userAccount, String password) {
        OkGo.<LoginInfo>post("https://api.example/api/v1/mobile/user/login")//
                .tag(this)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                .params("userCode", userAccount)
                .params("password", password)//
                .params("appid", "2")
                .execute(new JsonCallback<LoginInfo>(this) {
                    @Override
                    public void onSuccess(Response<LoginInfo> response) {
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            //请求头
                            SPUtil.put(SplashScreenActivity.this, "token", response.headers().get("token"));
                            SPUtil.put(SplashScreenActivity.this, "timestamp", response.headers().get("timestamp"));
                            SPUtil.put(SplashScreenActivity.this, "clientDigest", response.headers().get("clientDigest"));
                            SPUtil.put(SplashScreenActivity.this, "type", response.headers().get("type"));
                            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                            finish();
                        } else {
                            // A non-SUCCESS status clears all stored data and restarts
                            // LoginActivity in a fresh task. The server msg is toasted only if
                            // starting that activity throws.
                            try {
                                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                SPUtil.clear(SplashScreenActivity.this);
                                startActivity(intent);
                            } catch (Exception e) {

                                Toast.makeText(SplashScreenActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the countdown listener fires after destruction, this flag keeps it from starting
        // another activity.
        isClick = true;

    }

}
