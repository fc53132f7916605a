/*
 * onCreateViewHolder inflates layouts[viewType] and attaches the row click listener once per
 * holder. onBindViewHolder calls convert only for data rows, and subclasses may register
 * child-view clicks there. The caller's list is kept by reference, not copied, so changes to it
 * appear after a notify call. Every position the header count touches is shifted through
 * headerCount(), so header and no-header cases share one code path.
 */
package com.melterix.zhuanbei.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A small BRVAH-style adapter: rows of layouts[itemType] plus an optional header view. Listener
 * positions and getItem use data indexes, the header not counted.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The header's view type. 0x111 is 273, so it stays apart from layout indexes as long as
     * getItemType never returns 273.
     */
    private static final int HEADER = 0x111;
    private final List<T> mData;
    private final int[] layouts;
    private View header;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(List<T> data, int... layouts) {
        mData = data;
        this.layouts = layouts;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void addHeaderView(View view) {
        // A view without layout params gets full width and its content's height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        header = view;
        // Adding the header shifts every data row down by one position, so the whole set is
        // refreshed.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions, such as -1, give null rather than throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** The layout index of a data row; multi-type adapters override it. */
    protected int getItemType(T item) {
        return 0;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** Reports clicks on the row's view viewId to the OnItemChildClickListener. */
    protected void addOnClickListener(final BaseViewHolder helper, int viewId) {
        helper.itemView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    // The position is read at tap time, so a row rebound to other data reports its
                    // current index. Each bind replaces the previous listener on the same view.
                    onItemChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, helper.getLayoutPosition() - headerCount());
                }
            }
        });
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header: position 0 is HEADER, and position 3 maps to mData index 2 and
        // takes that item's layout type.
        return position < headerCount() ? HEADER : getItemType(mData.get(position - headerCount()));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            // The header holder gets no click listener, so taps on the header never reach
            // OnItemClickListener.
            return new BaseViewHolder(header);
        }
        final BaseViewHolder helper = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, helper.getLayoutPosition() - headerCount());
                }
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        // The header is filled by whoever supplied it, so binding skips it.
        if (position >= headerCount()) {
            convert(helper, mData.get(position - headerCount()));
        }
    }
}
