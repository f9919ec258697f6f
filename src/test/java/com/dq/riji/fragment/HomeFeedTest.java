/*
 * Tests the home feed and provides helpers that other test classes import. row scrolls a list and
 * waits for a view holder, and rows collects row texts. post inserts a diary into the Store, and
 * failLoadMoreThenRetry makes a second-page load fail and then retries it. Tests seed posts, start
 * MainActivity, and reach a tab's list through the nested fragment manager. They then compare row
 * texts and started intents with the Store. Position 0 of the home list is the banner header, so
 * diary rows start at 1.
 */
package com.dq.riji.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.forum.ForumDetailsActivity;
import com.dq.riji.ui.user.PersonalDateActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import cc.shinichi.library.ImagePreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home feed (推荐 / 关注 tabs, paging, rows), its banner, the row images. */
public class HomeFeedTest extends AppTest {

    /** The row view at an adapter position, scrolled into view. */
    public static View row(RecyclerView rv, int position) {
        // The holder for an off-screen position stays null until layout has run, so the method
        // scrolls first and then waits for the holder to exist.
        rv.scrollToPosition(position);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Once the list shows its first page of 10, fails the load-more of page 2 ("获取失败"), then scrolls to load it again. */
    public static void failLoadMoreThenRetry(Store store, RecyclerView rv) {
        // The first page must load normally, so failure is switched on only after exactly 10 items
        // are shown.
        idleUntil(() -> rv.getAdapter().getItemCount() == 10);
        synchronized (store) {
            // While this path is in the failing set its requests fail. Reaching row 9 triggers the
            // page-2 load, which must end in the "获取失败" toast.
            store.failing.add("/api/forum/lists");
        }
        row(rv, 9);
        idleUntil(() -> "获取失败".equals(toast()));
        // This lets the failed load finish before the path is cleared, so that only the retry can
        // succeed.
        idleFor(300);
        synchronized (store) {
            store.failing.clear();
        }
        // Scrolling back to the top and then to row 9 again reaches the list's end a second time,
        // which triggers a new load-more now that the path works. Callers then wait for the count
        // to pass 10.
        row(rv, 0);
        row(rv, 9);
    }

    /** The texts of every row from position first on, one entry a row. */
    public static List<String> rows(RecyclerView rv, int first) {
        List<String> l = new ArrayList<>();
        // The item count is reread on every pass, so rows added while the loop scrolls are also
        // collected.
        for (int i = first; i < rv.getAdapter().getItemCount(); i++) l.add(texts(row(rv, i)));
        return l;
    }

    /** Adds a public diary of user uid in block 1, newer than all others, with the flag (is_hot, ...) on; returns its id. */
    public static String post(Store store, String uid, String title, String flag, String... images) {
        synchronized (store) {
            Store.Post p = new Store.Post();
            // addtime from Store.now makes each new post newer than the earlier ones. Ten posts
            // added in the order 0 to 9 therefore show "推荐日记9" first, at row 1.
            p.id = store.nid();
            p.uid = uid;
            p.block_id = "1";
            p.title = p.content = title;
            try {
                // flag names a public field of Store.Post, which is set to "1" by reflection. An
                // empty flag leaves a plain post. An unknown name throws, and the AssertionError
                // fails the test at once.
                if (!flag.isEmpty()) Store.Post.class.getField(flag).set(p, "1");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            p.imglist.addAll(Arrays.asList(images));
            p.addtime = Store.now();
            store.posts.put(p.id, p);
            return p.id;
        }
    }

    static String extra(Intent intent, Class<?> cls, String name) {
        // The target class is checked first, so a wrong screen fails here rather than as a null
        // extra.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(name);
    }

    private static Fragment tab(MainActivity activity, int i) {
        // The home tab hosts its tabs as child fragments. Index 0 is the recommended list and
        // index 1 the following list, as the tests use them.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fl_content).getChildFragmentManager().getFragments().get(i);
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.lRrcyclerView);
    }

    @Test
    public void recommendedFeedPagesAndOpensRows() {
        // Ten recommended posts plus the banner header give 11 items. The unflagged post must
        // never appear.
        for (int i = 0; i < 10; i++) post(store, "2", "推荐日记" + i, "is_commend");
        post(store, "2", "未推荐日记", "");
        MainActivity activity = start(MainActivity.class);
        RecyclerView rv = list(tab(activity, 0));
        idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        String first = texts(row(rv, 1));
        assertTrue(first.contains("推荐日记9") && first.contains("阿雨"));

        // Scrolling to row 10, the last item, loads the next page, where the seeded recommended
        // diary "开学第一天" shows up.
        row(rv, 10);
        idleUntil(() -> rv.getAdapter().getItemCount() > 11);
        String all = String.join("", rows(rv, 1));
        assertTrue(all.contains("推荐日记0") && all.contains("开学第一天"));
        assertFalse(all.contains("未推荐日记") || all.contains("周末去看海"));

        row(rv, 1).performClick();
        String id = extra(nextStarted(activity), ForumDetailsActivity.class, "forumid");
        synchronized (store) {
            assertEquals("推荐日记9", store.posts.get(id).title);
        }
        row(rv, 1).findViewById(R.id.item_home_forum_headimg).performClick();
        assertEquals("2", extra(nextStarted(activity), PersonalDateActivity.class, "uid"));
    }

    @Test
    public void followingFeedShowsFollowedUsersDiaries() {
        String uid = login("13900000111");
        synchronized (store) {
            // A follows entry has the form follower>followed, so here the logged-in user follows
            // user 3.
            store.follows.add(uid + ">3");
        }
        MainActivity activity = start(MainActivity.class);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView rv = list(tab(activity, 1));
        idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        String all = String.join("", rows(rv, 0));
        assertTrue(all.contains("周末去看海") && all.contains("木木"));
        assertFalse(all.contains("开学第一天") || all.contains("下雨天"));
    }

    @Test
    public void bannerOpensItsDiary() {
        MainActivity activity = start(MainActivity.class);
        RecyclerView rv = list(tab(activity, 0));
        // The banner's first child is the pager. It gains pages only after the banner data loads,
        // hence the wait.
        ViewGroup pager = (ViewGroup) ((ViewGroup) row(rv, 0).findViewById(R.id.header_lunbo)).getChildAt(0);
        idleUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        String rijiid;
        synchronized (store) {
            // The expected id comes from the first seeded banner, so tapping the first page must
            // open that diary.
            rijiid = store.seed.getAsJsonArray("banners").get(0).getAsJsonObject().get("rijiid").getAsString();
        }
        assertEquals(rijiid, extra(nextStarted(activity), ForumDetailsActivity.class, "forumid"));
    }

    @Test
    public void rowImageOpensThePreview() {
        post(store, "3", "两张图", "is_commend", "/t/a.png", "/t/b.png");
        MainActivity activity = start(MainActivity.class);
        RecyclerView rv = list(tab(activity, 0));
        idleUntil(() -> rv.getAdapter().getItemCount() > 1);
        // The second image view is tapped. The preview's url list at the passed index must be the
        // second path made absolute.
        row(rv, 1).findViewById(R.id.item_home_forum_image2).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://images.example/t/b.png", intent.getStringArrayListExtra("urls").get(intent.getIntExtra("index", -1)));
        // Starting the preview with the captured intent checks that those extras are enough for it
        // to show.
        assertTrue(start(ImagePreviewActivity.class, intent).getWindow().getDecorView().isShown());
    }

    @Test
    public void hotDiaryWithEmptyTitleIsListed() {
        // is_hot is set after the fact, so the row has an empty title, is recommended and is hot.
        // Its hot marker must still be visible.
        String id = post(store, "2", "", "is_commend");
        synchronized (store) {
            store.posts.get(id).is_hot = "1";
        }
        RecyclerView rv = list(tab(start(MainActivity.class), 0));
        idleUntil(() -> rv.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.item_home_forum_hot).getVisibility());
    }
}
