/*
 * Binds the one LRecyclerView, lrvOfficeItem, of a ZhiLiActivity by id in bind and clears it in
 * unbind. setAdapter relies on it being bound.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class ZhiLiActivity$$ViewBinder<T extends ZhiLiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lrvOfficeItem, "field 'lrvOfficeItem'");
    target.lrvOfficeItem = finder.castView(view, R.id.lrvOfficeItem, "field 'lrvOfficeItem'");
  }

  @Override public void unbind(T target) {
    target.lrvOfficeItem = null;
  }
}
