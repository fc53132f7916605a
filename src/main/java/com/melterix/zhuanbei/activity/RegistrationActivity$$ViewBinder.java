/*
 * Connects RegistrationActivity's annotated fields and click methods to the views in its layout.
 * bind looks up each id in source, casts the view to the field's type and stores it on target.
 * Three of the views also get a click listener that calls back into the activity. unbind clears
 * all eight fields so the activity no longer holds its views.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melterix.zhuanbei.R;

public class RegistrationActivity$$ViewBinder<T extends RegistrationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a layout missing any of these ids stops binding right away.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.et_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'code' and method 'tv_time'");
    target.code = finder.castView(view, R.id.tv_time, "field 'code'");
    // DebouncingOnClickListener filters rapid repeat clicks, then hands the click to doClick,
    // which forwards it to the activity method named in the description.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_time(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'protocol' and method 'Protocol'");
    target.protocol = finder.castView(view, R.id.tv_protocol, "field 'protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Protocol();
      }
    });
    view = finder.findRequiredView(source, R.id.regist_btn, "field 'regist_btn' and method 'nextActivty'");
    target.regist_btn = finder.castView(view, R.id.regist_btn, "field 'regist_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextActivty(p0);
      }
    });
    // The remaining four views are only stored on fields and get no click handler here; the
    // activity sets up onclick and chebox itself in initDate.
    view = finder.findRequiredView(source, R.id.onclick, "field 'onclick'");
    target.onclick = finder.castView(view, R.id.onclick, "field 'onclick'");
    view = finder.findRequiredView(source, R.id.chebox, "field 'chebox'");
    target.chebox = finder.castView(view, R.id.chebox, "field 'chebox'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
    view = finder.findRequiredView(source, R.id.input_pasw, "field 'input_pasw'");
    target.input_pasw = finder.castView(view, R.id.input_pasw, "field 'input_pasw'");
  }

  @Override
  public void unbind(T target) {
    target.phone = null;
    target.code = null;
    target.protocol = null;
    target.regist_btn = null;
    target.onclick = null;
    target.chebox = null;
    target.ed_code = null;
    target.input_pasw = null;
  }
}
