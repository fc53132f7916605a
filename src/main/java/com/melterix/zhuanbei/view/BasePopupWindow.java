/*
 * Wraps a focusable, full-screen PopupWindow holding an inflated layout. Before showing,
 * showPopupWindow checks an optional callback that can veto it. It then places the popup at the
 * anchor's screen top plus offsetY. Dismissal passes through the overridden PopupWindow.dismiss,
 * which checks onBeforeDismiss on the one listener that also receives the real dismiss event.
 */
package com.melterix.zhuanbei.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen popup of a layout whose root dismisses it when tapped. Every dismissal (root tap,
 * outside tap, back key, dismiss()) asks the OnDismissListener's onBeforeDismiss first.
 */
public abstract class BasePopupWindow {

    public interface OnBeforeShowCallback {
        /** Return true to go on showing. */
        boolean onBeforeShow(View popupRootView, View anchorView, boolean hasShowAnima);
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        /** Return false to keep the popup open. */
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    private final View popupView;
    private final PopupWindow popupWindow;
    /**
     * The same object serves as the veto gate and the after-dismiss callback; setOnDismissListener
     * sets both.
     */
    private OnDismissListener onDismissListener;
    private OnBeforeShowCallback onBeforeShowCallback;
    private int offsetY;

    protected BasePopupWindow(Activity activity, int layoutRes) {
        popupView = LayoutInflater.from(activity).inflate(layoutRes, null);
        // The last argument makes the popup focusable, so it receives the back key and text input.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // Every dismissal path reaches this override, so a listener returning false keeps
                // the popup open; with no listener it always closes.
                if (onDismissListener == null || onDismissListener.onBeforeDismiss()) {
                    super.dismiss();
                }
            }
        };
        // A non-null background is what lets a PopupWindow close on outside touches and the back
        // key on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's dismiss and so through the veto check above.
                dismiss();
            }
        });
    }

    public View getClickToDismissView() {
        return popupView;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        popupWindow.setOnDismissListener(listener);
    }

    public void setOnBeforeShowCallback(OnBeforeShowCallback callback) {
        onBeforeShowCallback = callback;
    }

    /** The popup's top, measured from the anchor's top. */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showPopupWindow(View anchor) {
        // hasShowAnima is always passed as true here.
        if (onBeforeShowCallback == null || onBeforeShowCallback.onBeforeShow(popupView, anchor, true)) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // y is measured from the top of the screen; example: an anchor whose top is at 300
            // with offsetY 120 puts the popup's top at 420, with x fixed at 0.
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, location[1] + offsetY);
        }
    }
}
