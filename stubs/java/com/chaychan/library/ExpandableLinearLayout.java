// Stand-in for ExpandableLinearLayout (com.chaychan.library): a vertical LinearLayout that shows its
// first items and a tap-to-expand/collapse line when there are more. Written from the app's callers.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableLinearLayout extends LinearLayout {
    private static final int SHOWN = 2;
    private final TextView toggle;
    private boolean expanded;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggle = new TextView(context);
        toggle.setTextColor(0xFF50ADF3);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        toggle.setPadding(pad, pad, pad, pad);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            removeView(toggle);
            update();
        });
    }

    public void addItem(android.view.View item) {
        removeView(toggle);
        addView(item);
        update();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        expanded = false;
    }

    private void update() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) getChildAt(i).setVisibility(expanded || i < SHOWN ? VISIBLE : GONE);
        if (count > SHOWN) {
            toggle.setText(expanded ? "收起" : "展开全部" + count + "条");
            addView(toggle);
        }
    }
}
