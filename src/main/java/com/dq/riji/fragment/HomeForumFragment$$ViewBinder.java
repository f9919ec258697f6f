/*
 * Binds HomeForumFragment's lRrcyclerView field to the view with id lRrcyclerView in the source,
 * failing when that view is missing, and sets the field back to null on unbind.
 */
package com.dq.riji.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class HomeForumFragment$$ViewBinder<T extends HomeForumFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.lRrcyclerView = finder.castView(finder.findRequiredView(source, R.id.lRrcyclerView, "field 'lRrcyclerView'"), R.id.lRrcyclerView, "field 'lRrcyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.lRrcyclerView = null;
  }
}
