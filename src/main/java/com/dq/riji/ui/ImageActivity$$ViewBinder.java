/*
 * Looks up the required img view in the layout and assigns it to ImageActivity's field; unbind
 * sets it back to null.
 */
package com.dq.riji.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class ImageActivity$$ViewBinder<T extends ImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
  }
}
