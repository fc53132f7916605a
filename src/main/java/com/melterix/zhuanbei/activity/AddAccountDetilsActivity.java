/*
 * Shows an invitation from a service provider to add this account as a staff account, and lets the
 * user agree or refuse it. initView reads the "id" and "page" extras. initDate posts the id to
 * waiterDetail and fills the texts and avatar from the reply. It then uses the reply's status to
 * show either the agree/reject buttons or a fixed state panel, and attaches the button listeners.
 * Both buttons call UpdateStatus with the numeric id from the reply. That method posts the new
 * status and, on success, swaps the buttons for the state panel. The shared fields data and
 * rxDialogSureCancel carry the loaded record and the open dialog from the load into the click
 * handlers.
 */
package com.melterix.zhuanbei.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.Code;
import com.melterix.zhuanbei.model.WaiterDetileInfo;
import com.melterix.zhuanbei.utils.rxphonedemo.RxTool;
import com.melterix.zhuanbei.view.RxDialogSureCancel;

public class AddAccountDetilsActivity extends BaseActivity {
    /**
     * Text id from the Intent, sent as the "id" parameter of the detail request. The status update
     * uses the id from the response instead.
     */
    private String id;
    private String page;

    @Bind(R.id.icon)
    ImageView icon;

    @Bind(R.id.iv_status)
    ImageView iv_status;

