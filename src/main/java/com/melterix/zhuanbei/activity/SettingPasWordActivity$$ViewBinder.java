package com.melterix.zhuanbei.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melterix.zhuanbei.R;

public class SettingPasWordActivity$$ViewBinder<T extends SettingPasWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.znewpassword, "field 'znewpassword'");
    target.znewpassword = (EditText) finder.castView(view, R.id.znewpassword, "field 'znewpassword'");
    view = finder.findRequiredView(source, R.id.newpassword, "field 'newpassword'");
    target.newpassword = (EditText) finder.castView(view, R.id.newpassword, "field 'newpassword'");
    view = finder.findRequiredView(source, R.id.theoldpassword, "field 'theoldpassword'");
    target.theoldpassword = (EditText) finder.castView(view, R.id.theoldpassword, "field 'theoldpassword'");
  }

  @Override
  public void unbind(T target) {
    target.znewpassword = null;
    target.newpassword = null;
    target.theoldpassword = null;
  }
}
