package com.dq.riji.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ZhiLiTestActivity$$ViewBinder<T extends ZhiLiTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tro_img, "field 'tro_img'");
    target.tro_img = (WebView) finder.castView(view, R.id.tro_img, "field 'tro_img'");
    view = (View) finder.findRequiredView(source, R.id.tro_title, "field 'tro_title'");
    target.tro_title = (TextView) finder.castView(view, R.id.tro_title, "field 'tro_title'");
    view = (View) finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = (LinearLayout) finder.castView(view, R.id.sure, "field 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv0ffice, "field 'rv0ffice'");
    target.rv0ffice = (RecyclerView) finder.castView(view, R.id.rv0ffice, "field 'rv0ffice'");
    view = (View) finder.findRequiredView(source, R.id.lrvOffice, "field 'lrvOffice'");
    target.lrvOffice = (LRecyclerView) finder.castView(view, R.id.lrvOffice, "field 'lrvOffice'");
  }

  @Override
  public void unbind(T target) {
    target.tro_img = null;
    target.tro_title = null;
    target.sure = null;
    target.rv0ffice = null;
    target.lrvOffice = null;
  }
}
