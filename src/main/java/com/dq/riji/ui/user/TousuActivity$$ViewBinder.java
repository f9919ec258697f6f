/*
 * Looks up TousuActivity's two list views by id with ButterKnife, casts them and stores them on
 * the target in bind, and nulls both fields in unbind. bind has to run before the activity uses
 * rvOffice.
 */
package com.dq.riji.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class TousuActivity$$ViewBinder<T extends TousuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvOffice, "field 'rvOffice'");
    target.rvOffice = finder.castView(view, R.id.rvOffice, "field 'rvOffice'");
    view = finder.findRequiredView(source, R.id.lrvOffice, "field 'lrvOffice'");
    target.lrvOffice = finder.castView(view, R.id.lrvOffice, "field 'lrvOffice'");
  }

  @Override
  public void unbind(T target) {
    target.rvOffice = null;
    target.lrvOffice = null;
  }
}
