/*
 * Lists areas, binding each MessageBean's name into tv_name of item_text. Every row uses the
 * single layout, index 0.
 */
package com.melterix.zhuanbei.adapter;

import android.content.Context;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.base.BaseViewHolder;
import com.melterix.zhuanbei.model.AreaInfo;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AreaInfo.MessageBean> {

    public AreaAdapter(Context context, List<AreaInfo.MessageBean> data) {
        super(data, R.layout.item_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaInfo.MessageBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
