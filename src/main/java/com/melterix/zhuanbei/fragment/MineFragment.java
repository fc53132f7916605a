/*
 * Shows the signed-in user's profile page. It inflates the layout once, reads the stored token,
 * timestamp, clientDigest and type from SPUtil, wires each row's click to onClick, and then sends
 * two POSTs that carry those four values as headers. The user-info reply fills the avatar, name,
 * service name and referrer fields. The help-URL reply stores helpUrl and sets the showHelp flag
 * through showHelp(boolean), and onClick later reads both to decide where the help row leads. The
 * other rows open fixed activities, or in-app pages given a title and URL as extras.
 */
package com.melterix.zhuanbei.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.activity.DiscloseInformationActivity;
import com.melterix.zhuanbei.activity.LoginActivity;
import com.melterix.zhuanbei.activity.MyShardActivtiy;
import com.melterix.zhuanbei.activity.PurseActivity;
import com.melterix.zhuanbei.activity.StorehouseActivity;
import com.melterix.zhuanbei.activity.TerMinalManagerActivity;
import com.melterix.zhuanbei.activity.UserSettingActivity;
import com.melterix.zhuanbei.activity.WithRegardActivity;
import com.melterix.zhuanbei.base.BaseFragment;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.User;
import com.melterix.zhuanbei.model.Variables;
import com.melterix.zhuanbei.utils.SPUtil;
import com.melterix.zhuanbei.utils.Utils;
import com.melterix.zhuanbei.utils.rxphonedemo.RxDialogSure;
import com.melterix.zhuanbei.view.XCRoundImageView;

