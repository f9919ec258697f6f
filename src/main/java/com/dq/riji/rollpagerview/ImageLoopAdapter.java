/*
 * Supplies banner pages to a ViewPager. A large fixed page count lets paging continue a long way
 * in both directions, and each page shows one list entry chosen by modulo. Tapping a page opens
 * the forum detail screen for that entry. The list is held by reference, so its owner can fill it
 * later and RollPagerView reloads the pages.
 */
package com.dq.riji.rollpagerview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dq.riji.R;
import com.dq.riji.bean.LunboA;
import com.dq.riji.ui.forum.ForumDetailsActivity;
import com.dq.riji.utils.ImageUtils;

import java.util.List;

/**
 * 轮播图片。页数固定（列表可在之后填充，由 RollPagerView 刷新），第 position 页显示 position % 列表长度
 */
public class ImageLoopAdapter extends PagerAdapter {
    /**
     * Page count reported to the ViewPager. RollPagerView starts near the middle, so swiping
     * backward rarely reaches page 0.
     */
    static final int COUNT = 10000;
    private Context mContext;
    private List<LunboA.DataBean> list;

    public ImageLoopAdapter(RollPagerView rollPagerView, Context context, List<LunboA.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public int getRealCount() {
        return list.size();
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, which is how
        // a changed list becomes visible.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With an empty list the page is a blank image with no click action.
        if (!list.isEmpty()) {
            // Example: with 3 entries, page 5000 shows entry 5000 % 3 = 2, the third one.
            final LunboA.DataBean bean = list.get(position % list.size());
            ImageUtils.loadBanners(mContext, bean.getUrl(), R.mipmap.icon_default, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ForumDetailsActivity.class);
                    intent.putExtra("forumid", bean.getRijiid());
                    mContext.startActivity(intent);
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
