/*
 * Wraps Glide calls that load an image into an ImageView. Each variant fixes its own mix of
 * placeholder, error image, resize, crop and cache settings. URL-based methods first resolve the
 * string: most pass it through AppUtils.getImagePath, while loadBanners uses this class's
 * getImagePath, which prefixes IMAGE_BASE to paths that lack an http or https scheme.
 */
package com.dq.riji.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片显示
 */

public class ImageUtils {

    /**
     * DiskCacheStrategy.NONE keeps nothing on disk. The memory cache is still used, so a repeat
     * load in the same session can skip the network.
     */
    public static void loadImageCircle(Context mContext, String url, int imageId, ImageView imageView) {
        Glide.with(mContext).load(AppUtils.getImagePath(url)).apply(new RequestOptions().placeholder(imageId).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public static void loadImage(Context mContext, String url, int imageId, ImageView imageView) {
        Glide.with(mContext).load(AppUtils.getImagePath(url)).apply(new RequestOptions().placeholder(imageId).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * RESOURCE stores the decoded, transformed image on disk. errorImage replaces the placeholder
     * if the load fails.
     */
    public static void loadImage(Context mContext, String url, int imageId, int errorImage, ImageView imageView) {
        Glide.with(mContext).load(AppUtils.getImagePath(url)).apply(new RequestOptions().placeholder(imageId).error(errorImage).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
    }

    public static void loadImage(Context mContext, String url, int imageId, int errorImage, ImageView imageView, int width, int height) {
        // The target is halved with integer division, so a 401x300 request decodes at 200x150,
        // using less memory at lower resolution.
        Glide.with(mContext).load(AppUtils.getImagePath(url)).apply(new RequestOptions().override(width / 2, height / 2)
                .placeholder(imageId).error(errorImage).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * Loads a drawable resource id directly, with no placeholder, error or cache options.
     */
    public static void loadImage(Context mContext, int imageId, ImageView imageView) {
        Glide.with(mContext).load(imageId).into(imageView);
    }

    public static void loadImageceshi(Context mContext, String url, int imageId, ImageView imageView, int width, int height) {
        // The target size is width times 2 by height times 5, so 100x100 asks for 200x500, which
        // does not keep the caller's aspect ratio.
        Glide.with(mContext).load(AppUtils.getImagePath(url)).apply(new RequestOptions().override(width * 2, height * 5)
                .placeholder(imageId).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public static void loadImagezong(Context mContext, String url, int imageId, int errorImage, ImageView imageView, int width, int height) {
        // Decodes at exactly the given size, with no disk cache.
        Glide.with(mContext).load(AppUtils.getImagePath(url)).apply(new RequestOptions().override(width, height)
                .placeholder(imageId).error(errorImage).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public static void loadImageHuancunResource(Context mContext, String url, int imageId, int errorImage, ImageView imageView, int width, int height) {
        // Halves the size as in the other resize variant, then centerCrop fills the view.
        // skipMemoryCache means every bind reads from the RESOURCE disk cache or the network.
        Glide.with(mContext).load(AppUtils.getImagePath(url)).apply(new RequestOptions().override(width / 2, height / 2)
                .placeholder(imageId).centerCrop().error(errorImage).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
    }


    public static void loadImageCenterCrop(Context mContext, String url, int imageId, ImageView imageView) {
        // Both caches are skipped, so every call fetches the image again from its source.
        Glide.with(mContext).load(AppUtils.getImagePath(url))
                .apply(new RequestOptions().placeholder(imageId).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    public static void loadImageCenterCropResource(Context mContext, String url, int imageId, ImageView imageView) {
        // Same as loadImageCenterCrop, except the RESOURCE disk cache lets repeat loads avoid the
        // network.
        Glide.with(mContext).load(AppUtils.getImagePath(url))
                .apply(new RequestOptions().placeholder(imageId).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

    public static void loadBanners(Context context, String url, int errorId, ImageView imageView) {
        // errorId is passed only as the placeholder; no separate error drawable is set.
        Glide.with(context).load(getImagePath(url)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errorId).skipMemoryCache(true).centerCrop()).into(imageView);
    }

    /**
     * A null path returns an empty string instead of throwing.
     */
    public static String getImagePath(String path) {
        if (path == null) {
            return "";
        }
        if (path.indexOf("http://") < 0 && path.indexOf("https://") < 0)
            path = HttpPath.IMAGE_BASE + path;

        return path;
    }
}
