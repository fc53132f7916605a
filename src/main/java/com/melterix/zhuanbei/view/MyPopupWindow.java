package com.melterix.zhuanbei.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A full-width popup of a layout that always opens at the bottom of its activity's window. */
public class MyPopupWindow extends PopupWindow {
    public View view;
    private final Activity activity;

    public MyPopupWindow(Activity activity, int layoutRes) {
        super(LayoutInflater.from(activity).inflate(layoutRes, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        view = getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /** The anchor is ignored: one caller passes the popup's own, unattached view. */
    @Override
    public void showAsDropDown(View anchor) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
