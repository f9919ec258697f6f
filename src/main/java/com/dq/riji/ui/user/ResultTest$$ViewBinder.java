/*
 * Wires a ResultTest screen's views for ButterKnife: bind finds the title and img views by id,
 * casts them into the target's fields, and hooks tv_share to onViewClicked; unbind clears the two
 * view fields.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class ResultTest$$ViewBinder<T extends ResultTest> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat taps before doClick forwards the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.img = null;
  }
}
