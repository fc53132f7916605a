/*
 * Dialog built on the dialog_code layout, reusing the parent's title and button handling and
 * adding access to an image view for the code.
 */
package com.melterix.zhuanbei.view;

import android.content.Context;
import android.widget.ImageView;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.utils.rxphonedemo.RxDialogSure;

/** Shows the merchant's authorisation QR code. */
public class AuthoriseDialogSureCode extends RxDialogSure {

    public AuthoriseDialogSureCode(Context context) {
        super(context, R.layout.dialog_code);
    }

    /**
     * Looks up iv_code on every call instead of caching it.
     */
    public ImageView getCode() {
        return (ImageView) findViewById(R.id.iv_code);
    }
}
