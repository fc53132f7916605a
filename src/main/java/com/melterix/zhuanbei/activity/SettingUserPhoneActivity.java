/*
 * Screen for changing the user's phone number, built like the name screen. Tapping 保存 checks the
 * EditText and posts its text as mobile, with changeType mobile, to saveUser. On SUCCESS it
 * returns the number under the "phone" extra and finishes. This request sends token, timestamp and
 * clientDigest headers read from SPUtil, without a type header.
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

public class SettingUserPhoneActivity extends BaseActivity {

    @Bind(R.id.et_type)
    EditText et_type;
    /**
     * Used as the result code passed to setResult, so the caller checks resultCode 139 before
     * reading "phone".
     */
    public static final int REQUEST_CODE_PHONE = 139;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting_user_phone);
        setTitleTextCoclr(getResources().getColor(R.color.blacks));
        setTitlebartext("手机号");
        setTitleColor(getResources().getColor(R.color.white));
        setShowTitleReturn();
        setRightColor(getResources().getColor(R.color.blacks));
        setShowRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modificationPhone();

            }
        });
    }

    private void modificationPhone() {
        // Empty input of zero characters only shows a toast. Whitespace-only text is not empty to
        // TextUtils and is sent as is.
        if (TextUtils.isEmpty(et_type.getText().toString())) {
            showToast("请输入需要修改的手机号");
        } else {
            OkGo.<UserInfo>post("https://api.example/api/v1/mobile/user/saveUser")//
                    .tag(this)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                    .headers("token", SPUtil.getString(this, "token"))//
                    .headers("timestamp", SPUtil.getString(this, "timestamp"))//
                    .headers("clientDigest", SPUtil.getString(this, "clientDigest"))//
                    .params("mobile", et_type.getText().toString())
                    .params("changeType","mobile")//
                    .execute(new DialogCallback<UserInfo>(this) {
                        @Override
                        public void onSuccess(Response<UserInfo> response) {
                            // Non-SUCCESS statuses are ignored silently; onError covers failed
                            // requests with a network-check toast.
                            if ("SUCCESS".equals(response.body().getStatus())) {
                                Intent mIntent = new Intent();

                                mIntent.putExtra("phone", et_type.getText().toString());

                                setResult(REQUEST_CODE_PHONE, mIntent);

                                // finish returns control to the caller with the result set just
                                // above.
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

    @Override
    protected void initDate() {

    }
}
