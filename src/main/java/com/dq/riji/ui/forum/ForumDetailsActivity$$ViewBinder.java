/*
 * Connects ForumDetailsActivity to its layout. bind looks up each required view by id in the
 * source and casts it into the matching field of the target. It also attaches click handlers that
 * all forward to target.onViewClicked. unbind clears the same fields. Every bound field stays null
 * until bind has run on an inflated layout, so bind must come before the activity touches any of
 * them.
 */
package com.dq.riji.ui.forum;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class ForumDetailsActivity$$ViewBinder<T extends com.dq.riji.ui.forum.ForumDetailsActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent from the source. A
    // layout that lacks any of these ids therefore fails here at bind time, rather than later
    // through a null field.
    view = finder.findRequiredView(source, R.id.lrvForumDetails, "field 'lrvForumDetails'");
    target.lrvForumDetails = finder.castView(view, R.id.lrvForumDetails, "field 'lrvForumDetails'");
    view = finder.findRequiredView(source, R.id.forum_detail_dianzan_Image, "field 'forumDetailDianzanImage'");
    target.forumDetailDianzanImage = finder.castView(view, R.id.forum_detail_dianzan_Image, "field 'forumDetailDianzanImage'");
    view = finder.findRequiredView(source, R.id.forum_detail_dianzan_count, "field 'forumDetailDianzanText'");
    target.forumDetailDianzanText = finder.castView(view, R.id.forum_detail_dianzan_count, "field 'forumDetailDianzanText'");
    // The send button is both stored in a field and given a click handler, and its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.forum_detail_send, "field 'forumDetailSend' and method 'onViewClicked'");
    target.forumDetailSend = finder.castView(view, R.id.forum_detail_send, "field 'forumDetailSend'");
    // DebouncingOnClickListener drops a click that arrives before its re-enable post has run on
    // the main thread, so near-simultaneous taps reach onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forum_detail_bm_right, "field 'forumDetailBmRight'");
    target.forumDetailBmRight = finder.castView(view, R.id.forum_detail_bm_right, "field 'forumDetailBmRight'");
    view = finder.findRequiredView(source, R.id.forum_detail_replymessage, "field 'forumDetailReplymessage'");
    target.forumDetailReplymessage = finder.castView(view, R.id.forum_detail_replymessage, "field 'forumDetailReplymessage'");
    view = finder.findRequiredView(source, R.id.linForumDatailsFooter, "field 'linForumDatailsFooter'");
    target.linForumDatailsFooter = finder.castView(view, R.id.linForumDatailsFooter, "field 'linForumDatailsFooter'");
    view = finder.findRequiredView(source, R.id.lin_all_choice, "field 'all_choice_layout'");
    target.all_choice_layout = finder.castView(view, R.id.lin_all_choice, "field 'all_choice_layout'");
    // The share, like and report views get only a click handler and no field; onViewClicked tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.forum_detail_share, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forum_detail_dianzan, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forum_detail_com, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the eight fields assigned in bind are cleared here; the click-only views have no field
    // to reset.
    target.lrvForumDetails = null;
    target.forumDetailDianzanImage = null;
    target.forumDetailDianzanText = null;
    target.forumDetailSend = null;
    target.forumDetailBmRight = null;
    target.forumDetailReplymessage = null;
    target.linForumDatailsFooter = null;
    target.all_choice_layout = null;
  }
}
