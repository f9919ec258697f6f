/*
 * Binds MainActivity's layout views to its fields and click handler. bind looks up each required
 * view by resource id in the source, casts it to the field's type and stores it. For the two
 * clickable containers it also installs a listener that passes the click to onViewClicked. unbind
 * clears the same seven fields. Until bind has run, every one of these fields is null.
 */
package com.dq.riji.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the layout has no view
    // with this id, so a renamed id shows up as soon as the screen is bound.
    view = finder.findRequiredView(source, R.id.main_fl_content, "field 'mainFlContent'");
    target.mainFlContent = finder.castView(view, R.id.main_fl_content, "field 'mainFlContent'");
    view = finder.findRequiredView(source, R.id.main_iv_3, "field 'mainIv3'");
    target.mainIv3 = finder.castView(view, R.id.main_iv_3, "field 'mainIv3'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.main_ll_3, "field 'mainLl3' and method 'onViewClicked'");
    target.mainLl3 = finder.castView(view, R.id.main_ll_3, "field 'mainLl3'");
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mian_radiogroup, "field 'mianRadiogroup'");
    target.mianRadiogroup = finder.castView(view, R.id.mian_radiogroup, "field 'mianRadiogroup'");
    view = finder.findRequiredView(source, R.id.main_radio_4, "field 'meRadioButton'");
    target.meRadioButton = finder.castView(view, R.id.main_radio_4, "field 'meRadioButton'");
    view = finder.findRequiredView(source, R.id.dian_message, "field 'wdmsgTv'");
    target.wdmsgTv = finder.castView(view, R.id.dian_message, "field 'wdmsgTv'");
    view = finder.findRequiredView(source, R.id.main_radio, "field 'main_radio' and method 'onViewClicked'");
    target.main_radio = finder.castView(view, R.id.main_radio, "field 'main_radio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mainFlContent = null;
    target.mainIv3 = null;
    target.mainLl3 = null;
    target.mianRadiogroup = null;
    target.meRadioButton = null;
    target.wdmsgTv = null;
    target.main_radio = null;
  }
}
