// Stand-in for RongCloud's Universal-Image-Loader copy (DisplayImageOptions): the options, kept as Glide RequestOptions.
package io.rong.imageloader.core;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class DisplayImageOptions {
    final RequestOptions requestOptions;

    private DisplayImageOptions(RequestOptions options) {
        requestOptions = options;
    }

    public static class Builder {
        /**
         * Starts from Glide's defaults, which cache in memory and on disk. Universal-Image-Loader
         * caches in neither place unless told to.
         */
        private RequestOptions mOptions = new RequestOptions();

        public Builder cacheInMemory(boolean cache) {
            mOptions = mOptions.skipMemoryCache(!cache);
            return this;
        }

        public Builder cacheOnDisc(boolean cache) {
            mOptions = mOptions.diskCacheStrategy(cache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            mOptions = mOptions.format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(mOptions);
        }
    }
}
