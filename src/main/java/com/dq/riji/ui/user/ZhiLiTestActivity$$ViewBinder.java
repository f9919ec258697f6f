/*
 * Connects the activity's view fields to the views in its layout. bind finds each required view by
 * id, casts it to the field's type and stores it on the target. It also gives the sure view a
 * debounced click listener that forwards to onViewClicked. unbind sets the same fields back to
 * null.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class ZhiLiTestActivity$$ViewBinder<T extends ZhiLiTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tro_img, "field 'tro_img'");
    target.tro_img = finder.castView(view, R.id.tro_img, "field 'tro_img'");
    view = finder.findRequiredView(source, R.id.tro_title, "field 'tro_title'");
    target.tro_title = finder.castView(view, R.id.tro_title, "field 'tro_title'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one tap on sure
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rv0ffice, "field 'rv0ffice'");
    target.rv0ffice = finder.castView(view, R.id.rv0ffice, "field 'rv0ffice'");
    view = finder.findRequiredView(source, R.id.lrvOffice, "field 'lrvOffice'");
    target.lrvOffice = finder.castView(view, R.id.lrvOffice, "field 'lrvOffice'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field that bind set keeps the views from being reachable through the activity
    // after unbind.
    target.tro_img = null;
    target.tro_title = null;
    target.sure = null;
    target.rv0ffice = null;
    target.lrvOffice = null;
  }
}
