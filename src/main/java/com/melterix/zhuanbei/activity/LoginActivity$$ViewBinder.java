/*
 * Wires LoginActivity's views and click handlers. bind looks up each required view in source by
 * id, casts it into the matching field on target and attaches debouncing click listeners that call
 * the activity's handlers. unbind later clears the three view fields.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melterix.zhuanbei.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout; the description
    // string names the field or method for that failure message.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.forgetpassword, "field 'forgetpasswords' and method 'ForgetPassword'");
    target.forgetpasswords = finder.castView(view, R.id.forgetpassword, "field 'forgetpasswords'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not open ForgetPassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ForgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // tv_registration and tv_login get only listeners and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_registration, "method 'registration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registration(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'nextActivty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextActivty();
      }
    });
  }

  /**
   * Only the field references are nulled; listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.forgetpasswords = null;
    target.password = null;
  }
}
