/*
 * Shows picked images in item_image rows, loading each ImageItem's file path with Picasso. Each
 * row's root view must be an ImageView. fit() waits until that view is measured, then centerCrop
 * fills it.
 */
package com.melterix.zhuanbei.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerAdapter extends BaseQuickAdapter<ImageItem> {

    public ImagePickerAdapter(Context context, ArrayList<ImageItem> data, int maxImgCount) {
        super(data, R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        Picasso.with(helper.itemView.getContext()).load(new File(item.path)).fit().centerCrop().into((ImageView) helper.itemView);
    }
}
