/*
 * Checks the daily sign-in on LevelActivity for a new user. The button first reads 签到. A tap
 * awards 5 points and 10 experience, marks today on the calendar and turns the button to 已签到. A
 * second tap only toasts and leaves the stored score unchanged.
 */
package com.dq.riji.ui.user;

import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily sign-in, its calendar mark, points and experience. */
public class LevelActivityTest extends AppTest {

    @Test
    public void signingInOnceADay() throws Exception {
        login("13904400401");
        Store.User me;
        synchronized (store) {
            me = store.byPhone("13904400401");
        }
        LevelActivity activity = start(LevelActivity.class);
        TextView sign = activity.findViewById(R.id.level_sign);
        idleUntil(() -> "签到".equals(sign.getText().toString()));
        assertEquals(me.nickname, ((TextView) activity.findViewById(R.id.level_nickname)).getText().toString());
        assertEquals("Lv1 萌新", ((TextView) activity.findViewById(R.id.level_name)).getText().toString());
        CalendarView calendar = activity.findViewById(R.id.calendarView2);
        // CalendarView's private marks map is read by reflection. The test checks it by
        // day-of-month keys, and today is absent before signing.
        Field marks = CalendarView.class.getDeclaredField("marks");
        marks.setAccessible(true);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertFalse(((Map<?, ?>) marks.get(calendar)).containsKey(today));

        sign.performClick();
        idleUntil(() -> "已签到".equals(sign.getText().toString()));
        assertEquals("签到成功，积分+5，经验+10", toast());
        assertEquals("10", ((TextView) activity.findViewById(R.id.experience_value)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.experience_value_today)).getText().toString());
        assertTrue(((Map<?, ?>) marks.get(calendar)).containsKey(today));
        synchronized (store) {
            assertEquals(5, me.score);
            assertEquals(10, me.exp);
        }

        // The idle lets the first click settle, so the second tap is handled instead of being
        // swallowed.
        idleFor(50);
        sign.performClick();
        assertEquals("已签到", toast());
        // Gives any request from the repeated tap time to reach the store, so an unchanged score
        // of 5 means no second award.
        idleFor(300);
        synchronized (store) {
            assertEquals(5, me.score);
        }
    }
}
