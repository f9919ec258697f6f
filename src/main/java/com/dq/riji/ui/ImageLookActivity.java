/*
 * Swipeable gallery that pages through a list of image URLs from the intent, starting at the given
 * position; each page is a zoomable PhotoView. The inner adapter builds a page view on demand,
 * loads its image and adds it to the container, then removes it when the pager discards that page.
 */
package com.dq.riji.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;
import com.dq.riji.utils.AppUtil;
import com.dq.riji.utils.ImageUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ImageLookActivity extends BaseActivity {
    ViewPager viewPager;

    ArrayList<String> images = new ArrayList<>();
    int position = 0;
    String title = "";

    @Override
    public void initView() {
        setIvBack();
        // Replaces the empty default list, and the adapter count reads this list.
        images = getIntent().getStringArrayListExtra("imageUrls");
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        viewPager = findViewById(R.id.imagelook_viewpager);
        viewPager.setAdapter(new ImageAdapter());
        // Called after setAdapter because the pager needs a page count before it can move to the
        // position.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_image_look;
    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned key is the view itself, which is why isViewFromObject compares by
            // identity and destroyItem casts the object back to a PhotoView.
            PhotoView mImageView = new PhotoView(ImageLookActivity.this);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageUtils.loadImageceshi(ImageLookActivity.this, images.get(position), R.mipmap.icon_default, mImageView, AppUtil.getWidth() * 2, AppUtil.getWidth() * 5);
            container.addView(mImageView);
            return mImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((PhotoView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
