/*
 * Pairs each request callback with its own ProgressDialog, created in the constructor. onStart
 * shows it unless it is already up, and onFinish dismisses it if it is showing. Touches outside do
 * not close it, but Back still can, since cancelable is left at its default.
 */
package com.melterix.zhuanbei.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.PostRequest;

/**
 * Shows a loading dialog while the request runs.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final ProgressDialog progressDialog;

    public DialogCallback(Activity activity) {
        super(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(PostRequest<T> request) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
