/*
 * Shows one image full screen in a zoomable PhotoView on a black background. The image URL travels
 * in the fragment's arguments.
 */
package com.dq.riji.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dq.riji.R;
import com.dq.riji.utils.ImageUtils;
import com.github.chrisbanes.photoview.PhotoView;

// 大图浏览的单页
public class ImageDetailFragment extends Fragment {

    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        // The framework restores arguments when it recreates the fragment, so the URL survives.
        // onCreateView reads it back from here, so instances should come from newInstance.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(getActivity());
        photoView.setBackgroundColor(Color.BLACK);
        // Shows icon_default while the URL loads.
        ImageUtils.loadImage(getActivity(), getArguments().getString("url"), R.mipmap.icon_default, photoView);
        return photoView;
    }
}
