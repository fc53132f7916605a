/*
 * Lists account entries grouped by month. Type 0 rows use item_month and show monthStr. Type 1
 * rows use item_account and show title, money and create time, plus an explain link for some type
 * pairs; taps on that link go to the OnItemChildClickListener.
 */
package com.melterix.zhuanbei.adapter;

import android.content.Context;
import android.view.View;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.base.BaseViewHolder;
import com.melterix.zhuanbei.model.AccountTradeListInfo.DataBean.ListBean.AccountListBean;

import java.util.List;

public class StatistWeekAdapter extends BaseQuickAdapter<AccountListBean> {

    public StatistWeekAdapter(Context context, List<AccountListBean> data) {
        super(data, R.layout.item_month, R.layout.item_account);
    }

    @Override
    protected int getItemType(AccountListBean item) {
        return item.getItemType();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountListBean item) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.tv_month, item.getMonthStr());
        } else {
            helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_money, item.getMoney()).setText(R.id.tv_time, item.getCreate_time());
            // only the types StatisticsSecondFragment explains get the link
            String first = item.getAccount_first_type();
            String second = item.getAccount_second_type();
            // && binds tighter than ||, so this reads as (first 2 and second 1 or 3) or (first 3
            // and second 9). Comparing from the constants makes null types false rather than
            // throwing.
            boolean explained = "2".equals(first) && ("1".equals(second) || "3".equals(second)) || "3".equals(first) && "9".equals(second);
            helper.itemView.findViewById(R.id.explain).setVisibility(explained ? View.VISIBLE : View.GONE);
            addOnClickListener(helper, R.id.explain);
        }
    }
}
