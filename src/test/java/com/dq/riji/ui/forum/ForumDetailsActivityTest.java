/*
 * Robolectric tests for the diary detail screen. Each test seeds posts, replies, likes and
 * collects straight into the shared backend store, opens the screen by forum id, drives its views,
 * and then checks both the screen and the store. Likes and collects are kept as "uid>postid"
 * strings, so tests seed and check them with that key. Every store access holds the store's lock,
 * because the screen's requests read and write the same store. open waits for the diary to load
 * before a test touches the screen, and row and find locate comment rows by their text.
 */
package com.dq.riji.ui.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import backend.Store.Post;
import backend.Store.Reply;

import cc.shinichi.library.ImagePreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One diary, its comments, like, collect, share and report, and its image viewer. */
@Config(qualifiers = "h1200dp")
public class ForumDetailsActivityTest extends AppTest {

    /** A fresh public diary of uid with the given images; returns its id. */
    private String newPost(String uid, String... imgs) {
        // Holding the lock makes taking an id from nid() and putting the post one step, so the
        // screen's requests never see a post that is half built.
        synchronized (store) {
            Post p = new Post();
            p.id = store.nid();
            p.uid = uid;
            // Block and time are fixed, and title and content embed the id so each test finds its
            // own text: id "7" gives "标题7" and "正文7".
            p.block_id = "1";
            p.title = "标题" + p.id;
            p.content = "正文" + p.id;
            p.imglist.addAll(Arrays.asList(imgs));
            p.addtime = 1700000000;
            store.posts.put(p.id, p);
            return p.id;
        }
    }

    /**
     * With parentId "0" the reply is a top-level comment; otherwise it answers comment parentId,
     * and puid is the uid being answered. The Reply is returned so a caller can nest under its id.
     */
    private Reply reply(String forumid, String uid, String parentId, String puid, String content) {
        synchronized (store) {
            Reply x = new Reply();
            x.id = store.nid();
            x.forumid = forumid;
            x.uid = uid;
            x.parent_id = parentId;
            x.puid = puid;
            x.content = content;
            x.addtime = 1700000100;
            store.replies.put(x.id, x);
            return x;
        }
    }

    private ForumDetailsActivity open(String forumid) {
        // Only the forumid extra is set; the screen fetches everything else from the store.
        ForumDetailsActivity a = start(ForumDetailsActivity.class, new Intent().putExtra("forumid", forumid));
        TextView title = a.findViewById(R.id.forum_detail_title);
        // A non-empty title means the detail request has come back and been bound; like and
        // collect do nothing before that (see collectAndLikeWaitForTheDiary).
        idleUntil(() -> title.getText().length() > 0);
        return a;
    }

