/*
 * Inflates a layout resource with no parent and shows it as a focusable popup that spans the
 * screen width and wraps its content height, on a white background, closing on outside touches;
 * the inflated root stays reachable through the public view field.
 */
package com.melterix.zhuanbei.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A full-width popup of a layout. */
public class MyPopupWindow extends PopupWindow {
    public View view;

    public MyPopupWindow(Activity activity, int layoutRes) {
        super(LayoutInflater.from(activity).inflate(layoutRes, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view = getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }
}
