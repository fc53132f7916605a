/*
 * A confirm dialog on RxDialogSure's layout-taking constructor, using dialog_sure_cancel and
 * exposing both its confirm and cancel text views.
 */
package com.melterix.zhuanbei.view;

import android.content.Context;
import android.widget.TextView;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.utils.rxphonedemo.RxDialogSure;

public class RxDialogSureCancel extends RxDialogSure {

    public RxDialogSureCancel(Context context) {
        super(context, R.layout.dialog_sure_cancel);
    }

    public TextView getTvSure() {
        return getSureView();
    }

    public TextView getTvCancel() {
        // Looked up by id on every call rather than kept in a field.
        return (TextView) findViewById(R.id.tv_cancel);
    }
}
