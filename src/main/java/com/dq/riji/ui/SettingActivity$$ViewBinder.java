/*
 * Binds SettingActivity's layout views. Two views are looked up by id, cast and stored in fields.
 * Four rows only get debounced listeners that pass the click to onViewClicked, which chooses what
 * to do by the view's id. unbind clears just the two fields, since the rows are never stored.
 */
package com.dq.riji.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.setting_cache_num, "field 'settingCacheNum'");
    target.settingCacheNum = finder.castView(view, R.id.setting_cache_num, "field 'settingCacheNum'");
    view = finder.findRequiredView(source, R.id.setting_noti, "field 'settingNoti'");
    target.settingNoti = finder.castView(view, R.id.setting_noti, "field 'settingNoti'");
    // This view is looked up only to attach the listener and is not kept, which is why its
    // description names the method alone.
    view = finder.findRequiredView(source, R.id.setting_cache, "method 'onViewClicked'");
    // Debounced, so a quick double tap on a row triggers one action rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_feedback, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_about, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_yinsi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the row listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.settingCacheNum = null;
    target.settingNoti = null;
  }
}
