// Stand-in for the Album picker library (com.jingang.album): album(..).multipleChoice()...start() opens AlbumActivity,
// which answers through the onResult/onCancel actions (never through the host's onActivityResult). No camera here.
package com.jingang.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jingang.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;

public final class Album {
    /** The request AlbumActivity answers; cleared when it finishes. */
    static Choice sPending;
    private static final AlbumConfig CONFIG = new AlbumConfig();

    public static Choice album(Context context) {
        return new Choice(context);
    }

    public static AlbumConfig getAlbumConfig() {
        return CONFIG;
    }

    public static final class Choice {
        private final Context mContext;
        int columnCount;
        int selectCount;
        Action<ArrayList<AlbumFile>> result;
        Action<String> cancel;

        Choice(Context context) {
            mContext = context;
        }

        public Choice multipleChoice() {
            return this;
        }

        public Choice columnCount(int count) {
            columnCount = count;
            return this;
        }

        /** At most this many files can be picked; 0 or less means none (the host's list is full). */
        public Choice selectCount(int count) {
            selectCount = count;
            return this;
        }

        public Choice camera(boolean camera) {
            return this;
        }

        public Choice cameraVideoQuality(int quality) {
            return this;
        }

        public Choice cameraVideoLimitDuration(long duration) {
            return this;
        }

        public Choice cameraVideoLimitBytes(long bytes) {
            return this;
        }

        public Choice widget(Widget widget) {
            return this;
        }

        public Choice onResult(Action<ArrayList<AlbumFile>> action) {
            result = action;
            return this;
        }

        public Choice onCancel(Action<String> action) {
            cancel = action;
            return this;
        }

        public void start() {
            sPending = this;
            Intent intent = new Intent(mContext, AlbumActivity.class);
            if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    public static final class AlbumConfig {
        private final AlbumLoader mLoader = (imageView, albumFile) ->
                Glide.with(imageView).load(new File(albumFile.getPath())).into(imageView);

        public AlbumLoader getAlbumLoader() {
            return mLoader;
        }
    }

    public interface AlbumLoader {
        void load(ImageView imageView, AlbumFile albumFile);
    }
}
