/*
 * Screen for editing the user's name. The title bar's right-hand 保存 button reads the EditText and
 * posts it to the saveUser endpoint with stored auth headers. On a SUCCESS status it hands the
 * name back to the caller as the result and closes. An empty field only shows a prompt toast and
 * sends nothing. et_type is filled by the generated ViewBinder, so it must be bound before the
 * button is tapped.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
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

public class SettingUserActivity extends BaseActivity {
    @Bind(R.id.et_type)
    EditText et_type;
    /**
     * Passed to setResult as the result code, not a request code, so the caller must match 100 in
     * resultCode to read the "name" extra.
     */
    public static final int REQUEST_CODE_NAME = 100;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting_user);
        setTitleTextCoclr(getResources().getColor(R.color.blacks));
        setTitlebartext("姓名");
        setTitleColor(getResources().getColor(R.color.white));
        setShowTitleReturn();
        setRightColor(getResources().getColor(R.color.blacks));
        setShowRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modificationName();
            }

            private void modificationName() {
                if (TextUtils.isEmpty(et_type.getText().toString())) {
                    showToast("请输入需要修改的姓名");
                } else {
                    // The token, timestamp, clientDigest and type headers are read from SPUtil
                    // storage on each tap. changeType is sent as "name" alongside the name value.
                    OkGo.<UserInfo>post("https://api.example/api/v1/mobile/user/saveUser")//
                            .tag(this)//
                            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                            .headers("token", SPUtil.getString(SettingUserActivity.this, "token"))//
                            .headers("timestamp", SPUtil.getString(SettingUserActivity.this, "timestamp"))//
                            .headers("clientDigest", SPUtil.getString(SettingUserActivity.this, "clientDigest"))//
                            .headers("type", SPUtil.getString(SettingUserActivity.this, "type"))//
                            .params("name", et_type.getText().toString())
                            .params("changeType","name")//
                            .execute(new DialogCallback<UserInfo>(SettingUserActivity.this) {
                                @Override
                                public void onSuccess(Response<UserInfo> response) {
                                    // Any status other than SUCCESS leaves the screen open with no
                                    // message. The field text is read again at this point rather
                                    // than captured when the request was sent.
                                    if ("SUCCESS".equals(response.body().getStatus())) {
                                        Intent mIntent = new Intent();

                                        mIntent.putExtra("name", et_type.getText().toString());

                                        setResult(REQUEST_CODE_NAME, mIntent);

                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Response<UserInfo> response) {
                                    showToast("请检测网络状态");
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void initDate() {

    }
}
