package com.melterix.zhuanbei.view;

import android.content.Context;

import com.melterix.zhuanbei.utils.rxphonedemo.RxDialogSure;

/** An explanation dialog closed with 我知道了. */
public class KnowDialogSure extends RxDialogSure {

    public KnowDialogSure(Context context) {
        super(context);
        setSure("我知道了");
    }
}
