/*
 * Tests for the 新发布, 推荐 and 热门 list screens. Each list is reached from the buttons in the first
 * row of the home feed: the intent is captured from MainActivity and started by hand, then its
 * title and rows are checked against posts seeded with HomeFeedTest's helpers. The last test
 * starts a list directly and reuses the shared load-more failure helper.
 */
package com.dq.riji.ui.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.ui.MainActivity;

import org.junit.Test;

import static com.dq.riji.fragment.HomeFeedTest.post;
import static com.dq.riji.fragment.HomeFeedTest.failLoadMoreThenRetry;
import static com.dq.riji.fragment.HomeFeedTest.row;
import static com.dq.riji.fragment.HomeFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 新发布 / 推荐 / 热门 lists, opened from the home feed's header. */
public class ForumListsTest extends AppTest {

    /** Taps the header button on the home feed and opens the list it asks for. */
    private TuijianForumActivity open(int button) {
        MainActivity main = start(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.lRrcyclerView);
        // Row 0 of the home feed holds the header buttons; the tapped button's intent must target
        // TuijianForumActivity before it is started.
        row(feed, 0).findViewById(button).performClick();
        Intent intent = nextStarted(main);
        assertEquals(TuijianForumActivity.class.getName(), intent.getComponent().getClassName());
        TuijianForumActivity activity = start(TuijianForumActivity.class, intent);
        RecyclerView rv = activity.findViewById(R.id.lrvOfficeItem);
        // Waits for the first page to bind so callers can read rows at once.
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static String title(TuijianForumActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static String firstRow(TuijianForumActivity activity) {
        return texts(row(activity.findViewById(R.id.lrvOfficeItem), 0));
    }

    @Test
    public void hotListShowsHotDiariesOnly() {
        // The post given "is_hot" must show up in the hot list, and the one given "" must not.
        String hot = post(store, "1", "热门列表日记", "is_hot");
        post(store, "1", "普通列表日记", "");
        TuijianForumActivity activity = open(R.id.LL_remen);
        assertEquals("热门", title(activity));
        RecyclerView rv = activity.findViewById(R.id.lrvOfficeItem);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) all.append(texts(row(rv, i)));
        // The checks also cover titles this test does not seed: 食堂新菜 must be in the hot list and
        // 下雨天 must not.
        assertTrue(all.toString().contains("热门列表日记") && all.toString().contains("食堂新菜"));
        assertFalse(all.toString().contains("普通列表日记") || all.toString().contains("下雨天"));
        row(rv, 0).performClick();
        // The first row is the newly seeded hot post, and tapping it opens the detail screen with
        // that post's id.
        assertEquals(hot, nextStarted(activity).getStringExtra("forumid"));
    }

    @Test
    public void newAndRecommendedListsPickTheirDiaries() {
        post(store, "1", "推荐列表日记", "is_commend");
        post(store, "1", "最新列表日记", "");
        TuijianForumActivity fresh = open(R.id.LL_fabu);
        assertEquals("新发布", title(fresh));
        // The newest plain post leads 新发布, and the newest post given "is_commend" leads 推荐.
        assertTrue(firstRow(fresh).contains("最新列表日记"));
        TuijianForumActivity commend = open(R.id.LL_tuijian);
        assertEquals("推荐", title(commend));
        assertTrue(firstRow(commend).contains("推荐列表日记"));
    }

    @Test
    public void failedLoadMoreIsLoadedAgain() {
        for (int i = 0; i < 15; i++) post(store, "1", "列表日记" + i, "");
        // Started directly with type "", the 新发布 list. Fifteen posts give more rows than the ten
        // the check waits beyond.
        TuijianForumActivity activity = start(TuijianForumActivity.class, new Intent().putExtra("type", ""));
        RecyclerView rv = activity.findViewById(R.id.lrvOfficeItem);
        failLoadMoreThenRetry(store, rv);
        idleUntil(() -> rv.getAdapter().getItemCount() > 10);
        // Once the retried load is in, the oldest seeded post, 列表日记0, must be among the rows.
        assertTrue(String.join("", rows(rv, 10)).contains("列表日记0"));
    }
}
