/*
 * Builds a fragment's view through subclass hooks in a fixed order. The inflater and container are
 * stored first so getFragment can inflate with them. The result is kept in mFragment before
 * bindEvent runs, so bindEvent and findViewById can reach its children. The button opens the popup
 * only when both getPopup and getButton return non-null; the tapped button is passed to
 * showPopupWindow.
 */
package com.melterix.zhuanbei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melterix.zhuanbei.view.BasePopupWindow;

/**
 * A fragment built from getFragment(); bindEvent() wires it, and getButton(), when there is one,
 * opens getPopup().
 */
public abstract class SimpleBaseFrag extends Fragment {
    protected LayoutInflater mInflater;
    protected ViewGroup container;
    protected View mFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        this.container = container;
        mFragment = getFragment();
        bindEvent();
        final BasePopupWindow popup = getPopup();
        Button button = getButton();
        if (popup != null && button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.showPopupWindow(v);
                }
            });
        }
        return mFragment;
    }

    /**
     * Searches only mFragment, which is null until onCreateView has called getFragment.
     */
    protected View findViewById(int id) {
        return mFragment.findViewById(id);
    }

    public abstract void bindEvent();

    public abstract BasePopupWindow getPopup();

    public abstract Button getButton();

    public abstract View getFragment();
}
