/*
 * Binds one forum post row: up to two images, the author's avatar, title, intro, nickname, date,
 * school, gender icon, reply count and like count. Image sizes come from AppUtils.width. A lone
 * image is full width and half as tall, while with two or more images each one is half the width
 * minus 20 and a third of the width tall. Tapping the avatar opens the author's profile. Tapping
 * either image opens ImagePreview at index 0 or 1 over the post's whole image list.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.content.Intent;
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

public class ForumAdapter extends BaseAdapter<TieZiB.DataBean> {


    public ForumAdapter(Context context) {
        super(context);


    }

    @Override
    public int getLayoutId() {

        return R.layout.item_forum;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        final ImageView image1 = holder.getView(R.id.item_forum_image1);
        final ImageView image2 = holder.getView(R.id.item_forum_image2);
        ImageView head = holder.getView(R.id.item_block_headimg);
        TextView title = holder.getView(R.id.item_block_title);
        TextView content = holder.getView(R.id.item_block_content);
        TextView nickname = holder.getView(R.id.item_block_nickname);
        TextView time = holder.getView(R.id.item_block_time);
        TextView school = holder.getView(R.id.item_block_school);
        TextView xi = holder.getView(R.id.item_block_xi);
        TextView reply = holder.getView(R.id.item_block_reply);
        TextView like = holder.getView(R.id.item_block_like);
        ImageView img = holder.getView(R.id.item_block_img);

        // Every getter chained from this item, including getImglist and getUinfo, must return
        // non-null or binding throws.
        final TieZiB.DataBean dataB = getDataList().get(position);

        //图片组

        ViewGroup.LayoutParams params = image1.getLayoutParams();
        // image1 and image2 share this one params object. With width 1080, one image gives
        // 1080×540, and two or more give 520×360 each.
        if(dataB.getImglist().size()==1){
            params.width=AppUtils.width;
            params.height=(AppUtils.width)/2;
        }else if(dataB.getImglist().size()>1){
            params.width=AppUtils.width/2-20;
            params.height=(AppUtils.width)/3;
        }
        // Both images are hidden first, so a recycled row for a post with fewer images shows none
        // of the old ones.
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        if (dataB.getImglist().size()>0){
            image1.setLayoutParams(params);
            image1.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(mContext,dataB.getImglist().get(0), R.mipmap.icon_default, R.mipmap.icon_default_error,
                    image1,params.width,params.height);
            if (dataB.getImglist().size()>1){
                image2.setLayoutParams(params);
                image2.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(mContext,dataB.getImglist().get(1), R.mipmap.icon_default, R.mipmap.icon_default_error,
                        image2,params.width,params.height);
            }
        }
        ImageUtils.loadImageCircle(mContext,dataB.getUinfo().getHeadimg(), R.mipmap.icon_default_user,head);
        title.setText(dataB.getTitle());
        // Two full-width spaces act as a first-line indent.
        content.setText("　　"+dataB.getIntro());
        nickname.setText(dataB.getUinfo().getNickname());
        // addtime must be a numeric string, or Long.parseLong throws NumberFormatException.
        time.setText(AppUtils.getDateToString("yyyy-MM-dd",Long.parseLong(dataB.getAddtime())));
        // Only an empty school name gets the placeholder text.
        school.setText("".equals(dataB.getUinfo().getSchool_name())?"未知院校":dataB.getUinfo().getSchool_name() );
        // Sex "1" shows the boy icon, "2" the girl icon, and any other value the third icon; a
        // null sex throws.
        if(dataB.getUinfo().getSex().equals("1")){
            img.setImageResource(R.mipmap.boy);
        }else if(dataB.getUinfo().getSex().equals("2")){
            img.setImageResource(R.mipmap.girl);
        }else {
            img.setImageResource(R.mipmap.sec);
        }
        reply.setText(dataB.getReplycount());
        like.setText(dataB.getLike());

        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(mContext, PersonalDateActivity.class);
                // Re-reads the item at tap time using the captured position.
                intent.putExtra("uid",getDataList().get(position).getUinfo().getId());
                mContext.startActivity(intent);
            }
        });


        // A fresh list per bind, captured by both image listeners.
        final List<String> imgs=new ArrayList<>();
        imgs.clear();
        // Every image is added, not just the two shown, so the preview can page through all of
        // them.
        for(int i=0;i<dataB.getImglist().size();i++){
            // Paths not starting with "http" are treated as relative and prefixed with the media host.
            imgs.add(dataB.getImglist().get(i).startsWith("http")?dataB.getImglist().get(i):"https://media.example"+dataB.getImglist().get(i));
        }

        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 matches image1, and index 1 below matches image2.
                ImagePreview
                        .getInstance()
                        .setContext(mContext)
                        .setIndex(0)
                        .setImageList(imgs)
                        .start();
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreview
                        .getInstance()
                        .setContext(mContext)
                        .setIndex(1)
                        .setImageList(imgs)
                        .start();
            }
        });

    }

    /**
     * Shared field overwritten on each avatar tap.
     */
    Intent intent;
}