    private static int res(ImageView v) {
        // Reads the resource id the drawable was inflated from, which tells an icon like
        // icon_dianzan apart from icon_dianzan_pre.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The comment row (child of the list) that shows the text. */
    private static View row(ForumDetailsActivity a, String text) {
        // Finds the view showing exactly this text, then climbs its parents until the direct child
        // of the RecyclerView, so clicks land on the whole list item. If no view matches, find
        // returns null and the loop throws.
        View v = find(a.findViewById(R.id.lrvForumDetails), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // Searches depth first in child order and returns the first view whose full text is equal,
        // not one that merely contains it.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private void send(ForumDetailsActivity a, String text) {
        ((EditText) a.findViewById(R.id.forum_detail_replymessage)).setText(text);
        a.findViewById(R.id.forum_detail_send).performClick();
    }

    @Test
    public void showsDiaryWithCommentsAndNestedReplies() {
        String me = login("13900001701");
        String id = newPost("2", "/seed/post1a.png");
        Reply c = reply(id, "3", "0", "", "第一条评论");
        reply(id, "2", c.id, "3", "谢谢");
        synchronized (store) {
            // Likes from user 1 and from me make the count 2, and my like and collect should turn
            // both icons to their "pre" variants.
            store.likes.add("1>" + id);
            store.likes.add(me + ">" + id);
            store.collects.add(me + ">" + id);
        }
        ForumDetailsActivity a = open(id);
        idleUntil(() -> texts(a).contains("第一条评论"));
        String shown = texts(a);
        String author, other;
        synchronized (store) {
            author = store.users.get("2").nickname;
            other = store.users.get("3").nickname;
        }
        assertTrue(shown.contains("标题" + id) && shown.contains("正文" + id) && shown.contains(author));
        // A nested reply shows as "@" plus the nickname of the user it answers, then its content.
        assertTrue(shown.contains("@" + other + " 谢谢"));
        assertFalse(shown.contains("暂无评论"));
        assertEquals("2", ((TextView) a.findViewById(R.id.forum_detail_dianzan_count)).getText().toString());
        assertEquals(R.mipmap.icon_dianzan_pre, res(a.findViewById(R.id.forum_detail_dianzan_Image)));
        assertEquals(R.mipmap.icon_collection_pre, res(a.getIvRight()));
    }

    @Test
    public void commentsThenRepliesToAComment() {
        String me = login("13900001901");
        String id = newPost("2");
        Reply c = reply(id, "3", "0", "", "楼上评论");
        ForumDetailsActivity a = open(id);
        idleUntil(() -> texts(a).contains("楼上评论"));

        // Focusing the input is what shows the send button, so the test focuses before sending.
        a.findViewById(R.id.forum_detail_replymessage).requestFocus();
        assertEquals(View.VISIBLE, a.findViewById(R.id.forum_detail_send).getVisibility());
        send(a, "我的评论 #1");
        idleUntil(() -> "评论成功".equals(toast()) && texts(a).contains("我的评论 #1"));
        synchronized (store) {
            Reply mine = store.replies.values().stream().filter(x -> x.forumid.equals(id) && x.uid.equals(me)).findFirst().get();
            assertEquals("我的评论 #1", mine.content);
            // parent_id "0" proves a plain send makes a top-level comment.
            assertEquals("0", mine.parent_id);
        }

        // A long press on one's own comment is refused with a toast instead of starting an @
        // reply.
        row(a, "我的评论 #1").performLongClick();
        assertEquals("不能@自己哦", toast());
        // Tapping the message icon on someone else's comment turns the input into a reply: the
        // hint starts with "回复 ", and the next send stores parent_id as that comment's id and puid
        // as its author "3".
        row(a, "楼上评论").findViewById(R.id.item_message_img).performClick();
        EditText input = a.findViewById(R.id.forum_detail_replymessage);
        assertTrue(input.getHint().toString().startsWith("回复 "));
        send(a, "回复你");
        idleUntil(() -> texts(a).contains(" 回复你"));
        synchronized (store) {
            Reply sub = store.replies.values().stream().filter(x -> x.content.equals("回复你") && x.forumid.equals(id)).findFirst().get();
            assertEquals(c.id, sub.parent_id);
            assertEquals("3", sub.puid);
        }
    }

    @Test
    public void emptyCommentIsRefused() {
        login("13900001902");
        String id = newPost("2");
        ForumDetailsActivity a = open(id);
        int before;
        synchronized (store) {
            before = store.replies.size();
        }
        send(a, "");
        // The pause gives a request time to run, so an unchanged reply count means nothing was
        // stored, not just that nothing has arrived yet.
        idleFor(300);
        assertEquals("请填写评论", toast());
        synchronized (store) {
            assertEquals(before, store.replies.size());
        }
    }

    @Test
    public void likesThenUnlikes() {
        String me = login("13900002101");
        String id = newPost("2");
        ForumDetailsActivity a = open(id);
        TextView count = a.findViewById(R.id.forum_detail_dianzan_count);
        ImageView icon = a.findViewById(R.id.forum_detail_dianzan_Image);
        // The icon starts unliked; each tap flips the count (0 to 1 to 0), the icon and the
        // "me>id" entry together.
        assertEquals(R.mipmap.icon_dianzan, res(icon));

        a.findViewById(R.id.forum_detail_dianzan).performClick();
        idleUntil(() -> "1".equals(count.getText().toString()));
        assertEquals(R.mipmap.icon_dianzan_pre, res(icon));
        synchronized (store) {
            assertTrue(store.likes.contains(me + ">" + id));
        }

        a.findViewById(R.id.forum_detail_dianzan).performClick();
        idleUntil(() -> "0".equals(count.getText().toString()));
        assertEquals(R.mipmap.icon_dianzan, res(icon));
        synchronized (store) {
            assertFalse(store.likes.contains(me + ">" + id));
        }
    }

    @Test
    public void likeAndCollectNeedLogin() {
        String id = newPost("2");
        ForumDetailsActivity a = open(id);
        a.findViewById(R.id.forum_detail_dianzan).performClick();
        // Without login, a like tap only toasts. The collect tap gets 300 ms, then neither count,
        // icon nor store may show any user's like or collect ending in ">"+id.
        idleUntil(() -> "请先登录".equals(toast()));
        a.getIvRight().performClick();
        idleFor(300);
        assertEquals("0", ((TextView) a.findViewById(R.id.forum_detail_dianzan_count)).getText().toString());
        assertEquals(R.mipmap.icon_collection, res(a.getIvRight()));
        synchronized (store) {
            assertFalse(store.likes.stream().anyMatch(x -> x.endsWith(">" + id)));
            assertFalse(store.collects.stream().anyMatch(x -> x.endsWith(">" + id)));
        }
    }

    @Test
    public void collectsThenUncollects() {
        String me = login("13900002201");
        String id = newPost("2");
        ForumDetailsActivity a = open(id);
        assertEquals(R.mipmap.icon_collection, res(a.getIvRight()));

        a.getIvRight().performClick();
        idleUntil(() -> "收藏成功".equals(toast()));
        assertEquals(R.mipmap.icon_collection_pre, res(a.getIvRight()));
        synchronized (store) {
            assertTrue(store.collects.contains(me + ">" + id));
        }

        a.getIvRight().performClick();
        idleUntil(() -> "已取消收藏".equals(toast()));
        assertEquals(R.mipmap.icon_collection, res(a.getIvRight()));
        synchronized (store) {
            assertFalse(store.collects.contains(me + ">" + id));
        }
    }

    @Test
    public void collectAndLikeWaitForTheDiary() {
        String me = login("13900002202");
        String id = newPost("2");
        synchronized (store) {
            // Failing the info request keeps the diary from ever loading, so the screen is started
            // directly; open would wait forever for the title.
            store.failing.add("/api/forum/info");
        }
        ForumDetailsActivity a = start(ForumDetailsActivity.class, new Intent().putExtra("forumid", id));
        idleFor(300);
        a.getIvRight().performClick();
        a.findViewById(R.id.forum_detail_dianzan).performClick();
        idleFor(300);
        synchronized (store) {
            // With the diary never loaded, neither tap may reach the store.
            assertFalse(store.collects.contains(me + ">" + id) || store.likes.contains(me + ">" + id));
        }
    }

    @Test
    public void sharesThroughTheSystemSheet() {
        String id = newPost("2");
        ForumDetailsActivity a = open(id);
        a.findViewById(R.id.forum_detail_share).performClick();
        idleFor(100); // lets ButterKnife's click debounce (static) re-enable
        Intent chooser = nextStarted(a);
        // The share tap opens a system chooser wrapping an ACTION_SEND whose subject is the title
        // and whose text holds a link with forumid=id.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("标题" + id, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("forumid=" + id));
    }

    @Test
    public void reportsWithAChosenType() {
        String me = login("13900002401");
        String id = newPost("2");
        ForumDetailsActivity a = open(id);
        a.findViewById(R.id.forum_detail_com).performClick();
        idleUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Waits until the popup is up and its type list has been filled in.
            return p != null && p.isShowing() && texts(p.getContentView()).contains("人身攻击");
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The lin_all_choice view is shown while the report popup is open.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_all_choice).getVisibility());

        // Picking "人身攻击" must send typeid "3", close the popup and hide lin_all_choice; the report
        // is the last entry in store.reports.
        find(popup.getContentView(), "人身攻击").performClick();
        idleUntil(() -> "投诉成功".equals(toast()));
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.lin_all_choice).getVisibility());
        synchronized (store) {
            Map<String, Object> r = store.reports.get(store.reports.size() - 1);
            assertEquals(me, r.get("uid"));
            assertEquals(id, r.get("forumid"));
            assertEquals("3", r.get("typeid"));
        }
    }

    @Test
    public void imageOpensTheFullScreenViewer() {
        String id = newPost("2", "/seed/post1a.png", "/seed/post1b.png");
        ForumDetailsActivity a = open(id);
        RecyclerView grid = a.findViewById(R.id.forum_detail_gridview);
        // Two images give two grid cells; the second is tapped, so the viewer must get every full
        // URL (the host prefixed to each stored path) and start at index 1.
        idleUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Intent preview = nextStarted(a);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("https://forum.example/seed/post1a.png", "https://forum.example/seed/post1b.png"),
                preview.getStringArrayListExtra("urls"));
        assertEquals(1, preview.getIntExtra("index", -1));
    }
}
