/*
 * Binds the user-info screen's five profile rows to the matching fields of UserInfoActivity and
 * routes each row's click to the activity's single onViewClicked handler. bind must run once the
 * layout exists, and it fills the fields and installs the listeners. unbind later clears the
 * fields.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a missing id makes the lookup fail and report this description
    // instead of leaving the field null. The same view reference is then cast into the field and
    // given the click listener.
    view = finder.findRequiredView(source, R.id.edit_user_header, "field 'editUserHeader' and method 'onViewClicked'");
    target.editUserHeader = finder.castView(view, R.id.edit_user_header, "field 'editUserHeader'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two dialogs
    // or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_user_nickname, "field 'editUserNickname' and method 'onViewClicked'");
    target.editUserNickname = finder.castView(view, R.id.edit_user_nickname, "field 'editUserNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_user_phone, "field 'editUserPhone' and method 'onViewClicked'");
    target.editUserPhone = finder.castView(view, R.id.edit_user_phone, "field 'editUserPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_user_school, "field 'editUserSchool' and method 'onViewClicked'");
    target.editUserSchool = finder.castView(view, R.id.edit_user_school, "field 'editUserSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_user_sex, "field 'editUserSex' and method 'onViewClicked'");
    target.editUserSex = finder.castView(view, R.id.edit_user_sex, "field 'editUserSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners installed in bind stay on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.editUserHeader = null;
    target.editUserNickname = null;
    target.editUserPhone = null;
    target.editUserSchool = null;
    target.editUserSex = null;
  }
}
