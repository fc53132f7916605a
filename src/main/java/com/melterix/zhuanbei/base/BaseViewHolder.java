/*
 * Wraps a row view and offers chained setText on its children. The id must name a TextView in this
 * row, and it is looked up afresh on every call.
 */
package com.melterix.zhuanbei.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
