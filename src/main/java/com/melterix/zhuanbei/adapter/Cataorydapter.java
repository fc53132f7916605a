/*
 * Lists Cataory.DataBean items, binding each name into tv_name of item_text. Every row uses the
 * single layout, index 0.
 */
package com.melterix.zhuanbei.adapter;

import android.content.Context;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.base.BaseViewHolder;
import com.melterix.zhuanbei.model.Cataory;

import java.util.List;

public class Cataorydapter extends BaseQuickAdapter<Cataory.DataBean> {

    public Cataorydapter(Context context, List<Cataory.DataBean> data) {
        super(data, R.layout.item_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, Cataory.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
