/*
 * Checks ForumActivity, the diary list of one block. The first test gets there as a user does, by
 * clicking cell 2 of the category grid and starting the recorded intent. It then checks the title,
 * that only block "3" diaries are listed, opening a row, and following the block from the header.
 * The second test opens block "1" directly with fifteen extra posts and runs the shared failed
 * load-more helper.
 */
package com.dq.riji.ui.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.ui.MainActivity;

import org.junit.Test;

import backend.Store;

import static com.dq.riji.fragment.BlockTest.blockGrid;
import static com.dq.riji.fragment.HomeFeedTest.post;
import static com.dq.riji.fragment.HomeFeedTest.failLoadMoreThenRetry;
import static com.dq.riji.fragment.HomeFeedTest.row;
import static com.dq.riji.fragment.HomeFeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A block's diaries, opened from its cell in the 分类 tab; following the block there. */
public class BlockDiariesTest extends AppTest {

    @Test
    public void blockShowsItsDiariesAndIsFollowed() {
        String uid = login("13900000151");
        MainActivity main = start(MainActivity.class);
        // Cell 2 is the block with id "3", "旅行见闻".
        row(blockGrid(main), 2).performClick();
        ForumActivity activity = start(ForumActivity.class, nextStarted(main));
        assertEquals("旅行见闻", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.lrvOfficeItem);
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        String all = String.join("", rows(rv, 0));
        assertTrue(all.contains("周末去看海") && all.contains("木木"));
        assertFalse(all.contains("开学第一天") || all.contains("下雨天"));
        row(rv, 0).performClick();
        // The first row must open diary "3", the seeded diary of this block.
        assertEquals("3", nextStarted(activity).getStringExtra("forumid"));

        // The follow toggle here sits in the activity, not in a grid cell. It starts as "关注"
        // because this user has not followed the block.
        TextView focus = activity.findViewById(R.id.block_focus);
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        idleUntil(() -> "已关注".equals(focus.getText().toString()));
        assertEquals("关注成功", toast());
        synchronized (store) {
            assertTrue(Store.has(store.blockFocus, uid, "3"));
        }
    }

    @Test
    public void failedLoadMoreIsLoadedAgain() {
        // post always uses block "1", and these are the newest posts. Page 1 holds "版块日记14" down
        // to "版块日记5", so "版块日记0" can only come from the retried second page.
        for (int i = 0; i < 15; i++) post(store, "1", "版块日记" + i, "");
        ForumActivity activity = start(ForumActivity.class, new Intent().putExtra("block_id", "1"));
        RecyclerView rv = activity.findViewById(R.id.lrvOfficeItem);
        failLoadMoreThenRetry(store, rv);
        idleUntil(() -> rv.getAdapter().getItemCount() > 10);
        assertTrue(String.join("", rows(rv, 10)).contains("版块日记0"));
    }
}
