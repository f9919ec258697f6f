// Stand-in for the app's backend server: its PHP-style API (/Api/...), answered from the in-memory store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Store.Apply;
import backend.Store.Msg;
import backend.Store.Notice;
import backend.Store.Post;
import backend.Store.Reply;
import backend.Store.User;

import static backend.Store.has;
import static backend.Store.now;
import static backend.Store.put;

/**
 * Stands in for the backend's PHP API (/Api/Forum, /Api/User, /Api/About, /Api/App, /Api/Ceshi): every endpoint
 * the app calls, each computing its answer from the {@link Store}. A failure answers status 0, a message, and a
 * data of the type the app parses (for String data: the message itself, which some screens show).
 */
class Api {
    /** A failed call. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    interface H {
        Object run(Req r);
    }

    /** One request: query and body parameters merged, plus the uploaded files by part name. */
    class Req {
        final Map<String, String> p;
        final Map<String, byte[]> files;

        Req(Map<String, String> p, Map<String, byte[]> files) {
            this.p = p;
            this.files = files;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        String need(String k) {
            String v = s(k).trim();
            if (v.isEmpty() || "null".equals(v)) throw new Fail("缺少参数" + k);
            return v;
        }

        boolean on(String k) {
            return "1".equals(s(k));
        }

        String text(String k) {
            return dec(s(k));
        }

        int num(String k, int def) {
            if (s(k).isEmpty()) return def;
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误" + k);
            }
        }

        User user() {
            User u = st.byToken(s("token"));
            if (u == null) throw new Fail("请先登录");
            return u;
        }

        User optUser() {
            return s("token").isEmpty() ? null : user();
        }

        <T> List<T> page(List<T> l) {
            int size = num("pagesize", 10), from = Math.max(0, (num("page", 1) - 1) * size);
            return new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
        }
    }

    private static final List<Object> LIST = Collections.emptyList();
    private static final String[] FILTERS = {"block_id", "uid", "is_hot", "is_elite", "is_commend", "is_follow", "is_collect", "is_caogao", "key"};
    final Store st;
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, Object> empties = new HashMap<>();

