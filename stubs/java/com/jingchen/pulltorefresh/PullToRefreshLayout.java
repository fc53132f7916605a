// Stands in for jingchen's PullToRefreshLayout: a drag down at the top refreshes, a drag up at the bottom loads more.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class PullToRefreshLayout extends RelativeLayout {

    private final float threshold;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private OnPullListener listener;
    private boolean busy;
    private float downY;
    private boolean down;
    private boolean up;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 50 * getResources().getDisplayMetrics().density;
    }

    public View getPullableView() {
        return getChildAt(0);
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    // Ends a refresh or a load more, so the next pull is taken.
    public void refreshFinish(int result) {
        busy = false;
    }

    // Watches every event on its way to the list (the list can't take the gesture away), and takes
    // the whole gesture, so a pull over an empty list still ends here.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getPullableView();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                down = !busy && pullDownEnable && ((Pullable) view).canPullDown();
                up = !busy && pullUpEnable && ((Pullable) view).canPullUp();
                break;
            case MotionEvent.ACTION_MOVE:
                if (down && dy > 0 || up && dy < 0) {
                    view.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (down && dy > threshold) {
                    busy = true;
                    listener.onRefresh(this);
                } else if (up && dy < -threshold) {
                    busy = true;
                    listener.onLoadMore(this);
                }
                // fall through: the list springs back either way
            case MotionEvent.ACTION_CANCEL:
                view.setTranslationY(0);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
