/*
 * Binds seven views of a WaveFragment and connects the five clickable ones to its onViewClicked.
 * Each lookup is required, so a layout missing any of these ids fails at bind time with a message
 * naming the field. The click listeners are ButterKnife's DebouncingOnClickListener, which drops
 * rapid repeat clicks. All five pass the clicked view on, so onViewClicked can switch on its id.
 * unbind nulls all seven fields.
 */
package com.dq.riji.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class WaveFragment$$ViewBinder<T extends WaveFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_msg_contact, "field 'tvMsgContact' and method 'onViewClicked'");
		target.tvMsgContact = finder.castView(view, R.id.tv_msg_contact, "field 'tvMsgContact'");
		// The listener goes on the view just found; target is final so the anonymous class can
		// call onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// The same find, cast and listener steps repeat for each radio button, all routed to the
		// one handler.
		view = finder.findRequiredView(source, R.id.msg_radio_1, "field 'msgRadio1' and method 'onViewClicked'");
		target.msgRadio1 = finder.castView(view, R.id.msg_radio_1, "field 'msgRadio1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.msg_radio_2, "field 'msgRadio2' and method 'onViewClicked'");
		target.msgRadio2 = finder.castView(view, R.id.msg_radio_2, "field 'msgRadio2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.msg_radio_3, "field 'msgRadio3' and method 'onViewClicked'");
		target.msgRadio3 = finder.castView(view, R.id.msg_radio_3, "field 'msgRadio3'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.msg_radio_4, "field 'msgRadio4' and method 'onViewClicked'");
		target.msgRadio4 = finder.castView(view, R.id.msg_radio_4, "field 'msgRadio4'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// The radio group and the content container are bound as fields only, with no click
		// handler.
		view = finder.findRequiredView(source, R.id.msg_radiogroup, "field 'msgRadiogroup'");
		target.msgRadiogroup = finder.castView(view, R.id.msg_radiogroup, "field 'msgRadiogroup'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		// content is the container that WaveFragment.initView fills with the conversation list.
		target.content = finder.castView(view, R.id.content, "field 'content'");
	}

	@Override
	@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
	public void unbind(T target) {
		// Only the fields are cleared; the listeners attached in bind stay on the views.
		target.tvMsgContact = null;
		target.msgRadio1 = null;
		target.msgRadio2 = null;
		target.msgRadio3 = null;
		target.msgRadio4 = null;
		target.msgRadiogroup = null;
		target.content = null;
	}
}
