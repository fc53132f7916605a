/*
 * A title-less dialog that shows the dialog_loading layout and lets callers change its message
 * text after construction.
 */
package com.melterix.zhuanbei.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.melterix.zhuanbei.R;

public class RxDialogLoading extends Dialog {
    private final TextView mText;

    public RxDialogLoading(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, since the window rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        mText = (TextView) findViewById(R.id.tv_loading);
    }

    public void setLoadingText(CharSequence text) {
        mText.setText(text);
    }
}
