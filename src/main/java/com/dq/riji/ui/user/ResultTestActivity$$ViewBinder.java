/*
 * Connects ResultTestActivity's view fields to the views in its layout through ButterKnife, and
 * clears them again. bind looks up each required id on the source, casts the view to the field's
 * type and stores it on the target. The sure view also gets a click listener that forwards to
 * onViewClicked. unbind sets the same five fields back to null, so the activity must not use them
 * after that.
 */
package com.dq.riji.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ResultTestActivity$$ViewBinder<T extends ResultTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tro_img, "field 'tro_img'");
    target.tro_img = finder.castView(view, R.id.tro_img, "field 'tro_img'");
    view = finder.findRequiredView(source, R.id.tro_title, "field 'tro_title'");
    target.tro_title = finder.castView(view, R.id.tro_title, "field 'tro_title'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    // DebouncingOnClickListener lets one click through at a time, so a quick double tap on sure
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv0ffice, "field 'rv0ffice'");
    target.rv0ffice = finder.castView(view, R.id.rv0ffice, "field 'rv0ffice'");
    view = finder.findRequiredView(source, R.id.lrvOffice, "field 'lrvOffice'");
    target.lrvOffice = finder.castView(view, R.id.lrvOffice, "field 'lrvOffice'");
  }

  @Override
  public void unbind(T target) {
    target.tro_img = null;
    target.tro_title = null;
    target.sure = null;
    target.rv0ffice = null;
    target.lrvOffice = null;
  }
}
