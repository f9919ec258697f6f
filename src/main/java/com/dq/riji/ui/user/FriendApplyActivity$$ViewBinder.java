/*
 * Looks up FriendApplyActivity's tab layout and non-scrolling pager by id in the source passed to
 * bind, casting each into its field; unbind nulls both fields so the activity no longer holds
 * those views.
 */
package com.dq.riji.ui.user;


import butterknife.ButterKnife;

import com.dq.riji.R;

public class FriendApplyActivity$$ViewBinder<T extends FriendApplyActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        target.tabLayout = finder.castView(finder.findRequiredView(source,R.id.tabLayout,"field 'tabLayout'") ,R.id.tabLayout, "field 'tabLayout'");

        target.noScrollViewPage = finder.castView(finder.findRequiredView(source,R.id.noScrollViewPage,"field 'noScrollViewPage'") ,R.id.noScrollViewPage, "field 'noScrollViewPage'");


    }

    @Override
    public void unbind(T target) {

        target.tabLayout = null;
        target.noScrollViewPage = null;

    }
}
