/*
 * Binds EditUserInfoActivity's single edit_value field and clears it on unbind; bind throws if the
 * layout lacks that id.
 */
package com.dq.riji.ui.user;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class EditUserInfoActivity$$ViewBinder<T extends com.dq.riji.ui.user.EditUserInfoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.editValue = finder.castView(finder.findRequiredView(source, R.id.edit_value, "field 'editValue'"), R.id.edit_value, "field 'editValue'");
	}

	@Override public void unbind(T target) {
		target.editValue = null;
	}
}
