/*
 * Binds the two list views of an OfficeFragment from its inflated layout. Each id is required, so
 * bind fails if the layout lacks one, and unbind nulls both fields so the fragment keeps no views
 * after teardown.
 */
package com.dq.riji.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class OfficeFragment$$ViewBinder<T extends OfficeFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rvOffice, "field 'rvOffice'");
		target.rvOffice = finder.castView(view, R.id.rvOffice, "field 'rvOffice'");
		view = finder.findRequiredView(source, R.id.lrvOffice, "field 'lrvOffice'");
		target.lrvOffice = finder.castView(view, R.id.lrvOffice, "field 'lrvOffice'");
	}

	@Override
	@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
	public void unbind(T target) {
		target.rvOffice = null;
		target.lrvOffice = null;
	}
}
