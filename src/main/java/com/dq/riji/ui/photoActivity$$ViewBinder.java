/*
 * Binds the WebView field to the view with id activity_txt, throwing if it is missing; unbind
 * clears the field.
 */
package com.dq.riji.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class photoActivity$$ViewBinder<T extends photoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_txt, "field 'activity_web'");
    target.activity_web = finder.castView(view, R.id.activity_txt, "field 'activity_web'");
  }

  @Override public void unbind(T target) {
    target.activity_web = null;
  }
}