    /** Decodes text sent as Base64 of the URL-encoded text; anything else is taken as it is. */
    static String dec(String v) {
        try {
            String t = new String(Base64.getDecoder().decode(v.replace(' ', '+').replaceAll("\\s", "")), StandardCharsets.UTF_8);
            if (t.matches("[A-Za-z0-9.*_+%~-]*")) return URLDecoder.decode(t, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            // not Base64: plain text
        }
        return v;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    static JsonObject json(String s) {
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Fail("参数格式错误");
        }
    }

    /** The other ends of a relation: all b with "a>b" (b null), or all a with "a>b" (a null). */
    static List<String> ends(Set<String> rel, String a, String b) {
        List<String> l = new ArrayList<>();
        for (String x : rel) {
            String[] ab = x.split(">");
            if (a != null && ab[0].equals(a)) l.add(ab[1]);
            if (b != null && ab[1].equals(b)) l.add(ab[0]);
        }
        return l;
    }

    /** The answer envelope for a call, as a Map for Gson; null for an unknown path. */
    Map<String, Object> call(String path, Map<String, String> params, Map<String, byte[]> files) {
        String key = path.toLowerCase().replaceFirst("^/api/", "").replaceAll("/+$", "");
        H h = routes.get(key);
        if (h == null) return null;
        try {
            Object data;
            synchronized (st) {
                data = h.run(new Req(params, files));
            }
            return m("status", 1, "message", data instanceof String ? data : "成功", "data", data);
        } catch (Fail f) {
            Object empty = empties.get(key);
            return m("status", 0, "message", f.getMessage(), "data", empty == null ? f.getMessage() : empty);
        }
    }

    private void on(String path, Object empty, H h) {
        routes.put(path.toLowerCase(), h);
        if (empty != null) empties.put(path.toLowerCase(), empty);
    }

    // ---- shapes ----

    Map<String, Object> uinfo(String uid) {
        User u = st.users.get(uid);
        if (u == null) return m("id", uid, "nickname", "", "headimg", "", "school_name", "", "sex", "0");
        return m("id", u.id, "nickname", u.nickname, "headimg", u.headimg, "school_name", u.school_name, "sex", u.sex);
    }

    Map<String, Object> userInfo(User u) {
        return m("id", u.id, "token", u.token, "nickname", u.nickname, "phone", u.phone, "school_name", u.school_name,
                "sex", u.sex, "headimg", u.headimg, "score", "" + u.score, "exp", "" + u.exp);
    }

    int replyCount(Post p) {
        int n = 0;
        for (Reply x : st.replies.values()) if (x.forumid.equals(p.id)) n++;
        return n;
    }

    boolean hot(Post p) {
        return "1".equals(p.is_hot) || ends(st.likes, null, p.id).size() >= 3;
    }

    Map<String, Object> row(Post p) {
        String intro = p.content.length() > 100 ? p.content.substring(0, 100) : p.content;
        return m("id", p.id, "block_id", p.block_id, "title", p.title, "intro", intro, "addtime", "" + p.addtime,
                "imglist", p.imglist, "replycount", "" + replyCount(p), "like", "" + ends(st.likes, null, p.id).size(),
                "view_count", "" + p.views, "is_hot", hot(p) ? "1" : "0", "is_elite", p.is_elite, "uinfo", uinfo(p.uid));
    }

    Map<String, Object> details(Post p, User me) {
        Map<String, Object> d = row(p);
        d.put("content", p.content);
        d.put("showurl", "https://forum.example/Api/Forum/info?forumid=" + p.id);
        d.put("likecount", d.get("like"));
        d.put("is_like", me != null && has(st.likes, me.id, p.id) ? "1" : "0");
        d.put("is_collect", me != null && has(st.collects, me.id, p.id) ? "1" : "0");
        return d;
    }

    Map<String, Object> comment(Reply x) {
        List<Object> subs = new ArrayList<>();
        if ("0".equals(x.parent_id)) for (Reply y : st.replies.values()) if (x.id.equals(y.parent_id)) subs.add(comment(y));
        Map<String, Object> pu = uinfo(x.puid);
        return m("id", x.id, "uid", x.uid, "parent_id", x.parent_id, "content", x.content, "addtime", "" + x.addtime,
                "uinfo", uinfo(x.uid), "puinfo", m("id", x.puid, "nickname", pu.get("nickname")), "pinfo", subs);
    }

    List<Post> sorted() {
        List<Post> l = new ArrayList<>(st.posts.values());
        l.sort((a, b) -> a.addtime != b.addtime ? Long.compare(b.addtime, a.addtime) : Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return l;
    }

    /** A post that me may see (drafts and private posts only for their owner). */
    Post post(String id, User me) {
        Post p = st.posts.get(id);
        if (p == null || (p.draft || !"1".equals(p.is_public)) && (me == null || !me.id.equals(p.uid))) throw new Fail("日记不存在");
        return p;
    }

    JsonObject find(String arr, String id) {
        for (JsonElement e : st.seed.getAsJsonArray(arr)) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject test(String id) {
        JsonObject t = find("tests", id);
        if (t == null) throw new Fail("测试不存在");
        return t;
    }

    JsonObject result(String id) {
        for (JsonElement t : st.seed.getAsJsonArray("tests"))
            for (JsonElement e : t.getAsJsonObject().getAsJsonArray("results"))
                if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Fail("结果不存在");
    }

    User other(Req r, User me) {
        User u = st.users.get(r.need("uid"));
        if (u == null) throw new Fail("用户不存在");
        if (u == me) throw new Fail("不能对自己操作");
        return u;
    }

    Map<String, Object> msg(Msg x) {
        return m("id", x.id, "from_uid", x.from_uid, "to_uid", x.to_uid, "content", x.content, "addtime", "" + x.addtime);
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    static String today() {
        return day(now());
    }

    Api(Store store) {
        st = store;
        Post blank = new Post();
        blank.id = blank.uid = "";
        Map<String, Object> blankUser = m("id", "", "token", "", "nickname", "", "phone", "", "school_name", "", "sex", "0", "headimg", "");

        // ---- Forum ----
        on("Forum/lists", LIST, r -> {
            User me = r.optUser();
            boolean mine = me != null;
            for (String f : FILTERS) if (!r.s(f).isEmpty()) mine = false;
            if ((r.on("is_follow") || r.on("is_collect") || r.on("is_caogao")) && me == null) throw new Fail("请先登录");
            String key = r.text("key"), block = r.s("block_id"), uid = r.s("uid");
            List<Object> out = new ArrayList<>();
            for (Post p : sorted()) {
                boolean own = me != null && p.uid.equals(me.id);
                if (r.on("is_caogao") ? !(p.draft && own) : p.draft) continue;
                if (!"1".equals(p.is_public) && !own || mine && !own) continue;
                if (!block.isEmpty() && !block.equals(p.block_id) || !uid.isEmpty() && !uid.equals(p.uid)) continue;
                if (r.on("is_hot") && !hot(p) || r.on("is_elite") && !"1".equals(p.is_elite) || r.on("is_commend") && !"1".equals(p.is_commend)) continue;
                if (r.on("is_follow") && !has(st.follows, me.id, p.uid) || r.on("is_collect") && !has(st.collects, me.id, p.id)) continue;
                if (!key.isEmpty() && !p.title.contains(key) && !p.content.contains(key)) continue;
                out.add(row(p));
            }
            return r.page(out);
        });
        on("Forum/focus", LIST, r -> st.seed.get("banners"));
        on("Forum/blocklist", LIST, r -> {
            User me = r.optUser();
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("blocks")) {
                String id = str(e.getAsJsonObject(), "id");
                int posts = 0, replies = 0;
                for (Post p : st.posts.values())
                    if (id.equals(p.block_id) && !p.draft) {
                        posts++;
                        replies += replyCount(p);
                    }
                out.add(m("id", id, "block_name", str(e.getAsJsonObject(), "block_name"), "img", str(e.getAsJsonObject(), "img"),
                        "forumcount", "" + posts, "replycount", "" + replies, "is_focus", me != null && has(st.blockFocus, me.id, id) ? "1" : "0"));
            }
            return out;
        });
        on("Forum/blockfocus", null, r -> {
            User me = r.user();
            String id = r.need("blockid");
            if (find("blocks", id) == null) throw new Fail("星球不存在");
            boolean on = "1".equals(r.need("flag"));
            put(st.blockFocus, me.id, id, on);
            return on ? "关注成功" : "已取消关注";
        });
        on("Forum/info", details(blank, null), r -> {
            User me = r.optUser();
            Post p = post(r.need("forumid"), me);
            p.views++;
            return details(p, me);
        });
        on("Forum/replynew", m("list", LIST), r -> {
            Post p = st.posts.get(r.need("forumid"));
            if (p == null) throw new Fail("日记不存在");
            String parent = r.s("parentid");
            List<Object> out = new ArrayList<>();
            for (Reply x : st.replies.values())
                if (x.forumid.equals(p.id) && (parent.isEmpty() ? "0".equals(x.parent_id) : parent.equals(x.parent_id))) out.add(comment(x));
            return m("list", r.page(out));
        });
        on("Forum/subreply", null, r -> {
            User me = r.user();
            Post p = post(r.need("forumid"), me);
            String content = r.text("content"), pid = r.s("parent_id");
            if (content.trim().isEmpty()) throw new Fail("请输入评论内容");
            Reply x = new Reply();
            x.id = st.nid();
            x.forumid = p.id;
            x.uid = me.id;
            x.content = content;
            x.addtime = now();
            if (!pid.isEmpty() && !"0".equals(pid)) {
                Reply parent = st.replies.get(pid);
                if (parent == null || !parent.forumid.equals(p.id)) throw new Fail("评论不存在");
                if (!"0".equals(parent.parent_id)) parent = st.replies.get(parent.parent_id);
                x.parent_id = parent.id;
                x.puid = r.s("parent_uid").isEmpty() ? parent.uid : r.s("parent_uid");
                st.notice(x.puid, me.id, "reply", "回复了你：" + content, p.id);
            }
            if (!p.uid.equals(x.puid)) st.notice(p.uid, me.id, "reply", "评论了你的日记：" + content, p.id);
            st.replies.put(x.id, x);
            return "评论成功";
        });
        on("Forum/saveforum", null, r -> {
            User me = r.user();
            JsonObject info = json(r.need("info"));
            String fid = r.s("forumid");
            Post p;
            if (fid.isEmpty() || "null".equals(fid)) {
                p = new Post();
                p.id = st.nid();
                p.uid = me.id;
            } else {
                p = st.posts.get(fid);
                if (p == null || !p.uid.equals(me.id)) throw new Fail("日记不存在");
            }
            boolean draft = "1".equals(str(info, "is_caogao"));
            String block = str(info, "block_id"), title = dec(str(info, "title")), content = dec(str(info, "content"));
            if (!draft && find("blocks", block) == null) throw new Fail("请选择星球");
            if (!draft && title.trim().isEmpty() && content.trim().isEmpty()) throw new Fail("请输入内容");
            p.block_id = block;
            p.title = title;
            p.content = content;
            p.is_public = "0".equals(str(info, "public")) ? "0" : "1";
            p.imglist = strings(info, "thumb_url");
            if (p.addtime == 0 || p.draft && !draft) p.addtime = now();
            p.draft = draft;
            st.posts.put(p.id, p);
            return draft ? "保存成功" : "发表成功";
        });
        on("Forum/like", null, r -> {
            User me = r.user();
            Post p = post(r.need("forumid"), me);
            boolean on = "1".equals(r.need("flag"));
            if (on && !has(st.likes, me.id, p.id)) st.notice(p.uid, me.id, "like", "赞了你的日记", p.id);
            put(st.likes, me.id, p.id, on);
            return on ? "点赞成功" : "已取消点赞";
        });
        on("Forum/remove", null, r -> {
            User me = r.user();
            Post p = st.posts.get(r.need("forumid"));
            if (p == null || !p.uid.equals(me.id)) throw new Fail("日记不存在");
            st.posts.remove(p.id);
            st.replies.values().removeIf(x -> x.forumid.equals(p.id));
            st.likes.removeIf(x -> x.endsWith(">" + p.id));
            st.collects.removeIf(x -> x.endsWith(">" + p.id));
            return "删除成功";
        });

        // ---- User ----
        on("User/sendsms", null, r -> {
            st.sendSms(r.need("phone"));
            return "验证码已发送";
        });
        on("User/phonelogin", blankUser, r -> {
            User u = st.login(r.need("phone"), r.need("code"));
            if (u == null) throw new Fail("验证码错误");
            return userInfo(u);
        });
        on("User/Userinfo", blankUser, r -> userInfo(r.user()));
        on("User/getuinfo", m("id", "", "nickname", "", "headimg", "", "attention", "0", "fans", "0", "isfans", "0", "isfriend", "0"), r -> {
            User me = r.optUser(), u = st.users.get(r.need("uid"));
            if (u == null) throw new Fail("用户不存在");
            Map<String, Object> d = uinfo(u.id);
            d.put("attention", "" + ends(st.follows, u.id, null).size());
            d.put("fans", "" + ends(st.follows, null, u.id).size());
            d.put("isfans", me != null && has(st.follows, me.id, u.id) ? "1" : "0");
            d.put("isfriend", me != null && has(st.friends, me.id, u.id) ? "1" : "0");
            return d;
        });
        on("User/attention", null, r -> {
            User me = r.user(), u = other(r, me);
            boolean follow = !"1".equals(r.s("flag"));
            if (follow && !has(st.follows, me.id, u.id)) st.notice(u.id, me.id, "fans", "关注了你", "0");
            put(st.follows, me.id, u.id, follow);
            return follow ? "关注成功" : "已取消关注";
        });
        on("User/applyfriend", null, r -> {
            User me = r.user(), u = other(r, me);
            if (has(st.friends, me.id, u.id)) throw new Fail("你们已经是好友");
            for (Apply a : st.applies.values())
                if (a.fuid.equals(me.id) && a.uid.equals(u.id) && "0".equals(a.status)) throw new Fail("已申请，请等待对方同意");
            Apply a = new Apply();
            a.id = st.nid();
            a.fuid = me.id;
            a.uid = u.id;
            a.intro = r.text("intro").isEmpty() ? "请求添加你为好友" : r.text("intro");
            a.addtime = now();
            st.applies.put(a.id, a);
            st.notice(u.id, me.id, "add", a.intro, "0");
            return "申请已发送";
        });
        on("User/addfriend", null, r -> {
            User me = r.user();
            Apply a = st.applies.get(r.need("id"));
            String s = r.need("status");
            if (a == null || !a.uid.equals(me.id)) throw new Fail("申请不存在");
            if (!"0".equals(a.status)) throw new Fail("该申请已处理");
            if (!"1".equals(s) && !"2".equals(s)) throw new Fail("参数错误status");
            a.status = s;
            put(st.friends, me.id, a.fuid, "1".equals(s));
            put(st.friends, a.fuid, me.id, "1".equals(s));
            st.notice(a.fuid, me.id, "sys", me.nickname + ("1".equals(s) ? "同意" : "拒绝") + "了你的好友申请", "0");
            return "1".equals(s) ? "已同意" : "已拒绝";
        });
        on("User/delfriend", null, r -> {
            User me = r.user(), u = other(r, me);
            if (!has(st.friends, me.id, u.id)) throw new Fail("你们还不是好友");
            put(st.friends, me.id, u.id, false);
            put(st.friends, u.id, me.id, false);
            return "已删除好友";
        });
        on("User/applylist", LIST, r -> {
            User me = r.user();
            boolean sent = r.on("type");
            List<Object> out = new ArrayList<>();
            List<Apply> all = new ArrayList<>(st.applies.values());
            Collections.reverse(all);
            for (Apply a : all)
                if ((sent ? a.fuid : a.uid).equals(me.id)) {
                    Map<String, Object> d = uinfo(sent ? a.uid : a.fuid);
                    out.add(m("id", a.id, "uid", a.uid, "fuid", a.fuid, "nickname", d.get("nickname"), "headimg", d.get("headimg"),
                            "intro", a.intro, "status", a.status, "addtime", "" + a.addtime));
                }
            return r.page(out);
        });
        on("User/FFAlist", LIST, r -> {
            User me = r.user();
            String type = r.s("type");
            List<String> ids = "1".equals(type) ? ends(st.friends, me.id, null) : "2".equals(type) ? ends(st.follows, null, me.id) : ends(st.follows, me.id, null);
            List<Object> out = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> d = uinfo(id);
                int posts = 0;
                for (Post p : st.posts.values()) if (p.uid.equals(id) && !p.draft) posts++;
                out.add(m("id", id, "nickname", d.get("nickname"), "headimg", d.get("headimg"), "forumcount", "" + posts,
                        "isfans", has(st.follows, id, me.id) ? 1 : 0, "isattention", has(st.follows, me.id, id) ? 1 : 0));
            }
            return r.page(out);
        });
        on("User/collect", null, r -> {
            User me = r.user();
            Post p = post(r.need("forumid"), me);
            boolean on = "1".equals(r.need("flag"));
            put(st.collects, me.id, p.id, on);
            return on ? "收藏成功" : "已取消收藏";
        });
        on("User/editinfo", null, r -> {
            User me = r.user();
            if (r.p.containsKey("nickname")) {
                if (r.text("nickname").trim().isEmpty()) throw new Fail("昵称不能为空");
                me.nickname = r.text("nickname").trim();
            } else if (r.p.containsKey("sex")) {
                if (!r.s("sex").matches("[012]")) throw new Fail("参数错误sex");
                me.sex = r.s("sex");
            } else if (r.p.containsKey("headimg")) {
                me.headimg = r.need("headimg");
            } else throw new Fail("缺少参数");
            return "修改成功";
        });
        on("User/upimg", null, r -> {
            User me = r.user();
            byte[] f = r.files.get("files");
            if (f == null || f.length == 0) throw new Fail("请选择图片");
            return st.addImage(me.id, f);
        });
        on("User/delimg", null, r -> {
            User me = r.user();
            String url = r.need("imgurl");
            if (!me.id.equals(st.imageOwner.get(url))) throw new Fail("图片不存在");
            st.images.remove(url);
            st.imageOwner.remove(url);
            return url;
        });
        on("User/renzheng", null, r -> {
            User me = r.user();
            Map<String, String> d = new LinkedHashMap<>();
            for (String k : new String[]{"name", "idcard", "school_name", "school_sys", "school_class"}) {
                d.put(k, dec(r.s(k)).trim());
                if (d.get(k).isEmpty() && !k.matches("school_sys|school_class")) throw new Fail("缺少参数" + k); // the app asks only for these
            }
            st.renzheng.put(me.id, d);
            me.school_name = d.get("school_name");
            st.notice(me.id, "0", "sys", "你的大学生认证资料已提交", "0");
            return "提交成功";
        });
        on("User/feedback", null, r -> {
            User me = r.user();
            JsonObject info = json(r.need("infos"));
            String content = dec(str(info, "content"));
            if (content.trim().isEmpty()) throw new Fail("请输入内容");
            st.feedbacks.add(m("uid", me.id, "contact", dec(str(info, "contact")), "content", content,
                    "thumb_url", strings(info, "thumb_url"), "addtime", now()));
            return "提交成功";
        });
        on("User/signin_info", m("issignin", "0", "logs", LIST, "uinfo", m("nickname", "", "headimg", "", "lv_title", "", "lv_img", "", "exp", "0", "today_exp", "0")), r -> {
            User me = r.user();
            String month = today().substring(0, 8);
            List<String> days = new ArrayList<>();
            for (String s : st.signins) if (s.startsWith(me.id + ">" + month)) days.add("" + Integer.parseInt(s.substring(s.length() - 2)));
            int todayExp = 0;
            for (Store.Log l : st.logs)
                if (l.uid.equals(me.id) && "exp".equals(l.kind) && day(l.addtime).equals(today())) todayExp += l.amount;
            JsonObject lv = null;
            for (JsonElement e : st.seed.getAsJsonArray("levels")) if (e.getAsJsonObject().get("exp").getAsInt() <= me.exp) lv = e.getAsJsonObject();
            return m("issignin", st.signins.contains(me.id + ">" + today()) ? "1" : "0", "logs", days,
                    "uinfo", m("nickname", me.nickname, "headimg", me.headimg, "lv_title", str(lv, "title"), "lv_img", str(lv, "img"),
                            "exp", "" + me.exp, "today_exp", "" + todayExp, "score", "" + me.score));
        });
        on("User/signin", null, r -> {
            User me = r.user();
            if (!st.signins.add(me.id + ">" + today())) throw new Fail("今天已经签到过了");
            JsonObject rule = st.seed.getAsJsonObject("signin");
            int score = rule.get("score").getAsInt(), exp = rule.get("exp").getAsInt();
            st.log(me, "score", "每日签到", score);
            st.log(me, "exp", "每日签到", exp);
            return "签到成功，积分+" + score + "，经验+" + exp;
        });
        on("User/score_log", m("score", "0", "headimg", "", "list", LIST), r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (int i = st.logs.size() - 1; i >= 0; i--) {
                Store.Log l = st.logs.get(i);
                if (l.uid.equals(me.id) && "score".equals(l.kind))
                    out.add(m("remark", l.remark, "addtime", "" + l.addtime, "score", (l.amount > 0 ? "+" : "") + l.amount));
            }
            return m("score", "" + me.score, "headimg", me.headimg, "list", r.page(out));
        });
        on("User/messagelist", LIST, r -> {
            User me = r.user(), u = other(r, me);
            List<Object> out = new ArrayList<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                Msg x = st.messages.get(i);
                if (x.from_uid.equals(me.id) && x.to_uid.equals(u.id) || x.from_uid.equals(u.id) && x.to_uid.equals(me.id)) {
                    if (x.to_uid.equals(me.id)) x.read = true;
                    out.add(msg(x));
                }
            }
            return r.page(out);
        });
        on("User/sendmessage", LIST, r -> {
            User me = r.user(), u = other(r, me);
            Msg x = new Msg();
            x.content = r.text("content");
            if (x.content.trim().isEmpty()) throw new Fail("请输入内容");
            x.id = st.nid();
            x.from_uid = me.id;
            x.to_uid = u.id;
            x.addtime = now();
            st.messages.add(x);
            return Collections.singletonList(msg(x));
        });
        on("User/messages", LIST, r -> {
            User me = r.user();
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                Msg x = st.messages.get(i);
                String o = x.from_uid.equals(me.id) ? x.to_uid : x.to_uid.equals(me.id) ? x.from_uid : null;
                if (o == null) continue;
                if (!rows.containsKey(o)) {
                    Map<String, Object> d = uinfo(o);
                    rows.put(o, m("uid", o, "nickname", d.get("nickname"), "headimg", d.get("headimg"), "content", x.content,
                            "addtime", "" + x.addtime, "messagecount", 0));
                }
                if (!x.read && x.to_uid.equals(me.id)) rows.get(o).put("messagecount", (Integer) rows.get(o).get("messagecount") + 1);
            }
            for (Map<String, Object> d : rows.values()) d.put("messagecount", "" + d.get("messagecount"));
            return r.page(new ArrayList<Object>(rows.values()));
        });
        on("User/sysmessagelist", LIST, r -> {
            User me = r.user();
            String flag = r.s("flag");
            boolean exact = flag.matches("sys|reply|like|fans|add");
            List<Object> out = new ArrayList<>();
            for (int i = st.notices.size() - 1; i >= 0; i--) {
                Notice n = st.notices.get(i);
                if (!n.uid.equals(me.id) || (exact ? !flag.equals(n.flag) : "sys".equals(n.flag))) continue;
                Post p = st.posts.get(n.forumid);
                boolean sys = "sys".equals(n.flag);
                out.add(m("id", n.id, "uid", n.from_uid, "nickname", sys ? "系统消息" : uinfo(n.from_uid).get("nickname"),
                        "headimg", sys ? "" : uinfo(n.from_uid).get("headimg"), "content", n.content, "forumtitle", p == null ? "" : p.title,
                        "forumid", p == null ? "0" : p.id, "addtime", "" + n.addtime, "flag", n.flag));
            }
            return r.page(out);
        });
        on("User/Myforum", LIST, r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Post p : sorted()) if (p.uid.equals(me.id) && !p.draft) out.add(row(p));
            return out;
        });

        // ---- About, App ----
        on("About/reporttype", LIST, r -> st.seed.get("reporttypes"));
        on("About/report", null, r -> {
            User me = r.user();
            Post p = post(r.need("forumid"), me);
            JsonObject type = find("reporttypes", r.need("typeid"));
            if (type == null) throw new Fail("举报类型不存在");
            st.reports.add(m("uid", me.id, "forumid", p.id, "typeid", str(type, "id"), "addtime", now()));
            return "投诉成功";
        });
        on("App/checkversion", null, r -> st.seed.get("version"));

        // ---- Ceshi (tests) ----
        on("Ceshi/focus", LIST, r -> st.seed.get("testbanners"));
        on("Ceshi/lists", m("list", LIST), r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("tests")) {
                JsonObject t = e.getAsJsonObject();
                if (!r.on("tj") || "1".equals(str(t, "tj")))
                    out.add(m("id", str(t, "id"), "title", str(t, "title"), "stitle", str(t, "stitle"), "sharecount", str(t, "sharecount")));
            }
            return m("list", r.page(out));
        });
        on("Ceshi/info", m("id", "", "img", "", "title", "", "intro", ""), r -> {
            JsonObject t = test(r.need("id"));
            return m("id", str(t, "id"), "img", str(t, "img"), "title", str(t, "title"), "intro", str(t, "intro"));
        });
        on("Ceshi/ceshiti", m("page", "1", "maxpage", "0", "isnext", "0", "list", Collections.singletonList(m("title", "", "img", "", "item", LIST))), r -> {
            JsonArray qs = test(r.need("id")).getAsJsonArray("questions");
            int page = r.num("page", 1);
            if (page < 1 || page > qs.size()) throw new Fail("题目不存在");
            return m("page", "" + page, "maxpage", "" + qs.size(), "isnext", page < qs.size() ? "1" : "0",
                    "list", Collections.singletonList(qs.get(page - 1)));
        });
        on("Ceshi/send", m("id", "", "img", "", "content", ""), r -> {
            JsonObject t = test(r.need("id"));
            r.need("score");
            int score = r.num("score", 0);
            for (JsonElement e : t.getAsJsonArray("results")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("min").getAsInt() <= score && score <= x.get("max").getAsInt()) {
                    t.addProperty("sharecount", "" + (Integer.parseInt(str(t, "sharecount")) + 1));
                    return m("id", str(x, "id"), "img", str(x, "img"), "content", str(x, "content"));
                }
            }
            throw new Fail("没有对应的结果");
        });
        on("Ceshi/share", null, r -> str(result(r.need("resultid")), "share"));
    }

    /** The privacy page (HTML), served as it is. */
    String privacy() {
        return str(st.seed, "privacy");
    }
}
