/*
 * Connects the activity's four view fields to the views with the same ids in its layout, and sends
 * clicks on the upload view to the activity's UploadImag handler; unbind clears those fields
 * again.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melterix.zhuanbei.R;

public class UpBusinessImagView$$ViewBinder<T extends UpBusinessImagView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is absent, and castView converts
   * the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.sample, "field 'sample'");
    target.sample = finder.castView(view, R.id.sample, "field 'sample'");
    view = finder.findRequiredView(source, R.id.upload_imag, "field 'upload_imag' and method 'UploadImag'");
    target.upload_imag = finder.castView(view, R.id.upload_imag, "field 'upload_imag'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UploadImag(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  /**
   * Clearing the fields lets the views be released once the activity no longer holds its layout.
   */
  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.sample = null;
    target.upload_imag = null;
    target.tv_content = null;
  }
}
