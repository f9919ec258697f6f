/*
 * Connects ForumAboutActivity's lRrcyclerView field to the view with id R.id.lRrcyclerView in
 * bind, failing through findRequiredView if that view is absent, and clears the field again in
 * unbind.
 */
package com.dq.riji.ui.forum;

import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class ForumAboutActivity$$ViewBinder<T extends ForumAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lRrcyclerView, "field 'lRrcyclerView'");
    target.lRrcyclerView = finder.castView(view, R.id.lRrcyclerView, "field 'lRrcyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.lRrcyclerView = null;
  }
}
