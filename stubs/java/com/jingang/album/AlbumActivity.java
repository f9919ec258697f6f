// Stand-in for the Album library's picker screen: a grid of the image files under the device's Pictures and DCIM folders,
// newest first. A tap marks a file (up to selectCount); OK hands the marked files to onResult, Back calls onCancel.
package com.jingang.album;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class AlbumActivity extends Activity {
    private final ArrayList<AlbumFile> mFiles = new ArrayList<>();
    private final ArrayList<AlbumFile> mChecked = new ArrayList<>();
    private Album.Choice mRequest;
    private TextView mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = Album.sPending;
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(mFiles, (a, b) -> Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified()));

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mCount = new TextView(this);
        mCount.setTextColor(Color.WHITE);
        mCount.setTextSize(18);
        mCount.setPadding(pad, pad, pad, pad);
        TextView ok = new TextView(this);
        ok.setText("OK");
        ok.setTextColor(Color.WHITE);
        ok.setTextSize(18);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(v -> finishWith(mChecked));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(mCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);

        final int size = getResources().getDisplayMetrics().widthPixels / mRequest.columnCount;
        GridView grid = new GridView(this);
        grid.setNumColumns(mRequest.columnCount);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mFiles.size();
            }

            @Override
            public Object getItem(int position) {
                return mFiles.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(AlbumActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                }
                Album.getAlbumConfig().getAlbumLoader().load(image, mFiles.get(position));
                mark(image, mFiles.get(position));
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            AlbumFile file = mFiles.get(position);
            if (!mChecked.remove(file) && mChecked.size() < mRequest.selectCount) mChecked.add(file);
            mark((ImageView) view, file);
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF212121);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mark(null, null);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) scan(f);
            } else if (f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                mFiles.add(new AlbumFile(f.getPath()));
            }
        }
    }

    /** Tints a marked image and shows the count of marked files against the limit. */
    private void mark(ImageView image, AlbumFile file) {
        if (image != null) image.setColorFilter(mChecked.contains(file) ? 0x8800C853 : Color.TRANSPARENT);
        mCount.setText(mChecked.size() + "/" + Math.max(mRequest.selectCount, 0));
    }

    @Override
    public void onBackPressed() {
        finishWith(null);
    }

    private void finishWith(ArrayList<AlbumFile> result) {
        Album.sPending = null;
        if (result == null) mRequest.cancel.onAction("cancel");
        else mRequest.result.onAction(new ArrayList<>(result));
        finish();
    }
}
