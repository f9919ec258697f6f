/*
 * Binds FollowActivity's single list view by id and clears it on unbind; binding fails with the
 * given description if the layout lacks that id.
 */
package com.dq.riji.ui.user;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class FollowActivity$$ViewBinder<T extends FollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lRrcyclerView = finder.castView(finder.findRequiredView(source, R.id.lRrcyclerView, "field 'lRrcyclerView'"), R.id.lRrcyclerView, "field 'lRrcyclerView'");
  }

  @Override public void unbind(T target) {
    target.lRrcyclerView = null;
  }
}
