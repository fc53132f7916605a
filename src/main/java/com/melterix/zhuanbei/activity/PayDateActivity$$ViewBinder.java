/*
 * Binds PayDateActivity's result views. bind finds each required id in source and casts it into
 * target's field. qushoul and iv_hongbao also get debouncing click listeners that call
 * finishZishen and Hongbao with the clicked view. unbind nulls all eleven fields. The activity's
 * network callbacks write to these fields, so bind has to run before those responses arrive.
 */
package com.melterix.zhuanbei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melterix.zhuanbei.R;

public class PayDateActivity$$ViewBinder<T extends PayDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves as both field and click source, so one lookup covers the field
    // assignment and the listener.
    view = finder.findRequiredView(source, R.id.qushoul, "field 'qushoul' and method 'finishZishen'");
    target.qushoul = finder.castView(view, R.id.qushoul, "field 'qushoul'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishZishen(p0);
      }
    });
    // Debouncing keeps rapid taps on iv_hongbao from firing Hongbao more than once per handled
    // click, which would send duplicate claim requests.
    view = finder.findRequiredView(source, R.id.iv_hongbao, "field 'iv_hongbao' and method 'Hongbao'");
    target.iv_hongbao = finder.castView(view, R.id.iv_hongbao, "field 'iv_hongbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Hongbao(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The layout id type is stored in the field named types.
    view = finder.findRequiredView(source, R.id.type, "field 'types'");
    target.types = finder.castView(view, R.id.type, "field 'types'");
    view = finder.findRequiredView(source, R.id.createtime, "field 'createtime'");
    target.createtime = finder.castView(view, R.id.createtime, "field 'createtime'");
    view = finder.findRequiredView(source, R.id.tradeno, "field 'tradeno'");
    target.tradeno = finder.castView(view, R.id.tradeno, "field 'tradeno'");
    view = finder.findRequiredView(source, R.id.pos_no, "field 'pos_no'");
    target.pos_no = finder.castView(view, R.id.pos_no, "field 'pos_no'");
    // ll_hongbao and rla_view are toggled between VISIBLE and GONE by the activity after
    // responses, so both must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_hongbao, "field 'll_hongbao'");
    target.ll_hongbao = finder.castView(view, R.id.ll_hongbao, "field 'll_hongbao'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.rla_view, "field 'rla_view'");
    target.rla_view = finder.castView(view, R.id.rla_view, "field 'rla_view'");
  }

  /**
   * Only field references are cleared; listeners set in bind remain attached to their views.
   */
  @Override public void unbind(T target) {
    target.qushoul = null;
    target.iv_hongbao = null;
    target.money = null;
    target.name = null;
    target.types = null;
    target.createtime = null;
    target.tradeno = null;
    target.pos_no = null;
    target.ll_hongbao = null;
    target.textView = null;
    target.rla_view = null;
  }
}
