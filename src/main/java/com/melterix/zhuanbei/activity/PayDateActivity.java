/*
 * Payment result screen. initView reads out_trade_no from the launching intent, queries that trade
 * with the session headers from preferences and fills the text fields. If the trade carries a
 * red-packet id, ll_hongbao appears, and tapping iv_hongbao claims the packet and reveals rla_view
 * with the amount. redPacketMoney and redPacketId are state shared between the query callback that
 * writes them and Hongbao that reads them. Tapping qushoul closes the screen.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.RedPacketInfo;
import com.melterix.zhuanbei.model.tradeQueryInfo;
import com.melterix.zhuanbei.utils.SPUtil;

public class PayDateActivity extends BaseActivity {
    @Bind(R.id.qushoul)
    TextView qushoul;
    @Bind(R.id.iv_hongbao)
    ImageView iv_hongbao;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.type)
    TextView types;
    @Bind(R.id.createtime)
    TextView createtime;
    @Bind(R.id.tradeno)
    TextView tradeno;
    @Bind(R.id.pos_no)
    TextView pos_no;
    @Bind(R.id.ll_hongbao)
    LinearLayout ll_hongbao;

    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.rla_view)
    RelativeLayout rla_view;
    /**
     * Both stay null until the trade query succeeds; Hongbao treats a null id as no packet.
     */
    private String redPacketMoney;
    private String redPacketId;
    /**
     * chacha is looked up by hand rather than bound and only gets its listener after a successful
     * claim.
     */
    private ImageView chacha;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_date);
        setTitleTextCoclr(getResources().getColor(R.color.white));
        setTitlebartext("收款结果");
        setHiddenRight();
        setShowTitleReturn();
        String out_trade_no = getIntent().getStringExtra("out_trade_no");
        chacha = (ImageView)findViewById(R.id.chacha);
        // The session headers are the values LoginActivity stored from its login response.
        OkGo.<tradeQueryInfo>post("https://api.example/zanbei/api/v1/mobile/alipay/tradeQuery")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", SPUtil.getString(this,"token"))
                .headers("timestamp", SPUtil.getString(this,"timestamp"))
                .headers("clientDigest", SPUtil.getString(this,"clientDigest"))
                .headers("type", SPUtil.getString(this,"type"))
                .params("out_trade_no",out_trade_no)
                .execute(new DialogCallback<tradeQueryInfo>(PayDateActivity.this) {
                    @Override
                    public void onSuccess(Response<tradeQueryInfo> response) {
                        // On any other status the six text fields are blanked and ll_hongbao keeps
                        // its layout visibility.
                        if ("SUCCESS".equals(response.body().getStatus())){
                            tradeQueryInfo.DataBean.TradeBean trade = response.body().getData().getTrade();
//                            红包金额
                             redPacketMoney = trade.getRedPacketMoney();
//                    红包id
                             redPacketId = trade.getRedPacketId();
                            // For example, a money value of 12.50 shows as "￥\t12.50".
                            money.setText("￥\t"+trade.getMoney());
                            // Concatenating with "" turns a null value into the text "null" rather
                            // than throwing.
                            name.setText(""+trade.getPos_name());
                            types.setText(""+trade.getType());
                            createtime.setText(""+trade.getCreatetime());
                            tradeno.setText(""+trade.getTradeno());
                            pos_no.setText(""+trade.getPos_no());

                            // Visibility depends only on the id being non-null, so an empty-string
                            // id still shows the row.
                            if (redPacketId!=null){
                                ll_hongbao.setVisibility(View.VISIBLE);
                            }else {
                                ll_hongbao.setVisibility(View.GONE);
                            }

                        }else {
                            money.setText("");
                            name.setText("");
                            types.setText("");
                            createtime.setText("");
                            tradeno.setText("");
                            pos_no.setText("");
                        }
                    }
                });
    }

    @Override
    protected void initDate() {

    }
    @OnClick(R.id.qushoul)
    public void finishZishen(View v){
        finish();
    }
    /**
     * If the trade query has not succeeded yet, redPacketId is null and the tap only hides the row
     * without sending a request.
     */
    @OnClick(R.id.iv_hongbao)
    public void Hongbao(View v){
        if (redPacketId!=null){
            OkGo.<RedPacketInfo>post("https://api.example/zanbei/api/v1/mobile/redpacket/getRedPacket")
                    .tag(this)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .headers("token",SPUtil.getString(this,"token"))
                    .headers("timestamp", SPUtil.getString(this,"timestamp"))
                    .headers("clientDigest", SPUtil.getString(this,"clientDigest"))
                    .headers("type", SPUtil.getString(this,"type"))
                    .params("id",redPacketId)
                    .execute(new DialogCallback<RedPacketInfo>(PayDateActivity.this) {
                        @Override
                        public void onSuccess(Response<RedPacketInfo> response) {
                            // The amount shown comes from the earlier trade query, not from this
                            // response; for example, a redPacketMoney of 5 displays "￥\t5元".
                            if ("SUCCESS".equals(response.body().getStatus())){
                                rla_view.setVisibility(View.VISIBLE);
                                textView.setText("￥\t"+redPacketMoney+"元");

                                // chacha only hides the overlay; it sends no request and does not
                                // restore ll_hongbao.
                                chacha.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        rla_view.setVisibility(View.GONE);
                                    }
                                });
                                // ll_hongbao is hidden after either outcome, so the claim row
                                // cannot be tapped again on this screen.
                                ll_hongbao.setVisibility(View.GONE);
                            }else {
                                ll_hongbao.setVisibility(View.GONE);
                                rla_view.setVisibility(View.GONE);
                            }
                        }
                    });

        }else {
            ll_hongbao.setVisibility(View.GONE);
        }

    }
}
