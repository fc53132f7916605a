/*
 * Registers a user by phone number in two network steps. A tv_time click checks the number and
 * asks the server to send an SMS code. The register button, usable only while the agreement
 * checkbox is ticked, posts phone, code and password. On SUCCESS the returned session values and
 * the credentials go into shared preferences, under the same keys SettingPasWordActivity later
 * reads back as request headers. The screen then opens RefereeActivity when the response flags a
 * recommendation, and otherwise moves on to MainActivity.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.MainActivity;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.callback.JsonCallback;
import com.melterix.zhuanbei.model.Code;
import com.melterix.zhuanbei.model.Info;
import com.melterix.zhuanbei.utils.CountDownTimerUtils;
import com.melterix.zhuanbei.utils.SPUtil;
import com.melterix.zhuanbei.utils.StatusBarUtil;
import com.melterix.zhuanbei.utils.rxphonedemo.RxDialogSure;

/**
 * 注册
 */

public class RegistrationActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    TextInputEditText phone;
    @Bind(R.id.tv_time)
    TextView code;
    @Bind(R.id.tv_protocol)
    TextView protocol;
    @Bind(R.id.regist_btn)
    TextView regist_btn;
    @Bind(R.id.onclick)
    TextView onclick;
    @Bind(R.id.chebox)
    CheckBox chebox;
    @Bind(R.id.ed_code)
    TextInputEditText ed_code;
    @Bind(R.id.input_pasw)
    TextInputEditText input_pasw;
    /**
     * Created anew on each valid tv_time click, but started only once the SMS request answers with
     * SUCCESS.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private RxDialogSure rxDialogSure;
    private TextView tv_referee_phone;
    private LinearLayout ll_referee_phone;
    private int userid;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_registration);
        HindTitle();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.grey), 0);
        setWindowStatusBarColor(this, getResources().getColor(R.color.toumingbaifen));
    }

    @Override
    protected void initDate() {
        // Keeps regist_btn's background and its focusable, clickable and enabled flags in step
        // with the checkbox. It runs only on a change, so the button's state before the first
        // toggle comes from the layout.
        chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    regist_btn.setBackground(getResources().getDrawable(R.drawable.login_button));
                    regist_btn.setFocusable(true);
                    regist_btn.setClickable(true);
                    regist_btn.setEnabled(true);

                } else {
                    regist_btn.setBackground(getResources().getDrawable(R.drawable.login_button_noclick));
                    regist_btn.setFocusable(false);
                    regist_btn.setClickable(false);
                    regist_btn.setEnabled(false);
                }
            }
        });
        // Tapping the onclick text flips the checkbox, which in turn fires the listener above and
        // updates regist_btn.
        onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chebox.isChecked()) {
                    chebox.setChecked(false);
                } else {
                    chebox.setChecked(true);
                }
            }
        });


    }

    /**
     * Opens UserSettingActivity and passes a page title and a page address as the "titlename" and
     * "url" extras.
     */
    @OnClick(R.id.tv_protocol)
    public void Protocol() {
        startActivity(new Intent(this, UserSettingActivity.class)
                .putExtra("titlename", "用户协议")
                .putExtra("url", "http://static.appserver.example/xy/zhuanbei1.html?pageType=android&level=1")
        );
    }

    /**
     * Two checks run in order. An empty number (after trimming) gives one toast. Otherwise the raw
     * text, spaces included, must be exactly 11 characters, so a 10-digit entry such as
     * "1380013800" gets the second toast.
     */
    @OnClick(R.id.tv_time)
    public void tv_time(View mview) {
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            showToast("手机号不能为空");
        } else if (phone.getText().length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            countDownTimerUtils = new CountDownTimerUtils(this, code, 60000, 1000);
            getCode();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
                // The request is tagged with this activity so it can be cancelled by tag. It sends
                // the phone text untrimmed, along with the fixed appid "2".
                OkGo.<Code>post ("https://api.appserver.example/zanbei/api/v1/mobile/user/sendSms")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("mobile", phone.getText().toString())
                .params("appid","2")
                .execute(new DialogCallback<Code>(this) {
                    private String code;

                    @Override
                    public void onSuccess(Response<Code> response) {
                        // Only a SUCCESS status starts the countdown on the code view; any other
                        // status shows the server's message instead.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            countDownTimerUtils.start();
                            countDownTimerUtils.onTick(60000);
                            countDownTimerUtils.onFinish();
                        } else {
                            showToast(response.body().getData().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<Code> response) {
                        // With no response body there is nothing to read a message from, so a
                        // generic network toast is shown instead.
                        showToast(response.body() != null ? response.body().getData().getMsg() : "请检测网络状态");
                    }
                });
    }

    /**
     * The code field is checked before the checkbox. An empty code therefore gets its toast even
     * when the agreement is not ticked.
     */
    @OnClick(R.id.regist_btn)
    public void nextActivty(View view) {
        if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {

            showToast("请输入验证码");

        } else {
            if (chebox.isChecked()) {
                        OkGo.<Info>post("https://api.appserver.example/zanbei/api/v1/mobile/user/register")
                        .tag(this)
                        .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                        .params("mobile", phone.getText().toString().trim())
                        .params("code", ed_code.getText().toString().trim())
                        .params("password", input_pasw.getText().toString().trim())
                        .params("appid", "2")
                        .execute(new JsonCallback<Info>(this) {
                            @Override
                            public void onSuccess(Response<Info> response) {
                                // The token, timestamp, type and clientDigest stored here are
                                // exactly the four values SettingPasWordActivity sends as headers
                                // when changing the password.
                                if ("SUCCESS".equals(response.body().getStatus())) {
                                    SPUtil.put(RegistrationActivity.this, "token", response.body().getData().getToken());
                                    SPUtil.put(RegistrationActivity.this, "timestamp", response.body().getData().getTimestamp());
                                    SPUtil.put(RegistrationActivity.this, "type", response.body().getData().getType());
                                    SPUtil.put(RegistrationActivity.this, "clientDigest", response.body().getData().getClientDigest());

                                    SPUtil.put(RegistrationActivity.this, "userCode", phone.getText().toString().trim());
                                    SPUtil.put(RegistrationActivity.this, "password", input_pasw.getText().toString().trim());

                                    // When isRecommend is true, RefereeActivity opens with
                                    // push_show turned into the text "true" or "false". This
                                    // activity is not finished on that path. Only the other branch
                                    // goes through LoginApp, which closes it.
                                    if (response.body().getData().isRecommend()){
                                        ShowRefereeDialog(String.valueOf(response.body().getData().isPush_show()));
                                    }else {
                                        LoginApp();
                                    }


                                } else {
                                    // A failed registration clears the code field, so the user has
                                    // to type a code again before retrying.
                                    ed_code.setText("");
                                    showToast(response.body().getData().getMsg());
                                }

                            }

                            @Override
                            public void onError(Response<Info> response) {
                                String msg = response.body() != null ? response.body().getData().getMsg() : "请检测网络状态";
                                showToast(msg);
                            }
                        });


            } else {
                // Without agreement no request is sent. The dialog shows the agreement string, and
                // its confirm button just closes it.
                rxDialogSure = new RxDialogSure(RegistrationActivity.this);
                rxDialogSure.show();
                rxDialogSure.setContent(getString(R.string.agreement));
                rxDialogSure.setTitle("系统提醒");
                rxDialogSure.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rxDialogSure.dismiss();
                    }
                });
            }
        }
    }


    /**
     * 设置用户推荐人
     */
    private void SettingReferee() {
        // Posts userid as recommend_id. A SUCCESS status continues into LoginApp, and any other
        // status shows the server's message.
        OkGo.<Code>post("https://api.appserver.example/zanbei/api/v1/mobile/user/bindingRecommend")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("recommend_id",String.valueOf(userid))
                .execute(new DialogCallback<Code>(this) {
                    @Override
                    public void onSuccess(Response<Code> response) {
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            LoginApp();
                        } else {
                            showToast(response.body().getData().getMsg());
                        }
                    }
                });
    }

    /**
     * Writes the same userCode and password values the register callback has already stored, then
     * opens MainActivity. finish removes this screen, so Back does not return to registration.
     */
    private void LoginApp() {
        SPUtil.put(RegistrationActivity.this, "userCode", phone.getText().toString().trim());
        SPUtil.put(RegistrationActivity.this, "password", input_pasw.getText().toString().trim());
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    private void ShowRefereeDialog(String push_show) {
        // push_show is already a String, so String.valueOf passes it through unchanged; for
        // example "false" stays "false".
        startActivity(new Intent(this, RefereeActivity.class).putExtra("push_show", String.valueOf(push_show)));
    }
}
