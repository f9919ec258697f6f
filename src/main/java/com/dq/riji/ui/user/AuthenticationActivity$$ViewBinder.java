/*
 * Connects AuthenticationActivity's view fields to the layout and sends clicks on two of them to
 * onViewClicked. bind looks up each id in source, casts the view to the field's type and stores it
 * on target. unbind sets all seven fields back to null so the activity no longer holds the views.
 */
package com.dq.riji.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class AuthenticationActivity$$ViewBinder<T extends com.dq.riji.ui.user.AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws an exception naming the field if the layout lacks the id, so the
		// layout must contain every id used here.
		view = finder.findRequiredView(source, R.id.butAut, "field 'butAut' and method 'onViewClicked'");
		target.butAut = finder.castView(view, R.id.butAut, "field 'butAut'");
		// DebouncingOnClickListener drops a click that comes right after another, so a fast double
		// tap runs onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tvAut, "field 'tvAut' and method 'onViewClicked'");
		target.tvAut = finder.castView(view, R.id.tvAut, "field 'tvAut'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The text fields get no listeners; their contents are read only when butAut is pressed.
		target.studentAuthName = finder.castView(finder.findRequiredView(source, R.id.student_auth_name, "field 'studentAuthName'"), R.id.student_auth_name, "field 'studentAuthName'");
		target.studentAuthCode = finder.castView(finder.findRequiredView(source, R.id.student_auth_code, "field 'studentAuthCode'"), R.id.student_auth_code, "field 'studentAuthCode'");
		target.studentAuthSchool = finder.castView(finder.findRequiredView(source, R.id.student_auth_school, "field 'studentAuthSchool'"), R.id.student_auth_school, "field 'studentAuthSchool'");
		target.studentAuthDepartment = finder.castView(finder.findRequiredView(source, R.id.student_auth_department, "field 'studentAuthDepartment'"), R.id.student_auth_department, "field 'studentAuthDepartment'");
		target.studentAuthClass = finder.castView(finder.findRequiredView(source, R.id.student_auth_class, "field 'studentAuthClass'"), R.id.student_auth_class, "field 'studentAuthClass'");
	}

	@Override public void unbind(T target) {
		target.butAut = null;
		target.tvAut = null;
		target.studentAuthName = null;
		target.studentAuthCode = null;
		target.studentAuthSchool = null;
		target.studentAuthDepartment = null;
		target.studentAuthClass = null;
	}
}
