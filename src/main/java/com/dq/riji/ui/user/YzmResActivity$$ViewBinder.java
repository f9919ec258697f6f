/*
 * Wires the verification-code login screen's views into the fields of a YzmResActivity and sends
 * clicks on eight of them to its single onViewClicked handler. bind looks up each view by id in
 * the given source, casts it into the matching field, and gives each clickable one a debouncing
 * listener. unbind nulls the same fourteen fields. The fields stay null until bind has run.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class YzmResActivity$$ViewBinder<T extends YzmResActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView does not leave a field null when its id is missing from the layout. It fails
   * with an error that includes the quoted description, such as "field 'flRes'".
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_res, "field 'flRes'");
    target.flRes = finder.castView(view, R.id.fl_res, "field 'flRes'");
    view = finder.findRequiredView(source, R.id.etResPhone, "field 'etResPhone'");
    target.etResPhone = finder.castView(view, R.id.etResPhone, "field 'etResPhone'");
    view = finder.findRequiredView(source, R.id.ivResPhoneClear, "field 'ivResPhoneClear' and method 'onViewClicked'");
    target.ivResPhoneClear = finder.castView(view, R.id.ivResPhoneClear, "field 'ivResPhoneClear'");
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap forwards only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same onViewClicked, which tells them apart by the
        // id of the view it receives.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.editResCode, "field 'editResCode'");
    target.editResCode = finder.castView(view, R.id.editResCode, "field 'editResCode'");
    // onViewClicked has no case for R.id.butResCode. A click on it only reads the three text
    // fields and then leaves the switch.
    view = finder.findRequiredView(source, R.id.butResCode, "field 'butResCode' and method 'onViewClicked'");
    target.butResCode = finder.castView(view, R.id.butResCode, "field 'butResCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etResPwd, "field 'etResPwd'");
    target.etResPwd = finder.castView(view, R.id.etResPwd, "field 'etResPwd'");
    view = finder.findRequiredView(source, R.id.ivResPwdEye, "field 'ivResPwdEye' and method 'onViewClicked'");
    target.ivResPwdEye = finder.castView(view, R.id.ivResPwdEye, "field 'ivResPwdEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivResPwdClear, "field 'ivResPwdClear' and method 'onViewClicked'");
    target.ivResPwdClear = finder.castView(view, R.id.ivResPwdClear, "field 'ivResPwdClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etResPwd2, "field 'etResPwd2'");
    target.etResPwd2 = finder.castView(view, R.id.etResPwd2, "field 'etResPwd2'");
    view = finder.findRequiredView(source, R.id.ivResPwdEye2, "field 'ivResPwdEye2' and method 'onViewClicked'");
    target.ivResPwdEye2 = finder.castView(view, R.id.ivResPwdEye2, "field 'ivResPwdEye2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivResPwdClear2, "field 'ivResPwdClear2' and method 'onViewClicked'");
    target.ivResPwdClear2 = finder.castView(view, R.id.ivResPwdClear2, "field 'ivResPwdClear2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.butRes, "field 'butRes' and method 'onViewClicked'");
    target.butRes = finder.castView(view, R.id.butRes, "field 'butRes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvResVerify, not butResCode, is the view whose click starts the countdown and sends the
    // verification-code request.
    view = finder.findRequiredView(source, R.id.tvResVerify, "field 'tvResVerify' and method 'onViewClicked'");
    target.tvResVerify = finder.castView(view, R.id.tvResVerify, "field 'tvResVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etResVerify holds the code that the butRes click submits. It gets no click listener.
    view = finder.findRequiredView(source, R.id.etResVerify, "field 'etResVerify'");
    target.etResVerify = finder.castView(view, R.id.etResVerify, "field 'etResVerify'");
  }

  /**
   * Clears exactly the fields bind set, so the activity stops referencing its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.flRes = null;
    target.etResPhone = null;
    target.ivResPhoneClear = null;
    target.editResCode = null;
    target.butResCode = null;
    target.etResPwd = null;
    target.ivResPwdEye = null;
    target.ivResPwdClear = null;
    target.etResPwd2 = null;
    target.ivResPwdEye2 = null;
    target.ivResPwdClear2 = null;
    target.butRes = null;
    target.tvResVerify = null;
    target.etResVerify = null;
  }
}
