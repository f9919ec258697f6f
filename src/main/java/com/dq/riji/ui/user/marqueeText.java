/*
 * A text view that always reports itself as focused.
 */
package com.dq.riji.ui.user;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class marqueeText extends AppCompatTextView {
    public marqueeText(Context context) {
        super(context);
    }

    public marqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public marqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView runs its marquee scrolling only while focused, so answering true keeps the text
     * scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
