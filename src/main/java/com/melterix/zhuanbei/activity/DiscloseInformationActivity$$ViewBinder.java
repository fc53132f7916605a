/*
 * Wires DiscloseInformationActivity's six view fields to their layout views by resource id and
 * attaches debounced click handlers to three of them. bind looks up each view with
 * findRequiredView, casts it into the target field, and for tv_area, business and shop forwards
 * clicks to Openarea, NextActvity and NextDoorhead. unbind nulls every field that bind set, so
 * bind must run first and the fields must not be used after unbind.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melterix.zhuanbei.R;

public class DiscloseInformationActivity$$ViewBinder<T extends DiscloseInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming this description string when the id is absent,
    // so each of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_area, "field 'area' and method 'Openarea'");
    target.area = finder.castView(view, R.id.tv_area, "field 'area'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Openarea(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.industry, "field 'industry'");
    target.industry = finder.castView(view, R.id.industry, "field 'industry'");
    view = finder.findRequiredView(source, R.id.et_pnone, "field 'pnone'");
    target.pnone = finder.castView(view, R.id.et_pnone, "field 'pnone'");
    view = finder.findRequiredView(source, R.id.business, "field 'business' and method 'NextActvity'");
    target.business = finder.castView(view, R.id.business, "field 'business'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NextActvity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop, "field 'shop' and method 'NextDoorhead'");
    target.shop = finder.castView(view, R.id.shop, "field 'shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NextDoorhead(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.produced_code, "field 'produced_code'");
    target.produced_code = finder.castView(view, R.id.produced_code, "field 'produced_code'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.area = null;
    target.industry = null;
    target.pnone = null;
    target.business = null;
    target.shop = null;
    target.produced_code = null;
  }
}
