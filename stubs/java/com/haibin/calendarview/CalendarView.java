// Stand-in for haibin CalendarView (com.haibin.calendarview): draws the current month as a grid and
// marks the scheme dates with their colour. Written from the app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {
    private static final String WEEK = "日一二三四五六";
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final Map<Integer, Integer> marks = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        marks.clear();
        for (Calendar c : map.values()) {
            if (c.year == getCurYear() && c.month == getCurMonth()) marks.put(c.day, c.schemeColor);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec)); // 7 rows of square cells
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f, rowHeight = getHeight() / 7f;
        java.util.Calendar first = (java.util.Calendar) today.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float textShift = (paint.descent() + paint.ascent()) / 2;
        for (int i = -7; i < days; i++) { // i < 0: the week-day row
            int index = i < 0 ? i + 7 : offset + i + 7;
            float cx = (index % 7 + 0.5f) * cell, cy = (index / 7 + 0.5f) * rowHeight;
            Integer color = i < 0 ? null : marks.get(i + 1);
            if (color != null) {
                paint.setColor(color);
                canvas.drawCircle(cx, cy, Math.min(cell, rowHeight) * 0.4f, paint);
            }
            paint.setColor(color != null ? 0xFFFFFFFF : i < 0 ? 0xFF999999 : 0xFF333333);
            paint.setFakeBoldText(i + 1 == today.get(java.util.Calendar.DAY_OF_MONTH));
            canvas.drawText(i < 0 ? WEEK.substring(i + 7, i + 8) : String.valueOf(i + 1), cx, cy - textShift, paint);
        }
    }
}
