/*
 * Tests ForumAboutActivity in its default, "is_collect" and "is_caogao" modes, and the older
 * MyPostActivity, whose rows all carry a delete icon. The local post inserts a plain diary with a
 * draft flag under the Store lock. deleteRow runs the shared delete flow and checks the dialog
 * text and that one row leaves the list. Afterwards the tests read the Store directly to see which
 * posts and collect entries remain.
 */
package com.dq.riji.ui.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dq.riji.AppTest;
import com.dq.riji.R;

import org.junit.Test;

import backend.Store;

import static com.dq.riji.fragment.HomeFeedTest.failLoadMoreThenRetry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My diaries, my collection and drafts with delete; the older my-posts list with delete. */
public class ForumAboutActivityTest extends AppTest {

    /**
     * The draft flag decides whether the post appears in the drafts list or in the normal lists.
     * The post always goes to block "1", with only a title set.
     */
    String post(String uid, String title, boolean draft) {
        synchronized (store) {
            Store.Post p = new Store.Post();
            p.id = store.nid();
            p.uid = uid;
            p.block_id = "1";
            p.title = title;
            p.draft = draft;
            p.addtime = Store.now();
            store.posts.put(p.id, p);
            return p.id;
        }
    }

    /** Waits for the rows, taps the delete icon of the row with the title, checks the question, confirms; the row goes. */
    static void deleteRow(Activity activity, String title, String question, String done) {
        RecyclerView list = activity.findViewById(R.id.lRrcyclerView);
        // Waiting for the title ensures the rows are loaded before they are counted.
        idleUntil(() -> texts(list).contains(title));
        // This counts laid-out children, not adapter items, and the final wait expects exactly one
        // fewer.
        int rows = list.getChildCount();
        // Delete is tapped on every row whose text contains the title. Callers use unique titles,
        // so exactly one dialog opens.
        for (int i = 0; i < rows; i++)
            if (texts(list.getChildAt(i)).contains(title)) list.getChildAt(i).findViewById(R.id.item_tiezi_delete).performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The question is followed by the title in 【】, for example "是否删除帖子【要删的日记】".
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question + "【" + title + "】"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> done.equals(toast()));
        // The toast alone does not prove the list refreshed, so the row count is awaited too.
        idleUntil(() -> list.getChildCount() == rows - 1);
        assertFalse(texts(list).contains(title));
    }

    @Test
    public void myDiariesOpenAndDelete() {
        String uid = login("13900000271");
        // "要删的日记" is added last, so it is the newest and sits at row 0. That is why tapping child
        // 0 opens gone's id.
        String keep = post(uid, "留着的日记", false), gone = post(uid, "要删的日记", false);
        post(uid, "草稿不在这里", true);
        ForumAboutActivity activity = start(ForumAboutActivity.class);
        assertTrue(texts(activity).contains("我的帖子"));
        RecyclerView list = activity.findViewById(R.id.lRrcyclerView);
        // Exactly two rows must show: neither the draft nor other users' seeded diaries appear.
        idleUntil(() -> list.getChildCount() == 2);
        assertFalse(texts(list).contains("开学第一天"));
        assertFalse(texts(list).contains("草稿不在这里"));
        list.getChildAt(0).performClick();
        Intent details = nextStarted(activity);
        assertEquals(ForumDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(gone, details.getStringExtra("forumid"));

        deleteRow(activity, "要删的日记", "是否删除帖子", "删除成功");
        synchronized (store) {
            assertFalse(store.posts.containsKey(gone));
            assertTrue(store.posts.containsKey(keep));
        }
    }

    @Test
    public void collectionUncollectsAndDraftsDelete() {
        String uid = login("13900000272");
        synchronized (store) {
            // This marks post "1" as collected by the user. Its title "开学第一天" is what the collect
            // list must show.
            Store.put(store.collects, uid, "1", true);
        }
        ForumAboutActivity collected = start(ForumAboutActivity.class, new Intent().putExtra("type", "is_collect"));
        assertTrue(texts(collected).contains("我的收藏"));
        deleteRow(collected, "开学第一天", "是否取消收藏", "已取消收藏");

        String draft = post(uid, "没写完", true);
        ForumAboutActivity drafts = start(ForumAboutActivity.class, new Intent().putExtra("type", "is_caogao"));
        assertTrue(texts(drafts).contains("草稿"));
        deleteRow(drafts, "没写完", "是否删除草稿", "删除成功");
        synchronized (store) {
            assertFalse(Store.has(store.collects, uid, "1"));
            // Uncollecting removes only the collect entry, and post "1" itself remains.
            assertTrue(store.posts.containsKey("1"));
            assertFalse(store.posts.containsKey(draft));
        }
    }

    @Test
    public void myPostsListDeletes() {
        String uid = login("13900000281");
        String gone = post(uid, "旧帖子", false);
        post(uid, "另一篇", false);
        post(uid, "草稿", true);
        MyPostActivity activity = start(MyPostActivity.class);
        RecyclerView list = activity.findViewById(R.id.lRrcyclerView);
        idleUntil(() -> list.getChildCount() == 2);
        assertFalse(texts(list).contains("草稿"));
        deleteRow(activity, "旧帖子", "是否删除帖子", "删除成功");
        synchronized (store) {
            assertFalse(store.posts.containsKey(gone));
        }
    }

    @Test
    public void failedLoadMoreIsLoadedAgain() {
        String uid = login("13900000273");
        // Fifteen own posts make a first page of 10 and a second of 5. A count of exactly 15 after
        // the retry means the five rows were added once.
        for (int i = 0; i < 15; i++) post(uid, "日记" + i, false);
        ForumAboutActivity activity = start(ForumAboutActivity.class);
        RecyclerView list = activity.findViewById(R.id.lRrcyclerView);
        failLoadMoreThenRetry(store, list);
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
    }
}
