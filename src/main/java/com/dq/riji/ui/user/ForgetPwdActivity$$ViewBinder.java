/*
 * Wires the forgot-password screen's views into fields of the target activity by resource id.
 * Every clickable view gets a debounced listener that calls onViewClicked with the tapped view, so
 * the activity tells the views apart by id. unbind clears all thirteen fields. If the layout lacks
 * any of these ids, binding fails with the matching description string.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that needs both a field and a click listener.
    View view;
    // The phone field is bound without a listener, as are editFpCode, etFpPwd and etFpPwd2.
    target.etFpPhone = finder.castView(finder.findRequiredView(source, R.id.etFpPhone, "field 'etFpPhone'"), R.id.etFpPhone, "field 'etFpPhone'");
    // The description names both bindings, so an error message would mention the field and the
    // onViewClicked method.
    view = finder.findRequiredView(source, R.id.ivFpPhoneClear, "field 'ivFpPhoneClear' and method 'onViewClicked'");
    target.ivFpPhoneClear = finder.castView(view, R.id.ivFpPhoneClear, "field 'ivFpPhoneClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // The tapped view itself is passed along, so the activity can switch on its id.
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; it has no click handler.
    target.editFpCode = finder.castView(finder.findRequiredView(source, R.id.editFpCode, "field 'editFpCode'"), R.id.editFpCode, "field 'editFpCode'");
    view = finder.findRequiredView(source, R.id.butFpCode, "field 'butFpCode' and method 'onViewClicked'");
    target.butFpCode = finder.castView(view, R.id.butFpCode, "field 'butFpCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The first password field; its eye and clear icons follow, each routed to the same handler.
    target.etFpPwd = finder.castView(finder.findRequiredView(source, R.id.etFpPwd, "field 'etFpPwd'"), R.id.etFpPwd, "field 'etFpPwd'");
    view = finder.findRequiredView(source, R.id.ivFpPwdEye, "field 'ivFpPwdEye' and method 'onViewClicked'");
    target.ivFpPwdEye = finder.castView(view, R.id.ivFpPwdEye, "field 'ivFpPwdEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivFpPwdClear, "field 'ivFpPwdClear' and method 'onViewClicked'");
    target.ivFpPwdClear = finder.castView(view, R.id.ivFpPwdClear, "field 'ivFpPwdClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The second password field, with its own eye and clear icons bound the same way as the first.
    target.etFpPwd2 = finder.castView(finder.findRequiredView(source, R.id.etFpPwd2, "field 'etFpPwd2'"), R.id.etFpPwd2, "field 'etFpPwd2'");
    view = finder.findRequiredView(source, R.id.ivFpPwdEye2, "field 'ivFpPwdEye2' and method 'onViewClicked'");
    target.ivFpPwdEye2 = finder.castView(view, R.id.ivFpPwdEye2, "field 'ivFpPwdEye2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivFpPwdClear2, "field 'ivFpPwdClear2' and method 'onViewClicked'");
    target.ivFpPwdClear2 = finder.castView(view, R.id.ivFpPwdClear2, "field 'ivFpPwdClear2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The main action button shares the onViewClicked handler with all the icons and links.
    view = finder.findRequiredView(source, R.id.butFp, "field 'butFp' and method 'onViewClicked'");
    target.butFp = finder.castView(view, R.id.butFp, "field 'butFp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The two text links, tvFpRes and tvFpForgetPwd, are clickable too and go to the same handler.
    view = finder.findRequiredView(source, R.id.tvFpRes, "field 'tvFpRes' and method 'onViewClicked'");
    target.tvFpRes = finder.castView(view, R.id.tvFpRes, "field 'tvFpRes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFpForgetPwd, "field 'tvFpForgetPwd' and method 'onViewClicked'");
    target.tvFpForgetPwd = finder.castView(view, R.id.tvFpForgetPwd, "field 'tvFpForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set during bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etFpPhone = null;
    target.ivFpPhoneClear = null;
    target.editFpCode = null;
    target.butFpCode = null;
    target.etFpPwd = null;
    target.ivFpPwdEye = null;
    target.ivFpPwdClear = null;
    target.etFpPwd2 = null;
    target.ivFpPwdEye2 = null;
    target.ivFpPwdClear2 = null;
    target.butFp = null;
    target.tvFpRes = null;
    target.tvFpForgetPwd = null;
  }
}
