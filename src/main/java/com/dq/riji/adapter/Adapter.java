/*
 * RecyclerView adapter that shows a list of album media files, each row using either an image
 * layout or a video layout. The caller supplies the list through notifyDataSetChanged(List), and
 * the item count is zero until then. getItemViewType maps each file to type 1 or 2,
 * onCreateViewHolder inflates the holder for that type, and onBindViewHolder casts to the same
 * holder by asking for the type again. Both holders load the thumbnail through Album's configured
 * loader. Both forward row taps to the one shared listener with the row's adapter position.
 */
package com.dq.riji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.util.AlbumUtils;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    private List<AlbumFile> mAlbumFiles;

    public Adapter(Context context, OnItemClickListener itemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then redraws every row; passing
     * null makes getItemCount return 0.
     */
    public void notifyDataSetChanged(List<AlbumFile> albumFiles) {
        this.mAlbumFiles = albumFiles;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every media type other than TYPE_IMAGE, video included, becomes type 2 and is drawn with
        // the video holder.
        return mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                return new ImageViewHolder(mInflater.inflate(R.layout.item_content_image, parent, false),
                        mItemClickListener);
            }
            case 2: {
                return new VideoViewHolder(mInflater.inflate(R.layout.item_content_video, parent, false),
                        mItemClickListener);
            }
            default: {
                // Cannot be reached, because getItemViewType only returns 1 or 2.
                throw new AssertionError("This should not be the case.");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same mapping that chose the holder class for this type, so each cast matches
        // the holder RecyclerView recycled for it.
        switch (getItemViewType(position)) {
            case 1: {
                ((ImageViewHolder) holder).setData(mAlbumFiles.get(position));
                break;
            }
            case 2: {
                ((VideoViewHolder) holder).setData(mAlbumFiles.get(position));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list is null until the first notifyDataSetChanged call.
        return mAlbumFiles == null ? 0 : mAlbumFiles.size();
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnItemClickListener mItemClickListener;
        private ImageView mIvImage;

        ImageViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);

            itemView.setOnClickListener(this);
        }

        public void setData(AlbumFile albumFile) {
            System.out.println("enenene  "+albumFile.getPath());
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time so it reflects moves. RecyclerView reports
            // NO_POSITION (-1) while the row is being removed.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    private static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final OnItemClickListener mItemClickListener;
        private ImageView mIvImage;
        private TextView mTvDuration;

        VideoViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            this.mTvDuration = itemView.findViewById(R.id.tv_duration);

            itemView.setOnClickListener(this);
        }

        void setData(AlbumFile albumFile) {
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
            // The video holder additionally shows the file's duration, formatted by the album
            // library.
            mTvDuration.setText(AlbumUtils.convertDuration(albumFile.getDuration()));
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

}
