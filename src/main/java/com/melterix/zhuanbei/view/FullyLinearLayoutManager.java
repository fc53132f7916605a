package com.melterix.zhuanbei.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose vertical scrolling can be turned off.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // When scrolling is disabled this returns false, so the RecyclerView does not scroll
        // vertically; otherwise it defers to the parent class.
        return scrollEnabled && super.canScrollVertically();
    }
}
