// Stand-in for the backend's database: in-memory users, diaries, replies, relations, messages and images.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stands in for the backend's database: users, diaries (posts and drafts), replies, relations, messages,
 * logs and uploaded images, all in memory. What no screen creates comes from stubs/seed.json.
 * Tests reach it as {@code StubServer.start().store}; lock it ({@code synchronized (store)}) while reading.
 */
public class Store {
    public static class User {
        public String id, phone, token, nickname = "", headimg = "", sex = "0", school_name = "";
        public int score, exp;
    }

    public static class Post {
        public String id, uid, block_id = "", title = "", content = "", is_public = "1";
        public String is_hot = "0", is_elite = "0", is_commend = "0";
        public boolean draft;
        public List<String> imglist = new ArrayList<>();
        public long addtime;
        public int views;
    }

    /** A comment: parent_id "0" for a top-level one, else the top-level comment's id; puid = user answered. */
    public static class Reply {
        public String id, forumid, uid, parent_id = "0", puid = "", content = "";
        public long addtime;
    }

    /** Friend request from fuid to uid; status "0" pending, "1" agreed, "2" refused. */
    public static class Apply {
        public String id, uid, fuid, intro, status = "0";
        public long addtime;
    }

    public static class Msg {
        public String id, from_uid, to_uid, content;
        public long addtime;
        public boolean read;
    }

    /** A notice for uid; flag sys / reply / like / fans / add. */
    public static class Notice {
        public String id, uid, from_uid, flag, content, forumid;
        public long addtime;
    }

    /** A points (kind "score") or experience (kind "exp") log line. */
    public static class Log {
        public String uid, kind, remark;
        public int amount;
        public long addtime;
    }

    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final Map<String, Reply> replies = new LinkedHashMap<>();
    public final Map<String, Apply> applies = new LinkedHashMap<>();
    public final List<Msg> messages = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Log> logs = new ArrayList<>();
    /** Relations as "a>b": a follows user b, a likes / collects post b, a follows block b, a is friends with b. */
    public final Set<String> follows = new HashSet<>(), likes = new HashSet<>(), collects = new HashSet<>(),
            blockFocus = new HashSet<>(), friends = new HashSet<>();
    /** Sign-in days per user as "uid>yyyy-MM-dd". */
    public final Set<String> signins = new HashSet<>();
    public final List<Map<String, Object>> feedbacks = new ArrayList<>(), reports = new ArrayList<>();
    public final Map<String, Map<String, String>> renzheng = new HashMap<>();
    /** Uploaded images by path, and the uid that uploaded each. */
    public final Map<String, byte[]> images = new HashMap<>();
    public final Map<String, String> imageOwner = new HashMap<>();
    /** SMS codes by phone: the last code sent, until a login uses it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** API paths (lower case, e.g. "/api/forum/lists") that answer a server error (HTTP 500), as a network fault would. */
    public final Set<String> failing = new HashSet<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public Store(String seedFile) throws Exception {
        Gson g = new Gson();
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
            seed = g.fromJson(r, JsonObject.class);
        }
        for (User u : g.fromJson(seed.get("users"), User[].class)) users.put(u.id, u);
        for (Post p : g.fromJson(seed.get("posts"), Post[].class)) posts.put(p.id, p);
        for (Reply r : g.fromJson(seed.get("replies"), Reply[].class)) replies.put(r.id, r);
        for (String[] f : g.fromJson(seed.get("follows"), String[][].class)) follows.add(f[0] + ">" + f[1]);
    }

    public synchronized String nid() {
        return String.valueOf(nextId++);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static boolean has(Set<String> rel, String a, String b) {
        return rel.contains(a + ">" + b);
    }

    public static void put(Set<String> rel, String a, String b, boolean on) {
        if (on) rel.add(a + ">" + b);
        else rel.remove(a + ">" + b);
    }

    public User byToken(String token) {
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    public User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** Makes a 6-digit code for the phone, keeps it and prints it as an SMS gateway would. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": code " + code);
        return code;
    }

    /** Checks the code; on the first login makes the user. Returns null for a wrong code. */
    public User login(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) return null;
        smsCodes.remove(phone);
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.id = nid();
            u.phone = phone;
            u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            users.put(u.id, u);
            notice(u.id, "0", "sys", "欢迎加入，写下你的第一篇日记吧", "0");
        }
        return u;
    }

    public void notice(String uid, String from, String flag, String content, String forumid) {
        if (uid.equals(from)) return;
        Notice n = new Notice();
        n.id = nid();
        n.uid = uid;
        n.from_uid = from;
        n.flag = flag;
        n.content = content;
        n.forumid = forumid;
        n.addtime = now();
        notices.add(n);
    }

    public void log(User u, String kind, String remark, int amount) {
        Log l = new Log();
        l.uid = u.id;
        l.kind = kind;
        l.remark = remark;
        l.amount = amount;
        l.addtime = now();
        logs.add(l);
        if ("score".equals(kind)) u.score += amount;
        else u.exp += amount;
    }

    public String addImage(String uid, byte[] data) {
        String path = "/uploads/" + nid() + ".jpg";
        images.put(path, data);
        imageOwner.put(path, uid);
        return path;
    }
}
