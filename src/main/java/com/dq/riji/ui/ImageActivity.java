/*
 * Shows a single image whose URL or path comes from the imageUrls extra, loaded through the image
 * loader with memory and disk caching.
 */
package com.dq.riji.ui;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dq.riji.R;
import com.dq.riji.base.BaseActivity;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

public class ImageActivity extends BaseActivity {
    ImageView img;
    ViewPager viewPager;

    int position = 0;
    String title = "";
    String images = "";
    /**
     * RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but drops the
     * alpha channel.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
            .build();

    @Override
    public void initView() {
        setIvBack();
        images = getIntent().getStringExtra("imageUrls");
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        viewPager = findViewById(R.id.imagelook_viewpager);
        // A value containing http is used as a full URL; any other value is treated as a path and
        // prefixed with the site host.
        if (images.contains("http")) {
            ImageLoader.getInstance().displayImage(images, img, options);
        } else {
            ImageLoader.getInstance().displayImage("https://riji.example" + images, img, options);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.image_look;
    }
}
