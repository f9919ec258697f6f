/*
 * Binds one forum post per list row through BaseAdapter's view holder. Each row shows the author's
 * circular avatar, nickname, school and sex icon, the title and an indented intro, view and reply
 * counts, two badge views and up to two preview thumbnails. The number of images decides the
 * thumbnail size. The full image list, with relative paths made absolute, feeds a full-screen
 * ImagePreview opened from either thumbnail. Tapping the avatar starts PersonalDateActivity with
 * the author's id under the "uid" extra.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.dq.riji.R;
import com.dq.riji.base.BaseAdapter;
import com.dq.riji.base.ViewHolder;
import com.dq.riji.bean.TieZiB;
import com.dq.riji.ui.user.PersonalDateActivity;
import com.dq.riji.utils.AppUtils;
import com.dq.riji.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeForumAdapter extends BaseAdapter<TieZiB.DataBean> {


    private Context context;
    Intent intent;

    public HomeForumAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {

        TextView is_hot = holder.getView(R.id.item_home_forum_hot);
        TextView elite = holder.getView(R.id.item_home_forum_elite);
        ImageView image1 = holder.getView(R.id.item_home_forum_image1);
        ImageView image2 = holder.getView(R.id.item_home_forum_image2);
        ImageView headimg = holder.getView(R.id.item_home_forum_headimg);
        final TextView title = holder.getView(R.id.item_home_forum_title);
        TextView content = holder.getView(R.id.item_home_forum_content);
        TextView nickname = holder.getView(R.id.item_home_forum_nickname);
        TextView school = holder.getView(R.id.item_home_forum_school);

        TextView xi = holder.getView(R.id.item_home_forum_xi);
        TextView viewCount = holder.getView(R.id.item_home_forum_browse);
        TextView replyCount = holder.getView(R.id.item_home_forum_comments);
        final ImageView sex = holder.getView(R.id.item_home_forum_img);

        // Both badges start hidden on every bind and are shown again only when the post's flag is
        // "1", so a recycled row never keeps a badge from an earlier post.
        is_hot.setVisibility(View.GONE);
        elite.setVisibility(View.GONE);
        final TieZiB.DataBean dataBean = getDataList().get(position);

        ImageUtils.loadImageCircle(mContext, dataBean.getUinfo().getHeadimg(), R.mipmap.icon_default_user, headimg);
        // image1's own LayoutParams object is resized in place and later handed to image2 too, so
        // both thumbnails share one size. With AppUtils.width at 1080, one image gives 1080 by
        // 540, and two or more give 520 by 360 each. With no images the sizes are left untouched,
        // and both views stay hidden.
        final ViewGroup.LayoutParams layoutParams = image1.getLayoutParams();
        if (dataBean.getImglist().size() == 1) {
            layoutParams.width = AppUtils.width;
            layoutParams.height = AppUtils.width / 2;
        } else if (dataBean.getImglist().size() > 1) {
            layoutParams.width = AppUtils.width / 2 - 20;
            layoutParams.height = AppUtils.width / 3;
        }
        // Both thumbnails are hidden first. image1 appears for at least one image and image2 only
        // for two or more, so images past the second can be reached only through the preview.
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);

        if (dataBean.getImglist().size() > 0) {
            image1.setLayoutParams(layoutParams);
            image1.setVisibility(View.VISIBLE);
            // The computed width and height go to the loader together with the loading and error
            // placeholders, so the request matches the cell size.
            ImageUtils.loadImageHuancunResource(mContext, dataBean.getImglist().get(0), R.mipmap.icon_default, R.mipmap.icon_default_error, image1, layoutParams.width, layoutParams.height);
            if (dataBean.getImglist().size() > 1) {
                image2.setLayoutParams(layoutParams);
                image2.setVisibility(View.VISIBLE);
                ImageUtils.loadImageHuancunResource(mContext, dataBean.getImglist().get(1), R.mipmap.icon_default, R.mipmap.icon_default_error, image2, layoutParams.width, layoutParams.height);

            }
        }
        title.setText(dataBean.getTitle());
        // Two full-width spaces start the intro, giving it a first-line indent.
        content.setText("　　" + dataBean.getIntro());
        nickname.setText(dataBean.getUinfo().getNickname());
        school.setText("".equals(dataBean.getUinfo().getSchool_name()) ? "" : dataBean.getUinfo().getSchool_name());

        // equals is called on getSex() itself, so it must not be null. "1" and "2" pick their own
        // icons, and any other value falls back to a third.
        if (dataBean.getUinfo().getSex().equals("1"))
            sex.setImageResource(R.mipmap.boy);
        else if (dataBean.getUinfo().getSex().equals("2"))
            sex.setImageResource(R.mipmap.girl);
        else
            sex.setImageResource(R.mipmap.sec);

        viewCount.setText(dataBean.getView_count());
        replyCount.setText(dataBean.getReplycount());
        String hotString = "";
        String eliteString = "";
        // A badge is shown only for the exact string "1"; null or any other value leaves it
        // hidden.
        if ("1".equals(dataBean.getIs_hot())) {
            is_hot.setVisibility(View.VISIBLE);
            hotString = "热";
        }
        if ("1".equals(dataBean.getIs_elite())) {
            elite.setVisibility(View.VISIBLE);
            eliteString = "精";
        }
        SpannableString spannableString = new SpannableString(hotString + eliteString + dataBean.getTitle());
        if ("热".equals(hotString)) {
            Drawable drawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = mContext.getDrawable(R.mipmap.icon_forum_re);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_forum_re);
            }
            drawable.setBounds(0, 0, 60, 60);
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, 0, hotString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if ("精".equals(eliteString)) {
            Drawable drawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = mContext.getDrawable(R.mipmap.icon_forum_jing);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_forum_jing);
            }
            drawable.setBounds(20, 0, 80, 60);
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, hotString.length(), hotString.length() + eliteString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // This list is final so both click listeners capture this row's images. Preview index 0
        // matches image1, and index 1 matches image2.
        final List<String> imgs = new ArrayList<>();
        imgs.clear();
        // relative image paths get the server host prepended
        for (int i = 0; i < dataBean.getImglist().size(); i++) {
            imgs.add(dataBean.getImglist().get(i).startsWith("http") ? dataBean.getImglist().get(i) : "https://images.example" + dataBean.getImglist().get(i));
        }
        // Tapping image1 opens the preview on the first image and passes the whole list, so the
        // user can page on to the rest.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreview
                        .getInstance()
                        .setContext(mContext)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImageList(imgs)
                        // 执行
                        .start();

            }
        });

        // image2 is visible only when the list has at least two images, so index 1 always exists
        // when it is tapped.
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreview
                        .getInstance()
                        .setContext(mContext)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(1)
                        .setImageList(imgs)
                        // 执行
                        .start();
            }
        });

        // The avatar click looks the post up again by the position captured at bind time. It
        // stores a new Intent in the intent field before starting the profile screen.
        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, PersonalDateActivity.class);
                intent.putExtra("uid", getDataList().get(position).getUinfo().getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Returns the row layout whose item_home_forum_* views onBindItemHolder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_home_forum;
    }
}
