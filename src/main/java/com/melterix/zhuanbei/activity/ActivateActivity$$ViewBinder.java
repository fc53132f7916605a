/*
 * Binds three views of ActivateActivity's layout to its fields and sends clicks on the
 * qualification row to its OpenQunlificaton method, while unbind clears those same three fields.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melterix.zhuanbei.R;

public class ActivateActivity$$ViewBinder<T extends ActivateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.ll_qualification, "field 'qualification' and method 'OpenQunlificaton'");
    target.qualification = finder.castView(view, R.id.ll_qualification, "field 'qualification'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OpenQunlificaton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qrcode, "field 'qrcode'");
    target.qrcode = finder.castView(view, R.id.qrcode, "field 'qrcode'");
    view = finder.findRequiredView(source, R.id.zhifbao, "field 'zhifbao'");
    target.zhifbao = finder.castView(view, R.id.zhifbao, "field 'zhifbao'");
  }

  /**
   * Nulling the fields stops the activity from keeping the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.qualification = null;
    target.qrcode = null;
    target.zhifbao = null;
  }
}
