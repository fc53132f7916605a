/*
 * Ties SettingPasWordActivity's three password fields to layout views by id. Note that oldpassword
 * is filled from the znewpassword view and checkpassword from theoldpassword. unbind nulls all
 * three.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melterix.zhuanbei.R;

public class SettingPasWordActivity$$ViewBinder<T extends SettingPasWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.znewpassword, "field 'oldpassword'");
    target.oldpassword = finder.castView(view, R.id.znewpassword, "field 'oldpassword'");
    view = finder.findRequiredView(source, R.id.newpassword, "field 'newpassword'");
    target.newpassword = finder.castView(view, R.id.newpassword, "field 'newpassword'");
    view = finder.findRequiredView(source, R.id.theoldpassword, "field 'checkpassword'");
    target.checkpassword = finder.castView(view, R.id.theoldpassword, "field 'checkpassword'");
  }

  @Override
  public void unbind(T target) {
    target.oldpassword = null;
    target.newpassword = null;
    target.checkpassword = null;
  }
}