    @Bind(R.id.servicer_phone)
    TextView servicer_phone;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.member)
    TextView member;

    @Bind(R.id.content)
    TextView content;

    @Bind(R.id.addaccount_consent)
    TextView consent;
    @Bind(R.id.reject)
    TextView reject;

    @Bind(R.id.tv_status)
    TextView tv_status;

    @Bind(R.id.ll_state)
    LinearLayout ll_state;

    @Bind(R.id.consent_or_reject)
    LinearLayout consent_or_reject;

    @Bind(R.id.ll_titilbar)
    LinearLayout titilbar;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_account_detils);
        setShowTitleReturn();
        setTitlebartext("详情");
        setHiddenRight();
        id = getIntent().getStringExtra("id");
        page = getIntent().getStringExtra("page");
        Log.i("idpage", id + page);

    }

    /**
     * Kept in a field so the sure and cancel listeners, which are created inside the reject click,
     * can dismiss the same dialog. Each reject tap builds a new one.
     */
    private RxDialogSureCancel rxDialogSureCancel;

    /**
     * Set only in the success branch of the detail request. The click handlers read it later, and
     * they are attached only in that same branch.
     */
    private WaiterDetileInfo.DataBean data;

    /**
     * The request sends id, so initView must already have read it from the Intent.
     */
    @Override
    protected void initDate() {
        OkGo.<WaiterDetileInfo>post("https://api.merchant.example/app/api/v1/mobile/waiter/waiterDetail")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("id", id)
                .execute(new DialogCallback<WaiterDetileInfo>(AddAccountDetilsActivity.this) {
                    // Numeric id taken from the response. String.valueOf turns it into the text
                    // UpdateStatus sends, so a getId() of 42 goes out as "42".
                    private int ids;

                    @Override
                    public void onSuccess(Response<WaiterDetileInfo> response) {
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            data = response.body().getData();
                            ids = response.body().getData().getId();
                            // TextUtils.isEmpty is true for both null and "", so either case shows
                            // the default head drawable instead of calling Picasso.
                            if (!TextUtils.isEmpty(data.getImage())) {
                                Picasso.with(AddAccountDetilsActivity.this).load(data.getImage()).into(icon);
                            } else {
                                icon.setImageDrawable(RxTool.getContext().getDrawable(R.drawable.ico_head_normal));
                            }

                            servicer_phone.setText("" + response.body().getData().getService_name());
                            servicer_phone.setText("" + data.getService_name());
                            tv_time.setText(data.getAdd_time());
                            member.setText(data.getWaiter_name());
                            // The message puts the service name and the waiter name into a fixed
                            // sentence asking whether the user agrees.
                            content.setText("服务商“" + data.getService_name() + "”正在将您的账号“" + data.getWaiter_name() + "”" +
                                    "添加为员工账号，您是否同意?");


                            // Status is compared as text. "1" shows the agreed panel, "-2" the
                            // refused panel and "0" the buttons. Anything else, null included,
                            // falls to the last branch.
                            if ("1".equals(response.body().getData().getStatus())) {
                                tv_status.setText("已同意");
                                iv_status.setImageDrawable(getDrawable(R.drawable.ico_account_agree));
                                consent_or_reject.setVisibility(View.GONE);
                                ll_state.setVisibility(View.VISIBLE);
                            } else if ("-2".equals(response.body().getData().getStatus())) {
                                consent_or_reject.setVisibility(View.GONE);
                                tv_status.setText("已拒绝");
                                ll_state.setVisibility(View.VISIBLE);
                                iv_status.setImageDrawable(getDrawable(R.drawable.ico_account_disagree));

                            } else if ("0".equals(response.body().getData().getStatus())) {
                                if (!TextUtils.isEmpty(data.getImage())) {
                                    Picasso.with(AddAccountDetilsActivity.this).load(data.getImage()).into(icon);
                                } else {
                                    icon.setImageDrawable(RxTool.getContext().getDrawable(R.drawable.ico_head_normal));
                                }

                                servicer_phone.setText("" + response.body().getData().getService_name());
                                tv_time.setText(response.body().getData().getAdd_time());
                                member.setText(response.body().getData().getWaiter_name());
                                content.setText("服务商“" + response.body().getData().getService_name() + "”正在将您的账号“" + response.body().getData().getWaiter_name() + "”" +
                                        "添加为员工账号，您是否同意?");


                                // Only the "0" case shows the buttons and hides the state panel.
                                // So only a pending invitation can be answered.
                                consent_or_reject.setVisibility(View.VISIBLE);
                                ll_state.setVisibility(View.GONE);

                            } else {
                                // Any unlisted status is shown with the refused icon and the 已失效
                                // text, and the buttons stay hidden.
                                consent_or_reject.setVisibility(View.GONE);
                                tv_status.setText("已失效");
                                ll_state.setVisibility(View.VISIBLE);
                                iv_status.setImageDrawable(getDrawable(R.drawable.ico_account_disagree));
                            }
                            // These run after the branch for every status, so the texts always
                            // come from data whatever state was chosen.
                            servicer_phone.setText("" + response.body().getData().getService_name());
                            servicer_phone.setText("" + data.getService_name());
                            tv_time.setText(data.getAdd_time());
                            member.setText(data.getWaiter_name());
                            content.setText("服务商“" + data.getService_name() + "”正在将您的账号“" + data.getWaiter_name() + "”" +
                                    "添加为员工账号，您是否同意?");
                            // The listeners are set again on every successful response. A view
                            // keeps one click listener, so a new one replaces the previous one.
                            consent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // UpdateStatus only starts a request. The lines after it run
                                    // before its reply, and the state panel changes only in
                                    // UpdateStatus's success callback.
                                    UpdateStatus(String.valueOf(ids), "1");
                                    if (!TextUtils.isEmpty(data.getImage())) {
                                        Picasso.with(AddAccountDetilsActivity.this).load(data.getImage()).into(icon);
                                    } else {
                                        icon.setImageDrawable(RxTool.getContext().getDrawable(R.drawable.ico_head_normal));
                                    }

                                    servicer_phone.setText("" + data.getService_name());
                                    tv_time.setText(data.getAdd_time());
                                    member.setText(data.getWaiter_name());
                                    content.setText("服务商“" + data.getService_name() + "”正在将您的账号“" + data.getWaiter_name() + "”" +
                                            "添加为员工账号，您是否同意?");

                                }
                            });
                            // Refusing asks for confirmation first, while agreeing sends its
                            // request at once.
                            reject.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rxDialogSureCancel = new RxDialogSureCancel(AddAccountDetilsActivity.this);
                                    rxDialogSureCancel.setTitle("系统提示");
                                    rxDialogSureCancel.setContent("您确定拒绝成为" + data.getService_name() + "的员工吗？");
                                    rxDialogSureCancel.show();
                                    // Cancel only closes the dialog and sends nothing.
                                    rxDialogSureCancel.getTvCancel().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            rxDialogSureCancel.dismiss();


                                        }
                                    });
                                    rxDialogSureCancel.getTvSure().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // "-2" is the status value sent for a refusal, and the
                                            // same text the detail branch above maps to the
                                            // refused panel.
                                            UpdateStatus(String.valueOf(ids), "-2");
                                            if (!TextUtils.isEmpty(data.getImage())) {
                                                Picasso.with(AddAccountDetilsActivity.this).load(data.getImage()).into(icon);
                                            } else {
                                                icon.setImageDrawable(RxTool.getContext().getDrawable(R.drawable.ico_head_normal));
                                            }

                                            servicer_phone.setText("" + data.getService_name());
                                            tv_time.setText(data.getAdd_time());
                                            member.setText(data.getWaiter_name());
                                            content.setText("服务商“" + data.getService_name() + "”正在将您的账号“" + data.getWaiter_name() + "”" +
                                                    "添加为员工账号，您是否同意?");

                                            // The dialog closes right after the request starts,
                                            // without waiting for its result.
                                            rxDialogSureCancel.dismiss();
                                        }
                                    });
                                }
                            });

                        } else {
                            // When the detail load fails, the bar is hidden and the server's
                            // message is shown. No button listeners are attached in this case.
                            titilbar.setVisibility(View.GONE);
                            showToast(response.body().getData().getMsg());
                        }
                    }
                });
    }

    /**
     * status is final because the callback below reads it. ids is the response id as text, not the
     * Intent id.
     */
    private void UpdateStatus(String ids, final String status) {
        OkGo.<Code>post("https://api.merchant.example/app/api/v1/mobile/waiter/updateStatus")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("id", ids)
                .params("status", status)
                .execute(new DialogCallback<Code>(AddAccountDetilsActivity.this) {
                    @Override
                    public void onSuccess(Response<Code> response) {
                        // On success both panels switch first, for any status. Text and icon
                        // change only for "1" or "-2", so another value would show the state panel
                        // with its earlier text.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            consent_or_reject.setVisibility(View.GONE);
                            ll_state.setVisibility(View.VISIBLE);
                            if ("1".equals(status)) {
                                tv_status.setText("已同意");
                                iv_status.setImageDrawable(getDrawable(R.drawable.ico_account_agree));
                                consent_or_reject.setVisibility(View.GONE);
                                ll_state.setVisibility(View.VISIBLE);
                            } else if ("-2".equals(status)) {
                                tv_status.setText("已拒绝");
                                iv_status.setImageDrawable(getDrawable(R.drawable.ico_account_disagree));
                                consent_or_reject.setVisibility(View.GONE);
                                ll_state.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On failure the panels stay as they were, so a pending invitation
                            // keeps its buttons and can be answered again.
                            showToast(response.body().getData().getMsg());
                        }
                    }
                });
    }


}
