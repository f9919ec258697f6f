/*
 * Binds ForumActivity's list, header image, name, post count, reply count and focus views by id in
 * bind, and nulls those fields in unbind. findRequiredView fails when the layout lacks any of
 * these ids, so after binding the activity can use the fields without null checks.
 */
package com.dq.riji.ui.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class ForumActivity$$ViewBinder<T extends ForumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lrvOfficeItem, "field 'lrvOfficeItem'");
    target.lrvOfficeItem = finder.castView(view, R.id.lrvOfficeItem, "field 'lrvOfficeItem'");
    view = finder.findRequiredView(source, R.id.block_image, "field 'blockImage'");
    target.blockImage = finder.castView(view, R.id.block_image, "field 'blockImage'");
    view = finder.findRequiredView(source, R.id.block_name, "field 'blockName'");
    target.blockName = finder.castView(view, R.id.block_name, "field 'blockName'");
    view = finder.findRequiredView(source, R.id.block_forumcount, "field 'blockForumcount'");
    target.blockForumcount = finder.castView(view, R.id.block_forumcount, "field 'blockForumcount'");
    view = finder.findRequiredView(source, R.id.block_replycount, "field 'blockReplycount'");
    target.blockReplycount = finder.castView(view, R.id.block_replycount, "field 'blockReplycount'");
    // The focus view is also wired to ForumActivity.block through ButterKnife's debouncing
    // listener, which suppresses rapid repeated taps on it.
    view = finder.findRequiredView(source, R.id.block_focus, "field 'blockFocus' and method 'block'");
    target.blockFocus = finder.castView(view, R.id.block_focus, "field 'blockFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.block();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lrvOfficeItem = null;
    target.blockImage = null;
    target.blockName = null;
    target.blockForumcount = null;
    target.blockReplycount = null;
    target.blockFocus = null;
  }
}
