/*
 * Declares an abstract RecyclerView adapter over BaseViewHolder that adds no members.
 */
package com.melterix.zhuanbei.adapter;

import android.support.v7.widget.RecyclerView;

import com.melterix.zhuanbei.base.BaseViewHolder;

public abstract class StatisticsSecondListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
}
