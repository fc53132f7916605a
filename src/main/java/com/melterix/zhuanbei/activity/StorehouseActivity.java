/*
 * Shows a storehouse screen with two pages in a ViewPager, three terminal counts and a
 * service-provider label. initView sets the layout and title bar and adds a right-hand button that
 * opens UserSettingActivity with a title and a web address. It then creates the shared dialog and
 * builds the pager, and the intent extra "type" picks the starting page. initDate sends two POST
 * requests that carry token, timestamp, clientDigest and type headers read through SPUtil. One
 * fills the count labels; the other decides whether the service-provider label opens a dialog or
 * is shown disabled. Tab clicks and swipes both change the ViewPager page, and onPageSelected
 * recolours the tab labels.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.adapter.FragmentAdapter;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.JsonCallback;
import com.melterix.zhuanbei.fragment.PlaceholderFragment;
import com.melterix.zhuanbei.model.PosApplyInfo;
import com.melterix.zhuanbei.model.PosNumberInfo;
import com.melterix.zhuanbei.utils.SPUtil;
import com.melterix.zhuanbei.utils.StatusBarUtil;
import com.melterix.zhuanbei.utils.rxphonedemo.RxDialogSure;

import java.util.ArrayList;
import java.util.List;

public class StorehouseActivity extends BaseActivity {

    @Bind(R.id.ll_activation)
    LinearLayout activation;
    @Bind(R.id.ll_stock)
    LinearLayout stock;
    @Bind(R.id.tv_activation)
    TextView tv_activation;
    @Bind(R.id.tv_stock)
    TextView tv_stock;
    @Bind(R.id.tv_server)
    TextView tv_server;
    @Bind(R.id.tv_activate)
    TextView tv_activate;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.storehouse)
    TextView storehouse;


    /**
     * Kept from initView and used for every tab label colour change afterwards.
     */
    private Resources res;

    /**
     * Only "0" and "1" select a starting page; any other value, including null, leaves the pager
     * on its first page and the tab colours as the layout sets them.
     */
    private String type;
    @Bind(R.id.container)
    ViewPager viewPager;
    private List<Fragment> fragmentList;
    private int screenWidth;
    private RxDialogSure rxDialogSure;

    @Override
    protected void initView() {
        // The layout has to be set before findViewById reads the back-arrow image below.
        setContentView(R.layout.activity_storehouse);
        res = getResources();
        setShowTitleReturn();
        setTitleTextCoclr(getResources().getColor(R.color.blacks));
        setTitleColor(getResources().getColor(R.color.white));
        setRightColor(getResources().getColor(R.color.chense));
        StatusBarUtil.setColor(this, getResources().getColor(R.color.viewfinder_mask), 0);
        setWindowStatusBarColor(this, getResources().getColor(R.color.trans));
        setTitlebartext("仓库");
        ImageView return_img = (ImageView) findViewById(R.id.title_bar_back_img);
        return_img.setImageDrawable(getResources().getDrawable(R.drawable.huisefahuipng));
        type = getIntent().getStringExtra("type");

        setShowRight("添加终端", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StorehouseActivity.this, UserSettingActivity.class)
                        .putExtra("titlename", "购买终端")
                        .putExtra("url", "http://web.example/client/index.html#/pos/payPOS?pageType=android&level=1");
                startActivity(intent);
            }
        });
        // One dialog instance is created here and reused by every message the service-provider
        // check shows.
        rxDialogSure = new RxDialogSure(this);
        initShowView();
    }

    private void initShowView() {
        // The list must be filled before the adapter is built, and its order fixes the page
        // indices: 0 is InUseTerminalFragemnt and 1 is PlaceholderFragment, which Activation,
        // stock and onPageSelected rely on.
        addAllFragmentToList();
        //设置ViewPager的适配器
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        //添加ViewPager切换监听事件
        viewPager.addOnPageChangeListener(new TabOnPageChangeListener());
        initTabLine();
        // For "1" the stock label is highlighted and setCurrentItem gets 1; the "0" branch mirrors
        // it for the activation label and page 0. The colours set here hold until onPageSelected
        // next recolours the labels.
        if ("1".equals(type)) {
            tv_stock.setTextColor(res.getColor(R.color.light));
            tv_activation.setTextColor(res.getColor(R.color.grey));
            viewPager.setCurrentItem(Integer.valueOf(type));
        } else if ("0".equals(type)) {
            tv_activation.setTextColor(res.getColor(R.color.light));
            tv_stock.setTextColor(res.getColor(R.color.grey));
            viewPager.setCurrentItem(Integer.valueOf(type));
        }
    }

    @Override
    protected void initDate() {
        //这个是终端仓库数量
        tv_server.setText("申请成为服务商");
        // The two requests run independently and each writes different views, so their callbacks
        // can finish in either order.
        initPosDate();
        // 判断该用户是否成为服务商
        IsFacilitator();

    }

    private void IsFacilitator() {
        // With FIRST_CACHE_THEN_REQUEST, a cached response is delivered before the network one
        // when present, so onSuccess can run twice and sets the label state again each time. The
        // tag ties the request to this activity for cancellation.
        OkGo.<PosApplyInfo>post("https://api.example/service/api/v1/mobile/serviceprovider/isFacilitator")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", SPUtil.getString(this, "token"))
                .headers("timestamp", SPUtil.getString(this, "timestamp"))
                .headers("clientDigest", SPUtil.getString(this, "clientDigest"))
                .headers("type", SPUtil.getString(this, "type"))
                .execute(new JsonCallback<PosApplyInfo>(this) {
                    @Override
                    public void onSuccess(final Response<PosApplyInfo> response) {
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            // A flag of "1" keeps the label clickable, and a tap shows the dialog
                            // with a message to contact a superior provider. Any other value
                            // replaces the text, disables the label and restyles it black on
                            // white.
                            if (response.body().getData().getIsFacilitator().equals("1")) {
                                tv_server.setEnabled(true);
                                tv_server.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (rxDialogSure != null) {
                                            rxDialogSure.show();
                                        }
                                        // The dialog is configured after show: the title is
                                        // hidden, the content and button text are set, and the
                                        // button only cancels the dialog.
                                        rxDialogSure.getTitleView().setVisibility(View.GONE);
                                        rxDialogSure.setContent("请联系您的上级服务商，如果没有请联系客服");
                                        rxDialogSure.getSureView().setText("我知道了");
                                        rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                rxDialogSure.cancel();
                                            }
                                        });
                                    }
                                });
                            } else {
                                tv_server.setText("已成为服务商");
                                tv_server.setEnabled(false);
                                tv_server.setTextColor(getResources().getColor(R.color.black));
                                tv_server.setBackground(getResources().getDrawable(R.color.white));
                            }
                        } else {
                            // A status other than SUCCESS shows the dialog right away with a
                            // not-qualified message, instead of a toast as in initPosDate.
                            if (rxDialogSure != null) {
                                rxDialogSure.show();
                            }
                            rxDialogSure.getTitleView().setVisibility(View.GONE);
                            rxDialogSure.setContent("您还不够资格成为服务商");
                            rxDialogSure.getSureView().setText("我知道了");
                            rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rxDialogSure.cancel();
                                }
                            });
                        }
                    }
                });
    }


    private void initPosDate() {
        OkGo.<PosNumberInfo>post("https://api.example/service/api/v1/mobile/pos/getPosNumber")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", SPUtil.getString(this, "token"))
                .headers("timestamp", SPUtil.getString(this, "timestamp"))
                .headers("clientDigest", SPUtil.getString(this, "clientDigest"))
                .headers("type", SPUtil.getString(this, "type"))
                .execute(new JsonCallback<PosNumberInfo>(this) {
                    @Override
                    public void onSuccess(final Response<PosNumberInfo> response) {
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            // The three labels show the total, unactivated and in-use counts, each
                            // followed by a tab and a unit character; a total of 12 shows as
                            // "12\t台".
                            tv_number.setText(response.body().getData().getData().getPos_total_num() + "" + "\t台");
                            storehouse.setText(response.body().getData().getData().getPos_unactivite_num() + "" + "\t台");
                            tv_activate.setText(response.body().getData().getData().getPos_use_num() + "" + "\t台");
                        } else {
                            // On a failed status the server's message is shown as a toast and the
                            // counts keep their previous text.
                            showToast(response.body().getMsg());
                        }
                    }
                });
    }


    /**
     * 获取屏幕宽度
     */
    private void initTabLine() {
        //获取手机屏幕的宽
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the display width in pixels into screenWidth.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    /**
     * 添加所有的Fragment到集合中
     */
    private void addAllFragmentToList() {
        // A new list is made on each call, so the adapter never sees stale fragments.
        fragmentList = new ArrayList<>();

        fragmentList.add(new InUseTerminalFragemnt());
        fragmentList.add(new PlaceholderFragment());
    }

    /**
     * 头Tab的点击监听类
     */
    public class TabOnClickListener implements View.OnClickListener {

        /**
         * The pager page this listener selects on click.
         */
        private int index = 0;

        public TabOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {

            // The null check skips clicks that arrive while the pager field is unset.
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * 激活
     */
    @OnClick(R.id.ll_activation)
    public void Activation(View view) {
        // Page 0 is the first fragment in addAllFragmentToList's order.
        viewPager.setCurrentItem(0);

    }

    @OnClick(R.id.ll_stock)
    public void stock(View view) {
        // Page 1 is the second fragment in that list.
        viewPager.setCurrentItem(1);
    }

    /**
     * 头Tab页Viewpage的页面改变监听
     */
    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both labels are reset first, then only the selected one is highlighted; a position
            // other than 0 or 1 leaves both unselected.
            resetTextView();
            switch (position) {
                case 0:
                    tv_activation.setTextColor(res.getColor(R.color.light));
                    break;
                case 1:
                    tv_stock.setTextColor(res.getColor(R.color.light));
                    break;
            }
        }
    }

    /**
     * 将标题字体的颜色全部设成非选中状态
     */
    private void resetTextView() {

        // main_gray marks the unselected state here, while initShowView uses grey for the same
        // purpose at startup.
        tv_activation.setTextColor(res.getColor(R.color.main_gray));
        tv_stock.setTextColor(res.getColor(R.color.main_gray));

    }
}
