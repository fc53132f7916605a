/*
 * ButterKnife binder that finds the required R.id.et_type view in the source, casts it into the
 * activity's et_type field on bind, and clears that field on unbind.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melterix.zhuanbei.R;

public class SettingUserActivity$$ViewBinder<T extends com.melterix.zhuanbei.activity.SettingUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_type, "field 'et_type'");
    target.et_type = finder.castView(view, R.id.et_type, "field 'et_type'");
  }

  @Override
  public void unbind(T target) {
    target.et_type = null;
  }
}