/**
 * The fragment is the click listener for its own rows, so a new clickable view needs both a
 * setOnClickListener call in initShowView and a case in onClick.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private View mineview;
    private XCRoundImageView iv_icon;
    private TextView tv_name;
    /**
     * Host activity captured in onAttach and used as the Context for preferences, requests, image
     * loading, dialogs and intents, so it is only set once the fragment is attached.
     */
    private Activity context;
    /**
     * These four values are read from preferences on each initView call and sent unchanged as
     * request headers by both requests in init().
     */
    private String token;
    private String timestamp;
    private String clientDigest;
    private String type;
    private TextView mend_phone;
    private TextView mend_name;
    private LinearLayout recommend_name;
    private TextView tv_servicename;
    private LinearLayout ll_help;
    /**
     * Set only by showHelp(boolean). When true, the help row opens the page at helpUrl; otherwise
     * it opens the same screen as the about row.
     */
    private boolean showHelp = false;
    /**
     * Stays null until a help-URL reply carries a non-empty value; a later empty reply keeps the
     * old value but clears showHelp.
     */
    private String helpUrl = null;
    private ImageView imageView_help;
    private TextView textView_help;
    private LinearLayout fourth_block;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then reused, but the lookups, listener wiring and
        // both requests below run again on every initView call.
        if (mineview == null) {
            mineview = inflater.inflate(R.layout.fragment_minefragment, container, false);
        }
        // Credentials are re-read each time, so values stored since the last call are the ones
        // init() sends.
        token = SPUtil.getString(context, "token");
        timestamp = SPUtil.getString(context, "timestamp");
        clientDigest = SPUtil.getString(context, "clientDigest");
        type = SPUtil.getString(context, "type");
        // initShowView must run before init(), because the request callbacks write into the views
        // it looks up.
        initShowView(mineview);
        init();
        return mineview;
    }

    private void initShowView(View mineview) {
        iv_icon = (XCRoundImageView) mineview.findViewById(R.id.iv_icon);
        tv_name = (TextView) mineview.findViewById(R.id.tv_name);
        mend_phone = (TextView) mineview.findViewById(R.id.mend_phone);
        mend_phone.setOnClickListener(MineFragment.this);
        TextView title_bar_tvs = (TextView) mineview.findViewById(R.id.title_bar_back_tvs);
        // Hidden, so this page shows no back control in its title bar.
        title_bar_tvs.setVisibility(View.GONE);
        recommend_name = mineview.findViewById(R.id.recommend_name);
        TextView title_bar_back = (TextView) mineview.findViewById(R.id.title_bar_back_tvs);
        TextView title_bar_text = (TextView) mineview.findViewById(R.id.title_bar_text);
        mend_name = mineview.findViewById(R.id.mend_name);
        tv_servicename = mineview.findViewById(R.id.tv_servicename);
        title_bar_back.setOnClickListener(MineFragment.this);
        title_bar_text.setText("我的");
        LinearLayout withregard = (LinearLayout) mineview.findViewById(R.id.With_regard_to);
        withregard.setOnClickListener(MineFragment.this);
        LinearLayout user_setting = (LinearLayout) mineview.findViewById(R.id.ll_user_setting);
        user_setting.setOnClickListener(MineFragment.this);
        LinearLayout messge_center = (LinearLayout) mineview.findViewById(R.id.ll_messge_center);
        messge_center.setOnClickListener(this);
        LinearLayout terminal_manager = (LinearLayout) mineview.findViewById(R.id.ll_terminal_manager);
        terminal_manager.setOnClickListener(this);
        LinearLayout storehouse = (LinearLayout) mineview.findViewById(R.id.ll_storehouse);
        storehouse.setOnClickListener(this);
        LinearLayout purse = (LinearLayout) mineview.findViewById(R.id.ll_purse);
        purse.setOnClickListener(this);
        LinearLayout shard = (LinearLayout) mineview.findViewById(R.id.shard);
        shard.setOnClickListener(this);
        LinearLayout ll_kaihu = (LinearLayout) mineview.findViewById(R.id.ll_kaihu);
        ll_kaihu.setOnClickListener(this);
        LinearLayout ll_customer_service = (LinearLayout) mineview.findViewById(R.id.ll_customer_service);
        ll_customer_service.setOnClickListener(this);
        // These views are kept as fields because showHelp(boolean) swaps the help row's icon and
        // label and toggles fourth_block after the help-URL reply arrives.
        ll_help = (LinearLayout) mineview.findViewById(R.id.ll_help);
        ll_help.setOnClickListener(this);

        imageView_help = (ImageView) mineview.findViewById(R.id.imageView_help);
        textView_help = (TextView) mineview.findViewById(R.id.textView_help);

        fourth_block = (LinearLayout) mineview.findViewById(R.id.fourth_block);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends two independent POSTs with the same four credential headers. Each callback touches
     * only its own views, so they may finish in either order. Both ask OkGo to use its cache first
     * and then make the request.
     */
    private void init() {
        // Tagged with this fragment so OkGo can cancel it by tag; the help request below carries
        // no tag.
        OkGo.<User>post("https://api-server.example/zanbei/api/v1/mobile/user/getUserInfo")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", token)
                .headers("timestamp", timestamp)
                .headers("clientDigest", clientDigest)
                .headers("type", type)
                .execute(new DialogCallback<User>(context) {
                    @Override
                    public void onSuccess(Response<User> response) {
                        // Any status other than SUCCESS leaves every profile view as it was.
                        if ("SUCCESS".equals(response.body().getStatus())){
                            // An empty image URL shows the bundled default avatar. A non-empty one
                            // is loaded by Picasso, which falls back to the same drawable on error
                            // and uses fit() to scale the image to the view.
                            if (TextUtils.isEmpty(response.body().getData().getImage()))
                                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.usertoux));
                            else
                                Picasso.with(context).load(response.body().getData().getImage()).error(R.drawable.usertoux).fit().into(iv_icon);
                            tv_name.setText(response.body().getData().getName());
                            if (!TextUtils.isEmpty(response.body().getData().getServicename())){
                                // A trailing space is appended before the value is shown; an empty
                                // value hides the view instead.
                                tv_servicename.setText(response.body().getData().getServicename()+" ");
                                tv_servicename.setVisibility(View.VISIBLE);
                            }else
                                tv_servicename.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response.body().getData().getSp_name())){
                                mend_name.setText(response.body().getData().getSp_name()+" ");
                                mend_name.setVisibility(View.VISIBLE);
                            }else
                                mend_name.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(response.body().getData().getSp_mobile())) {
                                mend_phone.setText(response.body().getData().getSp_mobile());
                                mend_phone.setVisibility(View.VISIBLE);
                            }else
                                mend_phone.setVisibility(View.GONE);
                            // The referrer row is hidden only when both name and phone are empty.
                            // For example, with an empty name and a phone present, mend_name is
                            // hidden but the row stays and shows mend_phone.
                            if (TextUtils.isEmpty(response.body().getData().getSp_name()) && TextUtils.isEmpty(response.body().getData().getSp_mobile())){
                                recommend_name.setVisibility(View.GONE);
                            }
                        }

                    }
                });

        OkGo.<Variables>post("https://api-server.example/zanbei/api/v1//mobile/variables/getHelpUrl")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", token)
                .headers("timestamp", timestamp)
                .headers("clientDigest", clientDigest)
                .headers("type", type)
                .execute(new DialogCallback<Variables>(context) {
                    @Override
                    public void onSuccess(Response<Variables> response) {
                        // Three outcomes. SUCCESS with a non-empty value stores it and shows the
                        // help variant; SUCCESS with an empty value, or any other status, switches
                        // to the about-us variant.
                        if ("SUCCESS".equals(response.body().getStatus())){
                            if (!TextUtils.isEmpty(response.body().getData().getValue())){
                                helpUrl = response.body().getData().getValue();
                                showHelp(true);
                            } else {
                                showHelp(false);
                            }
                        } else {
                            showHelp(false);
                        }
                    }
                });
    }

    /**
     * Keeps the flag and the visuals in step. True shows the help icon and label and makes the
     * fourth block visible; false shows the about-us icon and label and hides that block.
     */
    private void showHelp(boolean show) {
        showHelp = show;
        if (show) {
            imageView_help.setImageDrawable(context.getResources().getDrawable(R.drawable.help));
            textView_help.setText("帮助");
            fourth_block.setVisibility(View.VISIBLE);
        }else {
            imageView_help.setImageDrawable(context.getResources().getDrawable(R.drawable.guanyuwomen));
            textView_help.setText("关于我们");
            fourth_block.setVisibility(View.GONE);
        }
    }

    /**
     * For codes 40015, 40014 and 40011, shows a confirm dialog whose button starts LoginActivity
     * and then clears all SPUtil preferences; the three branches do the same thing. A null code or
     * any other code does nothing.
     */
    private void logoutinfo(Response<User> response) {
        // The null check must come first, because code.equals would throw on null.
        if(response.body().getCode()!=null){
            String code=response.body().getCode();
            if(code.equals("40015")){
                RxDialogSure rxDialogSure = new RxDialogSure(context);
                rxDialogSure.show();
                rxDialogSure.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task and
                        // removes the existing activities, so Back cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Clearing runs after the login screen is started, so the credentials that
                        // initView reads are gone the next time they are read.
                        SPUtil.clear(context);
                    }
                });
            }else if(code.equals("40014")){
                RxDialogSure rxDialogSure = new RxDialogSure(context);
                rxDialogSure.show();
                rxDialogSure.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        SPUtil.clear(context);
                    }
                });
            }else if(code.equals("40011")){
                RxDialogSure rxDialogSure = new RxDialogSure(context);
                rxDialogSure.show();
                rxDialogSure.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        SPUtil.clear(context);
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_help:
                // Decided by the last help-URL reply. With a URL, the help row opens
                // UserSettingActivity with helpUrl as the url extra. Before any reply, or after an
                // empty one, it opens the same WithRegardActivity as the about row.
                if (showHelp) {
                        startActivity(new Intent(context, UserSettingActivity.class).putExtra("titlename", "反馈与帮助").putExtra("url", helpUrl));
                } else {
                    Utils.startActivity(context, WithRegardActivity.class);
                }
                break;
            case R.id.With_regard_to:
                Utils.startActivity(context, WithRegardActivity.class);
                break;
            case R.id.ll_user_setting:
                // Several rows reuse UserSettingActivity, each passing its own titlename and url
                // extras.
                Intent intent = new Intent(context, UserSettingActivity.class).putExtra("titlename", "个人设置")
                        .putExtra("url", "http://client.example/client/index.html#/user/personalset?level=1&pageType=android");
                startActivity(intent);
                break;
            case R.id.ll_messge_center:
                startActivity(new Intent(context, UserSettingActivity.class).putExtra("titlename", "消息中心").putExtra("url",
                        "http://client.example/client/index.html#/message/messageCenter?pageType=android&level=1"));
                break;
            case R.id.ll_terminal_manager:
                Utils.startActivity(context, TerMinalManagerActivity.class);
                break;
            case R.id.ll_storehouse:
                // StorehouseActivity receives the string "1" as its type extra.
                startActivity(new Intent(context, StorehouseActivity.class).putExtra("type", "1"));
                break;
            case R.id.ll_purse:
                Utils.startActivity(context, PurseActivity.class);
                break;
            case R.id.mend_phone:
                // Copies whatever text the phone view currently shows. The view is visible only
                // when the reply had a non-empty phone, so the copied text is that number; a toast
                // and a log line follow.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mend_phone.getText().toString());
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                Log.i("复制", mend_phone.getText().toString());
                break;
            case R.id.ll_customer_service:
                startActivity(new Intent(context, UserSettingActivity.class).putExtra("titlename", "客服").putExtra("url",
                        "http://client.example/client/index.html#/message/messageService?level=1&pageType=android"));
                break;
            case R.id.ll_kaihu:
                startActivity(new Intent(context, DiscloseInformationActivity.class));
                break;
            case R.id.shard:
                Utils.startActivity(context, MyShardActivtiy.class);
                break;
            default:
                break;
        }

    }
}
