/*
 * Connects the views of a PublishPostActivity layout to that activity's fields and sends clicks
 * from four of those views to the activity's single onClick(View) method. bind() must run after
 * the layout is in place, because each lookup uses findRequiredView, which in Butter Knife throws
 * when the id is missing. unbind() sets the thirteen view fields that bind() assigned back to
 * null.
 */
package com.dq.riji.ui.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class PublishPostActivity$$ViewBinder<T extends com.dq.riji.ui.forum.PublishPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each view in turn, from its lookup through the cast and any listener set on
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.rvPublishPost, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rvPublishPost, "field 'recyclerView'");
    // This view fills a field and also gets a click handler, so its description names both for the
    // library's error message.
    view = finder.findRequiredView(source, R.id.butPublishPostImg, "field 'butPublishPostImg' and method 'onClick'");
    target.butPublishPostImg = finder.castView(view, R.id.butPublishPostImg, "field 'butPublishPostImg'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the pending one has
    // been handled, so onClick does not fire twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.linPublicPostPlate, "field 'linPublicPostPlate' and method 'onClick'");
    target.linPublicPostPlate = finder.castView(view, R.id.linPublicPostPlate, "field 'linPublicPostPlate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.forum_publish_title, "field 'forumPublishTitle'");
    target.forumPublishTitle = finder.castView(view, R.id.forum_publish_title, "field 'forumPublishTitle'");
    view = finder.findRequiredView(source, R.id.forum_publish_content, "field 'forumPublishContent'");
    target.forumPublishContent = finder.castView(view, R.id.forum_publish_content, "field 'forumPublishContent'");
    view = finder.findRequiredView(source, R.id.gvPublishPost, "field 'gvPublishPost'");
    target.gvPublishPost = finder.castView(view, R.id.gvPublishPost, "field 'gvPublishPost'");
    view = finder.findRequiredView(source, R.id.forum_publish_blockname, "field 'forumPublishBlockname'");
    target.forumPublishBlockname = finder.castView(view, R.id.forum_publish_blockname, "field 'forumPublishBlockname'");
    view = finder.findRequiredView(source, R.id.but_name, "field 'but_name'");
    target.but_name = finder.castView(view, R.id.but_name, "field 'but_name'");
    view = finder.findRequiredView(source, R.id.url_mp3, "field 'url_mp3'");
    target.url_mp3 = finder.castView(view, R.id.url_mp3, "field 'url_mp3'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.RR_yincang, "field 'RR_yincang'");
    target.RR_yincang = finder.castView(view, R.id.RR_yincang, "field 'RR_yincang'");
    view = finder.findRequiredView(source, R.id.iv_anim, "field 'iv_anim'");
    target.iv_anim = finder.castView(view, R.id.iv_anim, "field 'iv_anim'");
    // The activity_web field is filled from the view with id activity_txt, so the layout must give
    // that id to a view that can be cast to the field's type.
    view = finder.findRequiredView(source, R.id.activity_txt, "field 'activity_web'");
    target.activity_web = finder.castView(view, R.id.activity_txt, "field 'activity_web'");
    // This view and rl_record get only a click handler and no field, so unbind() has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.but_xuanze, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay attached to the views.
    target.recyclerView = null;
    target.butPublishPostImg = null;
    target.linPublicPostPlate = null;
    target.forumPublishTitle = null;
    target.forumPublishContent = null;
    target.gvPublishPost = null;
    target.forumPublishBlockname = null;
    target.but_name = null;
    target.url_mp3 = null;
    target.time = null;
    target.RR_yincang = null;
    target.iv_anim = null;
    target.activity_web = null;
  }
}
