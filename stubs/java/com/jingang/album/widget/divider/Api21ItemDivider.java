// Stand-in for the Album library's Api21ItemDivider: a RecyclerView gap of width x height right of and below each
// item, painted in the given colour.
package com.jingang.album.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Api21ItemDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mWidth;
    private final int mHeight;

    public Api21ItemDivider(int color, int width, int height) {
        mPaint.setColor(color);
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            c.drawRect(v.getRight(), v.getTop(), v.getRight() + mWidth, v.getBottom() + mHeight, mPaint);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + mHeight, mPaint);
        }
    }
}
