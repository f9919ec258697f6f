/*
 * Wires the feedback screen's views into fields of the target activity by resource id and sends
 * taps on the submit view to the activity's submit method. unbind clears the same four fields
 * again. Each findRequiredView call carries a description string, which Butter Knife puts in its
 * error if the layout has no view with that id.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.feekbackContact = finder.castView(finder.findRequiredView(source, R.id.feekback_contact, "field 'feekbackContact'"), R.id.feekback_contact, "field 'feekbackContact'");
    target.feekbackContent = finder.castView(finder.findRequiredView(source, R.id.feekback_content, "field 'feekbackContent'"), R.id.feekback_content, "field 'feekbackContent'");
    target.feekbackRecycleview = finder.castView(finder.findRequiredView(source, R.id.feekback_recycleview, "field 'feekbackRecycleview'"), R.id.feekback_recycleview, "field 'feekbackRecycleview'");
    // The submit view is kept in a local because it is both stored in a field and given the click
    // handler; its description names both bindings.
    View view = finder.findRequiredView(source, R.id.feekback_submit, "field 'feekbackSubmit' and method 'submit'");
    target.feekbackSubmit = finder.castView(view, R.id.feekback_submit, "field 'feekbackSubmit'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so one burst of clicks calls submit
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.submit();
      }
    });
  }

  /**
   * unbind only nulls the fields; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.feekbackContact = null;
    target.feekbackContent = null;
    target.feekbackRecycleview = null;
    target.feekbackSubmit = null;
  }
}
