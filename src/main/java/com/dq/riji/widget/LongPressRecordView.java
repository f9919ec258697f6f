/*
 * A button that reports a long press, and the release ending it, to a listener, using a flag
 * shared by its long-click listener and onTouchEvent. The long-click handler sets the flag and
 * calls longClick; a later up or cancel event clears it and calls actionUp. So actionUp fires once
 * for each long press and never after a short tap. setListener must be called before the first
 * long press, because both callbacks use the listener without a null check.
 */
package com.dq.riji.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按住说话：长按回调 longClick，长按后松开（或取消）回调 actionUp
 */
public class LongPressRecordView extends AppCompatButton {
    private OnGestureListener listener;
    private boolean longClicked;

    public LongPressRecordView(Context context) {
        super(context);
        init();
    }

    public LongPressRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClicked = true;
                listener.longClick();
                // Returning true consumes the long press, so no ordinary click follows on release.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (longClicked && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            longClicked = false;
            listener.actionUp();
        }
        // Every event still goes to the button's own handling, which is what detects the long
        // press and keeps the pressed state.
        return super.onTouchEvent(event);
    }

    public void setListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public interface OnGestureListener {
        void longClick();

        void actionUp();
    }
}
