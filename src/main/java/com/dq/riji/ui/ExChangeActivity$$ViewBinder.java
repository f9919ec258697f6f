/*
 * Binds the address row of ExChangeActivity to its field and sends taps on it to onViewClicked;
 * unbind clears the field so the activity stops holding the view.
 */
package com.dq.riji.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class ExChangeActivity$$ViewBinder<T extends ExChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this id, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.linExChangeAdr, "field 'linExChangeAdr' and method 'onViewClicked'");
    target.linExChangeAdr = finder.castView(view, R.id.linExChangeAdr, "field 'linExChangeAdr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.linExChangeAdr = null;
  }
}
