/*
 * Home tab that shows two child pages in a ViewPager with tabs; each page gets its tab title as
 * the type argument.
 */
package com.dq.riji.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dq.riji.R;
import com.dq.riji.adapter.SimpleFragmentPagerAdapter;
import com.dq.riji.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

// 首页：推荐 / 关注
public class HomeFragment extends BaseFragment {
    private String[] titles = {"推荐", "关注"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablayout, null);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager viewPager = view.findViewById(R.id.noScrollViewPage);
        // onCreateView runs again when the view is recreated while this instance lives on, so the
        // list is emptied first; otherwise the adapter would get four pages.
        fragments.clear();
        fragments.add(new HomeForumFragment());
        fragments.add(new TuijianForumFragment());
        // titles[i] goes to fragments[i], so the two must keep the same order and length;
        // HomeForumFragment gets the first title.
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("type", titles[i]);
            fragments.get(i).setArguments(bundle);
        }
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles));
        // A limit of 2 keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void refreshData() {
    }
}
