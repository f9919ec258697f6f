/*
 * Attaches the required lRrcyclerView view from the layout to IntegralActivity's field, and sets
 * the field back to null on unbind.
 */
package com.dq.riji.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class IntegralActivity$$ViewBinder<T extends IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lRrcyclerView, "field 'lRrcyclerView'");
    target.lRrcyclerView = finder.castView(view, R.id.lRrcyclerView, "field 'lRrcyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.lRrcyclerView = null;
  }
}
