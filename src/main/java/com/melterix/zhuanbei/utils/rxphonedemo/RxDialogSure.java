/*
 * Dialog base whose views come from a layout holding tv_title, tv_content and tv_sure. The
 * constructor inflates the layout and keeps the three TextViews. The setters then fill in the text
 * and wire the button, and subclasses pass their own layout and add lookups of their own.
 */
package com.melterix.zhuanbei.utils.rxphonedemo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melterix.zhuanbei.R;

/** A message dialog with a title, a text and one confirm button. */
public class RxDialogSure extends Dialog {
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mSure;

    public RxDialogSure(Context context) {
        this(context, R.layout.dialog_sure);
    }

    /** For subclasses: a layout holding tv_title, tv_sure and optionally tv_content. */
    protected RxDialogSure(Context context, int layoutRes) {
        super(context);
        // Must come before setContentView; the window rejects feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        mTitle = (TextView) findViewById(R.id.tv_title);
        // mContent is null when the layout has no tv_content, so setContent must not be called for
        // such layouts.
        mContent = (TextView) findViewById(R.id.tv_content);
        mSure = (TextView) findViewById(R.id.tv_sure);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setSure(String text) {
        mSure.setText(text);
    }

    /**
     * The listener replaces any earlier one; the dialog is not closed for you, so the listener
     * must call dismiss itself if the dialog should go.
     */
    public void setSureListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }

    /**
     * Exposes the title and button views so callers can style them beyond setting text.
     */
    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getSureView() {
        return mSure;
    }
}
