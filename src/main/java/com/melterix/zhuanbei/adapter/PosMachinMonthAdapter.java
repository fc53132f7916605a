/*
 * Lists one month's daily trade rows in item_pos_month. Each row shows the week text, the count
 * followed by 笔, and the NumOne amount followed by 元, each joined by plain string concatenation.
 */
package com.melterix.zhuanbei.adapter;

import android.content.Context;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.base.BaseViewHolder;
import com.melterix.zhuanbei.model.OneMonthsInfo.DataBean.TradeDayNotNullBean;

import java.util.List;

public class PosMachinMonthAdapter extends BaseQuickAdapter<TradeDayNotNullBean> {

    public PosMachinMonthAdapter(Context context, List<TradeDayNotNullBean> data) {
        super(data, R.layout.item_pos_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeDayNotNullBean item) {
        helper.setText(R.id.tv_week, item.getWeek())
                .setText(R.id.tv_count, item.getCount() + "笔")
                .setText(R.id.tv_money, item.getNumOne() + "元");
    }
}
