/*
 * Binds the single LRecyclerView of a TuijianForumFragment from the inflated layout, failing if
 * the id is missing. unbind nulls the field so it does not outlive the fragment's view.
 */
package com.dq.riji.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;

public class TuijianForumFragment$$ViewBinder<T extends TuijianForumFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lRrcyclerView, "field 'lRrcyclerView'");
		target.lRrcyclerView = finder.castView(view, R.id.lRrcyclerView, "field 'lRrcyclerView'");
	}

	@Override
	@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
	public void unbind(T target) {
		target.lRrcyclerView = null;
	}
}
