/*
 * Connects StorehouseActivity's view fields to views in its inflated layout and attaches the two
 * tab click handlers, then clears those references again on unbind. bind looks up each required
 * view by id through the Finder and casts it into the target's field. For the two tab containers
 * it also wraps the target's handler method in a debouncing click listener. unbind nulls the same
 * nine fields, so the activity no longer holds the layout's views.
 */
package com.melterix.zhuanbei.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melterix.zhuanbei.R;

public class StorehouseActivity$$ViewBinder<T extends com.melterix.zhuanbei.activity.StorehouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // both the field and the method so that error says which binding broke.
    view = finder.findRequiredView(source, R.id.ll_activation, "field 'activation' and method 'Activation'");
    target.activation = finder.castView(view, R.id.ll_activation, "field 'activation'");
    // The listener goes on the same container just stored in the field. DebouncingOnClickListener
    // ignores further clicks until the pending one has run, so a double tap selects the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Activation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_stock, "field 'stock' and method 'stock'");
    target.stock = finder.castView(view, R.id.ll_stock, "field 'stock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stock(p0);
      }
    });
    // The remaining views only get fields, with no click handlers.
    view = finder.findRequiredView(source, R.id.tv_activation, "field 'tv_activation'");
    target.tv_activation = finder.castView(view, R.id.tv_activation, "field 'tv_activation'");
    view = finder.findRequiredView(source, R.id.tv_stock, "field 'tv_stock'");
    target.tv_stock = finder.castView(view, R.id.tv_stock, "field 'tv_stock'");
    view = finder.findRequiredView(source, R.id.tv_server, "field 'tv_server'");
    target.tv_server = finder.castView(view, R.id.tv_server, "field 'tv_server'");
    view = finder.findRequiredView(source, R.id.tv_activate, "field 'tv_activate'");
    target.tv_activate = finder.castView(view, R.id.tv_activate, "field 'tv_activate'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.storehouse, "field 'storehouse'");
    target.storehouse = finder.castView(view, R.id.storehouse, "field 'storehouse'");
    // The viewPager field is bound from the container id, not from an id matching its own name.
    view = finder.findRequiredView(source, R.id.container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.container, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields set in bind, so a field added to bind needs a matching line
    // here.
    target.activation = null;
    target.stock = null;
    target.tv_activation = null;
    target.tv_stock = null;
    target.tv_server = null;
    target.tv_activate = null;
    target.tv_number = null;
    target.storehouse = null;
    target.viewPager = null;
  }
}
