/*
 * Shows the detail of one bookkeeping entry, using the id and first_type passed in the intent.
 * initView reads the extras, and initDate builds the header and list, then requests the detail
 * once. On SUCCESS the response's key_list groups are flattened into one list. A marker row goes
 * before each group, and every entry is retagged as item type 1. The header's image, amount and
 * description are filled in, and only then is the adapter attached. Tapping a row's child view
 * opens a dialog with that row's text.
 */
package com.melterix.zhuanbei.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.adapter.AccountSecondAdapter;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.AccoutTradeInfo;
import com.melterix.zhuanbei.view.FullyLinearLayoutManager;
import com.melterix.zhuanbei.view.KnowDialogSure;

import java.util.ArrayList;
import java.util.List;

/**
 * 记账收入支出明细详情页面
 */

public class SecondDetailActivity extends BaseActivity {

    private ImageView ic_icon;


    private TextView money;


    private TextView describe;

    private TextView name;

    private TextView number;

    private TextView num;

    private TextView tv_time;

    private TextView order_id;

    private TextView pay_type;

    private TextView text_name;

    private TextView zhif_fangshi;

    private TextView tvtime;

    private RecyclerView recy_view;


    private KnowDialogSure knowDialogSure;
    private AccountSecondAdapter accountSecondAdapter;
    /**
     * The flat list the adapter renders. It mixes a KeyListBean(true, 0) marker at the start of
     * each group with the group's own entries, which carry item type 1.
     */
    private List<AccoutTradeInfo.DataBean.AccountTradeBean.KeyListBean> listinfo = new ArrayList<>();
    private String id;
    private String first_type;
    /**
     * Set to true only by a SUCCESS response. initDate starts the request only while it is still
     * false.
     */
    private boolean dataLoaded = false;
    private View foot;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_second_detail);
        setTitlebartext("账目详情");
        setHiddenRight();
        setShowTitleReturn();
        setTitleColor(getResources().getColor(R.color.light));
        setTitleTextCoclr(getResources().getColor(R.color.white));

        // Both extras are passed to initUpDate unchanged, as the "id" and "type" parameters.
        id = getIntent().getStringExtra("id");
        first_type = getIntent().getStringExtra("first_type");
        knowDialogSure = new KnowDialogSure(this);

    }


    @Override
    protected void initDate() {
        // The header layout is inflated without a parent. Its three views are looked up on it
        // rather than on the activity, and it is added to the adapter as a header so it scrolls
        // with the rows.
        View heard = View.inflate(this, R.layout.heard_detail, null);
        ic_icon = (ImageView) heard.findViewById(R.id.ic_icon);
        money = (TextView) heard.findViewById(R.id.money);
        describe = (TextView) heard.findViewById(R.id.describe);

        recy_view = (RecyclerView) findViewById(R.id.recy_view);
        recy_view.setLayoutManager(new FullyLinearLayoutManager(this));
        accountSecondAdapter = new AccountSecondAdapter(listinfo);
        accountSecondAdapter.addHeaderView(heard);
        // Looks up the row at the clicked position and shows its getStr_list text in the shared
        // dialog. The confirm button only dismisses that dialog.
        accountSecondAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AccoutTradeInfo.DataBean.AccountTradeBean.KeyListBean keyListBean = (AccoutTradeInfo.DataBean.AccountTradeBean.KeyListBean) adapter.getItem(position);

                knowDialogSure.setTitle("说明");
                knowDialogSure.show();
                knowDialogSure.setContent(keyListBean.getStr_list());
                knowDialogSure.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        knowDialogSure.dismiss();
                    }
                });
            }
        });

        if (!dataLoaded) {
            initUpDate(id, first_type);

        }


    }

    /**
     * Unlike the other requests, this one is not tagged. Apart from the flag, a non-SUCCESS status
     * is simply ignored.
     */
    private void initUpDate(String id, String first_type) {

        OkGo.<AccoutTradeInfo>post("https://api.appserver.example/zanbei/api/v1/mobile/accounttrade/selectAccountTradeDetailNew")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("id", id)
                .params("type", first_type)

                .execute(new DialogCallback<AccoutTradeInfo>(this) {
                    @Override
                    public void onSuccess(Response<AccoutTradeInfo> response) {
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            dataLoaded = true;
                            AccoutTradeInfo.DataBean.AccountTradeBean accountTrade = response.body().getData().getAccountTrade();
                            List<List<AccoutTradeInfo.DataBean.AccountTradeBean.KeyListBean>> key_list = accountTrade.getKey_list();

                            // Each group contributes one marker followed by its entries. For
                            // example, key_list [[a, b], [c]] gives listinfo [marker, a, b,
                            // marker, c], which is five rows.
                            for (List<AccoutTradeInfo.DataBean.AccountTradeBean.KeyListBean> keyListBeen : key_list) {
                                listinfo.add(new AccoutTradeInfo.DataBean.AccountTradeBean.KeyListBean(true, 0));

                                for (AccoutTradeInfo.DataBean.AccountTradeBean.KeyListBean keyListBeans : keyListBeen) {
                                    keyListBeans.setItemtype(1);
                                    listinfo.add(keyListBeans);
                                }
                            }

                            // Picasso loads the title image from its address into the header's
                            // icon. The amount and description text come from the same
                            // accountTrade object.
                            Picasso.with(SecondDetailActivity.this).load(response.body().getData().getAccountTrade().getTitle_image()).into(ic_icon);
                            money.setText(response.body().getData().getAccountTrade().getTitle_money());
                            describe.setText(response.body().getData().getAccountTrade().getTitle_describe());

                            // The adapter is attached only after listinfo is filled. Until a
                            // SUCCESS response arrives, the RecyclerView has no adapter and shows
                            // nothing.
                            recy_view.setAdapter(accountSecondAdapter);
                            Log.i("accountTrade", key_list.size() + "");

                        }

                    }
                });
    }


}
