// Stand-in for RongCloud's Universal-Image-Loader copy (ImageLoader): displayImage hands the URL on to Glide.
package io.rong.imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        Glide.with(imageView).load(uri).apply(options.requestOptions).into(imageView);
    }
}
