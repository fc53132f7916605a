/*
 * Binds twelve views of AddAccountDetilsActivity's layout to its fields and sets no click
 * handlers, because that activity attaches its listeners in code once its data has loaded. unbind
 * nulls the same twelve fields. Each findRequiredView call fails with the quoted field name if its
 * id is missing from the layout.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melterix.zhuanbei.R;

public class AddAccountDetilsActivity$$ViewBinder<T extends AddAccountDetilsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first looks the view up by id and then casts it to the type of the target field. A
   * layout view of a different type makes the cast fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.servicer_phone, "field 'servicer_phone'");
    target.servicer_phone = finder.castView(view, R.id.servicer_phone, "field 'servicer_phone'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.member, "field 'member'");
    target.member = finder.castView(view, R.id.member, "field 'member'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The field name differs from the layout id here: R.id.addaccount_consent fills consent.
    view = finder.findRequiredView(source, R.id.addaccount_consent, "field 'consent'");
    target.consent = finder.castView(view, R.id.addaccount_consent, "field 'consent'");
    view = finder.findRequiredView(source, R.id.reject, "field 'reject'");
    target.reject = finder.castView(view, R.id.reject, "field 'reject'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'll_state'");
    target.ll_state = finder.castView(view, R.id.ll_state, "field 'll_state'");
    view = finder.findRequiredView(source, R.id.consent_or_reject, "field 'consent_or_reject'");
    target.consent_or_reject = finder.castView(view, R.id.consent_or_reject, "field 'consent_or_reject'");
    // This field is named titilbar but is found under R.id.ll_titilbar. The activity hides it when
    // the detail request fails.
    view = finder.findRequiredView(source, R.id.ll_titilbar, "field 'titilbar'");
    target.titilbar = finder.castView(view, R.id.ll_titilbar, "field 'titilbar'");
  }

  /**
   * Every field set in bind is nulled here, so the activity no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.iv_status = null;
    target.servicer_phone = null;
    target.tv_time = null;
    target.member = null;
    target.content = null;
    target.consent = null;
    target.reject = null;
    target.tv_status = null;
    target.ll_state = null;
    target.consent_or_reject = null;
    target.titilbar = null;
  }
}
