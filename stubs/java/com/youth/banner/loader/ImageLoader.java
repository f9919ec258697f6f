// Stand-in for Banner's (com.youth.banner) ImageLoader: fills the banner's ImageViews. Written from the app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Returns the ImageView for one page; null lets the banner make its own. */
    public ImageView createImageView(Context context) {
        return null;
    }
}
