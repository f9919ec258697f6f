package com.dq.riji.ui.user;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dq.riji.R;
import com.dq.riji.view.NoScrollViewPager;

public class FriendApplyActivity$$ViewBinder<T extends FriendApplyActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source,R.id.tabLayout,"field 'tabLayout'") ,R.id.tabLayout, "field 'tabLayout'");

        target.noScrollViewPage = (NoScrollViewPager) finder.castView((View) finder.findRequiredView(source,R.id.noScrollViewPage,"field 'noScrollViewPage'") ,R.id.noScrollViewPage, "field 'noScrollViewPage'");


    }

    @Override
    public void unbind(T target) {

        target.tabLayout = null;
        target.noScrollViewPage = null;

    }
}
