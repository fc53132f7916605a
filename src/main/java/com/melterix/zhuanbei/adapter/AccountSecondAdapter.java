/*
 * Lists an account record's rows from two layouts: index 0 is a gap row with nothing bound, and
 * index 1 is a key/value row. For type 1 it fills tv_key and tv_value, shows the explain view only
 * when str_list is non-empty, and reports taps on that view to the OnItemChildClickListener.
 */
package com.melterix.zhuanbei.adapter;

import android.text.TextUtils;
import android.view.View;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.base.BaseViewHolder;
import com.melterix.zhuanbei.model.AccoutTradeInfo.DataBean.AccountTradeBean.KeyListBean;

import java.util.List;

public class AccountSecondAdapter extends BaseQuickAdapter<KeyListBean> {

    public AccountSecondAdapter(List<KeyListBean> data) {
        super(data, R.layout.item_gap, R.layout.item_key_value);
    }

    @Override
    protected int getItemType(KeyListBean item) {
        return item.getItemType();
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyListBean item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_key, item.getKey()).setText(R.id.tv_value, item.getValue());
            helper.itemView.findViewById(R.id.explain).setVisibility(TextUtils.isEmpty(item.getStr_list()) ? View.GONE : View.VISIBLE);
            addOnClickListener(helper, R.id.explain);
        }
    }
}
