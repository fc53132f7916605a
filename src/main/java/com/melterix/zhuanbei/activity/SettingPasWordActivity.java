/*
 * Changes the logged-in user's password. The title bar's "保存" button checks the three fields, then
 * posts them to the server. The session headers sent with the request are read from the
 * preferences that RegistrationActivity writes. The screen closes on SUCCESS.
 */
package com.melterix.zhuanbei.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.UserInfo;
import com.melterix.zhuanbei.utils.SPUtil;

public class SettingPasWordActivity extends BaseActivity {
    @Bind(R.id.znewpassword)
    EditText oldpassword;
    @Bind(R.id.newpassword)
    EditText newpassword;
    @Bind(R.id.theoldpassword)
    EditText checkpassword;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting_pas_word);
        setTitleTextCoclr(getResources().getColor(R.color.blacks));
        setTitlebartext("密码设置");
        setTitleColor(getResources().getColor(R.color.white));
        setShowTitleReturn();

        setRightColor(getResources().getColor(R.color.blacks));
        // The checks run in order and stop at the first failure. The old password must not be
        // empty. Then neither new field may be empty. Finally the two new entries must match
        // exactly, with no trimming, so "abc " and "abc" count as different.
        setShowRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    if (TextUtils.isEmpty(oldpassword.getText().toString())) {
                        showToast("旧密码不能为空");
                    } else {
                        if (TextUtils.isEmpty(newpassword.getText().toString()) || TextUtils.isEmpty(checkpassword.getText().toString())) {
                            showToast("新密码不能为空");
                        } else {
                            if (newpassword.getText().toString().equals(checkpassword.getText().toString())) {
                                modificationPassWord();
                            } else {
                                showToast("2次输入的新密码不一样");
                            }

                        }
                    }
            }
        });
    }

    private void modificationPassWord() {
        // token, timestamp, clientDigest and type are read from the preferences that
        // RegistrationActivity fills after a successful registration. The three password values
        // are sent exactly as typed, with changeType fixed to "password".
        OkGo.<UserInfo>post("https://api.appserver.example/zanbei/api/v1/mobile/user/saveUser")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", SPUtil.getString(this, "token"))
                .headers("timestamp", SPUtil.getString(this, "timestamp"))
                .headers("clientDigest", SPUtil.getString(this, "clientDigest"))
                .headers("type", SPUtil.getString(this, "type"))
                .params("oldPassword",oldpassword.getText().toString())
                .params("newPassword",newpassword.getText().toString())
                .params("checkNewPassword",checkpassword.getText().toString())
                .params("changeType","password")
                .execute(new DialogCallback<UserInfo>(this) {
                    @Override
                    public void onSuccess(Response<UserInfo> response) {
                        // Only a SUCCESS status closes the screen. Any other status leaves it open
                        // and shows no message.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            finish();
                        }
                    }
                    @Override
                    public void onError(Response<UserInfo> response) {
                        // Every error gets the same network toast, whatever the response body
                        // contains.
                        showToast("请检测网络状态");
                    }
                });

    }

    @Override
    protected void initDate() {

    }
}
