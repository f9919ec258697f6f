/*
 * Binds TousuBackActivity's contact text, content input, image grid and submit button from its
 * layout using ButterKnife, and releases them on unbind. bind finds each required id, casts the
 * view to the field's type and assigns it. The submit view also gets a click listener that calls
 * submit. unbind sets all four fields back to null, so the activity must not touch them
 * afterwards.
 */
package com.dq.riji.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class TousuBackActivity$$ViewBinder<T extends TousuBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feekback_contact, "field 'feekbackContact'");
    target.feekbackContact = finder.castView(view, R.id.feekback_contact, "field 'feekbackContact'");
    view = finder.findRequiredView(source, R.id.feekback_content, "field 'feekbackContent'");
    target.feekbackContent = finder.castView(view, R.id.feekback_content, "field 'feekbackContent'");
    view = finder.findRequiredView(source, R.id.feekback_recycleview, "field 'feekbackRecycleview'");
    target.feekbackRecycleview = finder.castView(view, R.id.feekback_recycleview, "field 'feekbackRecycleview'");
    view = finder.findRequiredView(source, R.id.feekback_submit, "field 'feekbackSubmit' and method 'submit'");
    target.feekbackSubmit = finder.castView(view, R.id.feekback_submit, "field 'feekbackSubmit'");
    // Debouncing lets only one click through at a time, so a fast double tap does not post the
    // feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.feekbackContact = null;
    target.feekbackContent = null;
    target.feekbackRecycleview = null;
    target.feekbackSubmit = null;
  }
}
