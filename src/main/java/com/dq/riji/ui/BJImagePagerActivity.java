/*
 * Full-screen pager that shows one image fragment for each URL in the intent, opens at a chosen
 * index and keeps a page counter in sync. onCreate reads the extras, builds the fragment adapter
 * and registers the page listener before jumping to the start page, so the counter reflects that
 * jump. onSaveInstanceState stores the current page, so a recreated activity returns there instead
 * of to the intent index.
 */
package com.dq.riji.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dq.riji.R;
import com.dq.riji.ui.user.HackyViewPager;

import java.util.ArrayList;

public class BJImagePagerActivity extends FragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_SHOPID = "shop_id";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private TextView lianjie;
    private ArrayList<String> urls;
    private int shop_id;
    private int pos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes must come before setContentView, because requesting a window feature
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_detail_pagerbj);

        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        shop_id = getIntent().getIntExtra(EXTRA_SHOPID, 0);
        // May be null when the extra is absent; the adapter then reports zero pages.
        urls = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        mPager = findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = findViewById(R.id.indicator);
        // Starts at page 1 of the adapter count, e.g. 1 and 4 for four URLs; onPageSelected
        // corrects it when the start page differs.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }
        });
        // A saved position from a recreated activity takes priority over the intent index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // Runs after the listener is set, so opening at index 2 of 5 fires onPageSelected and
        // passes 3 and 5 to the counter text.
        mPager.setCurrentItem(pagerPosition);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }



    /**
     * FragmentStatePagerAdapter destroys fragments that leave the pager's window and keeps only
     * their saved state.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            return ImageDetailFragment.newInstance(url);
        }

    }

}
