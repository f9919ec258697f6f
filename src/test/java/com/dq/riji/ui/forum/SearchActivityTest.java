/*
 * Drives the diary search screen reached from the main screen's search button. Each test opens it
 * with open(), enters a key with search(), and then idles the looper until the results list or a
 * toast changes. The shared store is seeded through post() so that a fresh diary can be found.
 */
package com.dq.riji.ui.forum;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.ui.MainActivity;

import org.junit.Test;

import static com.dq.riji.fragment.HomeFeedTest.post;
import static com.dq.riji.fragment.HomeFeedTest.row;
import static com.dq.riji.fragment.HomeFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Searching diaries from the main screen's search button. */
public class SearchActivityTest extends AppTest {

    private SearchActivity open() {
        MainActivity main = start(MainActivity.class);
        main.getSearchBtn().performClick();
        // The button tap only records an Intent. The activity is then built from that recorded
        // Intent, so it receives the same extras a real tap would pass.
        return start(SearchActivity.class, nextStarted(main));
    }

    private static void search(SearchActivity activity, String key) {
        ((EditText) activity.findViewById(R.id.search_key)).setText(key);
        activity.getTvRight().performClick();
    }

    @Test
    public void keywordFindsDiariesByTitleAndContent() {
        // The post goes under user id 2 with empty content, so only its title can match the first
        // key.
        String id = post(store, "2", "星空露营记", "");
        SearchActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.lRrcyclerView);
        search(activity, "星空露营");
        // Results arrive from an HTTP response, so the count is checked only once rows appear.
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 0)).contains("阿雨"));
        row(rv, 0).performClick();
        assertEquals(id, nextStarted(activity).getStringExtra("forumid"));

        // The list still holds the earlier hit until the new response replaces it.
        search(activity, "桂花"); // only in the content of 开学第一天
        // The test waits for the old title to leave the first row, so it does not read stale rows.
        idleUntil(() -> !texts(row(rv, 0)).contains("星空露营记"));
        String all = String.join("", rows(rv, 0));
        assertTrue(all.contains("开学第一天"));
        assertFalse(all.contains("下雨天"));
    }

    @Test
    public void emptyOrUnmatchedKeywordIsTold() {
        SearchActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.lRrcyclerView);
        // A key of only spaces is rejected on the spot with a toast. No response has to arrive, so
        // nothing is awaited before the assert.
        search(activity, "  ");
        assertEquals("请输入关键字", toast());
        search(activity, "没有这个词");
        idleUntil(() -> "没有搜索到相关日记".equals(toast()));
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
