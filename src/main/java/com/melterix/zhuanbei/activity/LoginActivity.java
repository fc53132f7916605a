/*
 * Login screen. initView inflates the layout, binds views and pre-fills the account from shared
 * preferences. Tapping login checks both inputs, posts them with appid 2 and, when the status is
 * SUCCESS, saves the session headers and credentials to preferences, opens MainActivity and closes
 * itself. The stored token, timestamp, type and clientDigest are the values PayDateActivity later
 * sends as request headers. Registration and forgot-password taps only start their activities.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.MainActivity;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.JsonCallback;
import com.melterix.zhuanbei.model.Code;
import com.melterix.zhuanbei.model.LoginInfo;
import com.melterix.zhuanbei.utils.SPUtil;
import com.melterix.zhuanbei.utils.StatusBarUtil;
import com.melterix.zhuanbei.utils.Utils;
import com.melterix.zhuanbei.utils.UtilsStatus;

import okhttp3.ResponseBody;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.username)
    EditText username;
    @Bind(R.id.forgetpassword)
    TextView forgetpasswords;
    @Bind(R.id.password)
    EditText password;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        setTitleTextCoclr(getResources().getColor(R.color.white));
        HindTitle();
        // bind must follow setContentView so the ids resolve in the inflated layout; username and
        // password stay null before this and the later handlers would fail.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.grey),0);
        setWindowStatusBarColor(this,getResources().getColor(R.color.toumingbaifen));
        // userCode is written by a previous successful login, so a returning user sees the last
        // account; an empty stored value leaves the field as laid out.
        if (!TextUtils.isEmpty(SPUtil.getString(this,"userCode"))){
            username.setText(SPUtil.getString(this,"userCode"));
        }


        UtilsStatus.StatusBarLightMode(this);
    }

    @Override
    protected void initDate() {

    }

//    注册

    @OnClick(R.id.tv_registration)
    public void registration(View view) {
        Utils.startActivity(this, RegistrationActivity.class);

    }

    @OnClick(R.id.tv_login)
    public void nextActivty() {
        // Both inputs are trimmed before the check, so whitespace-only input such as "  " counts
        // as empty: the toast is shown and no request is sent. Otherwise the trimmed values go out
        // as userCode and password, tagged with this activity.
        if (TextUtils.isEmpty(username.getText().toString().trim()) || TextUtils.isEmpty(password.getText().toString().trim())) {
            showToast("输入账号或密码不能为空");
        } else {
//            登录
            OkGo.<LoginInfo>post("https://api.example/zanbei/api/v1/mobile/user/login")
                    .tag(this)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .params("userCode", username.getText().toString().trim())
                    .params("password", password.getText().toString().trim())
                    .params("appid", "2")
                    .execute(new JsonCallback<LoginInfo>(LoginActivity.this) {
                        // The status is compared constant-first, so a null status falls into the
                        // else branch and shows the server message instead of throwing.
                        @Override
                        public void onSuccess(Response<LoginInfo> response) {
                            if ("SUCCESS".equals(response.body().getStatus())) {
                                // Session values come from response headers, not the body; they
                                // are kept in preferences for the headers of later authenticated
                                // requests.
                                SPUtil.put(LoginActivity.this,"token",response.headers().get("token"));
                                SPUtil.put(LoginActivity.this,"timestamp",response.headers().get("timestamp"));
                                SPUtil.put(LoginActivity.this,"type",response.headers().get("type"));
                                SPUtil.put(LoginActivity.this,"clientDigest",response.headers().get("clientDigest"));

                                // The trimmed account is saved so initView can pre-fill it on the
                                // next launch.
                                SPUtil.put(LoginActivity.this,"userCode",username.getText().toString().trim());
                                SPUtil.put(LoginActivity.this,"password",password.getText().toString());
//                                进入主页
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                // finish removes the login screen from the back stack, so pressing
                                // back in MainActivity does not return here.
                                finish();

                            } else {
                                try {
                                    showToast(response.body().getMsg());
                                }catch (Exception e){
                                    showToast(response.body().getMsg());
                                }

                            }
                        }

                        @Override
                        public void onError(Response<LoginInfo> response) {
                            // This default message is shown for any code other than 500 and for
                            // any failure while reading a 500 body.
                            String result="请检测网络状态";
                            try{
                            // Only an HTTP 500 body is parsed as Code JSON. For example, a 500
                            // whose msg is empty shows the default text, while a non-empty msg
                            // replaces it.
                            if (response.code() == 500) {
                                ResponseBody body = response.getRawResponse().body();
                                Gson gson = new Gson();
                                // body.string() consumes the raw stream, so the body can be read
                                // only once here.
                                Code code = gson.fromJson(body.string(), Code.class);
                                if (code == null || TextUtils.isEmpty(code.getMsg())) {
                                    showToast(result);
                                } else {
                                    result = code.getMsg();
                                    showToast(result);
                                }
                            } else {
                                showToast(result);
                            }
                        }catch (Exception e){showToast(result);}
                        }
                    });

        }

    }

    /**
     * Like registration, this only starts another screen and sends no request.
     */
    @OnClick(R.id.forgetpassword)
    public void ForgetPassword(){
//        忘记密码
        Utils.startActivity(this,ForgetPasswordActivity.class);
    }

}
