/*
 * Splits fragment view creation into initView then initData, storing the inflater first for
 * subclasses. initData runs before onCreateView returns, so getView() is still null there;
 * initData must use the views that initView built.
 */
package com.melterix.zhuanbei.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = initView(inflater, container, savedInstanceState);
        initData();
        return view;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();
}
