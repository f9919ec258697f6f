/*
 * Drives the category tab of MainActivity against the in-process Store backend. blockGrid switches
 * to the tab and waits for the grid to fill. The test then compares cell 2 with the seeded blocks
 * and with the Store's posts. It taps the follow toggle, opens the block, and taps the toggle
 * again, checking the Store's blockFocus entry after each tap. Reads of Store fields happen inside
 * synchronized(store).
 */
package com.dq.riji.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.forum.ForumActivity;

import org.junit.Test;

import backend.Store;

import static com.dq.riji.fragment.HomeFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 分类 tab lists the blocks, follows / unfollows one, opens one. */
public class BlockTest extends AppTest {

    /** MainActivity on the 分类 tab, its block grid filled. */
    public static RecyclerView blockGrid(MainActivity activity) {
        activity.findViewById(R.id.main_radio_2).performClick();
        // The view may not exist yet, and the adapter fills only after its data arrives, so the
        // wait checks both before the cast result is returned.
        idleUntil(() -> activity.findViewById(R.id.rvOffice) != null
                && ((RecyclerView) activity.findViewById(R.id.rvOffice)).getAdapter().getItemCount() > 0);
        return activity.findViewById(R.id.rvOffice);
    }

    private static String focusText(RecyclerView grid, int i) {
        return ((TextView) row(grid, i).findViewById(R.id.block_focus)).getText().toString();
    }

    @Test
    public void blocksAreListedFollowedAndOpened() {
        String uid = login("13900000141");
        MainActivity activity = start(MainActivity.class);
        RecyclerView grid = blockGrid(activity);
        int posts = 0;
        synchronized (store) {
            assertEquals(store.seed.getAsJsonArray("blocks").size(), grid.getAdapter().getItemCount());
            // Only non-draft posts of block "3" are counted, because the cell's count text must
            // equal this number.
            for (Store.Post p : store.posts.values()) if ("3".equals(p.block_id) && !p.draft) posts++;
        }
        // Position 2 is the block whose id is "3", as the intent extras checked below show.
        View cell = row(grid, 2);
        assertEquals("旅行见闻", ((TextView) cell.findViewById(R.id.block_name)).getText().toString());
        assertEquals("" + posts, ((TextView) cell.findViewById(R.id.block_forumcount)).getText().toString());
        assertEquals("关注", focusText(grid, 2));

        cell.findViewById(R.id.block_focus).performClick();
        // The label changes only after the follow request completes, so the test waits on the text
        // instead of asserting at once.
        idleUntil(() -> "已关注".equals(focusText(grid, 2)));
        assertEquals("关注成功", toast());
        synchronized (store) {
            assertTrue(Store.has(store.blockFocus, uid, "3"));
        }
        row(grid, 2).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(ForumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("block_id"));
        assertEquals("旅行见闻", intent.getStringExtra("block_name"));
        // The intent is sent after the follow, so block_focus must already be true.
        assertTrue(intent.getBooleanExtra("block_focus", false));

        // The row is fetched again after the activity start rather than reusing the earlier cell
        // view.
        row(grid, 2).findViewById(R.id.block_focus).performClick();
        idleUntil(() -> "关注".equals(focusText(grid, 2)));
        assertEquals("已取消关注", toast());
        synchronized (store) {
            assertFalse(Store.has(store.blockFocus, uid, "3"));
        }
    }
}
