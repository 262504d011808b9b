package com.star.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.star.backend.BackendServer.obj;

/**
 * What the backend knows: the seed read from backend-data/*.json, and what users do on top of
 * it (accounts, SMS codes, follows, sign-ins, comments, likes, messages...). Kept in memory;
 * callers hold the lock of this object. Seed times count back from the server's start.
 */
final class Store {
    static final String SALT = "PASSWORD_SALT_PLACEHOLDER";
    static final String APP = "http://www.appserver.example/";
    static final String PORTAL = "http://www.newsportal.example/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** SMS codes and time tokens are good for ten minutes. */
    static final long TTL = 10 * 60 * 1000L;
    /** Contribution needed for levels 2, 3, ...; past the last one the level stays. */
    private static final int[] LEVELS = {50, 150, 300, 500, 800, 1200, 1700, 2300, 3000};
    private static final byte[] TOKEN_KEY = "StarTimeToken#16".getBytes(StandardCharsets.US_ASCII);

    final LocalDateTime started = LocalDateTime.now().withSecond(0).withNano(0);
    final LocalDate startDay = started.toLocalDate();
    private final SecureRandom random = new SecureRandom();

    // ---- seed ----

    /** A country (team) or a player; both are "stars" with one id space. */
    static final class Star {
        String id, name, engName, code, continent, group, fans, popular, rise, coach, desc, intro;
        String nation, position, club;
        List<Trip> trips = new ArrayList<>();
        transient boolean country;
        transient int searches;
    }

    static final class Trip {
        int day;
        String name, city, address, contact, content, userId;
        transient LocalDate date;
    }

    static final class News {
        String id, type, name, title, label;
        int hours, images;
        List<String> stars = new ArrayList<>();
        transient LocalDateTime time;
    }

    static final class Topic {
        String id, title;
        int hours;
        transient LocalDateTime time;
    }

    static final class Act {
        String id, title, path;
    }

    static final class Ad {
        String id, title, subtitle, bigtitle, order;
        int position;
    }

    static final class Banner {
        String title, match, news, activity;
    }

    static final class Roll {
        String id, title, starId;
    }

    static final class Start {
        String id, title;
    }

    static final class SeedMsg {
        int type, hours;
        String title, content;
    }

    static final class Home {
        Start startPage;
        List<Banner> banners = new ArrayList<>();
        List<Roll> rollNew = new ArrayList<>();
        Map<String, Ad> ads = new HashMap<>();
        Map<String, String> config = new LinkedHashMap<>();
        List<SeedMsg> messages = new ArrayList<>();
        List<String> agreement = new ArrayList<>();
    }

    static final class Update {
        String version, forceUpdate, message, file, defaultBuild;
        Map<String, String> channelBuilds = new HashMap<>();
    }

    private static final class SeedUser {
        String id, phone, password, name, sex, province, city;
        List<String> follows = new ArrayList<>();
    }

    private static final class SeedComment {
        String did, commentType, user, content;
        int hours;
        List<SeedComment> replies = new ArrayList<>();
    }

    // ---- state ----

    static final class User {
        String id, phone, pwd, name, sex = "", province = "", city = "", head = "";
        final Set<String> follows = new LinkedHashSet<>();
        /** Contribution per star. */
        final Map<String, Integer> give = new HashMap<>();
        /** Last sign-in day per star. */
        final Map<String, LocalDate> signed = new HashMap<>();
        /** Key did|commentType, newest last. */
        final LinkedHashMap<String, LocalDateTime> collects = new LinkedHashMap<>();
        final LinkedHashMap<String, LocalDateTime> browses = new LinkedHashMap<>();
        final Set<String> closedAds = new HashSet<>();
        final Set<Integer> readMsgs = new HashSet<>();
        int uploads;
        /** When validateOldPhone.php last accepted a code for this user (changePhone.php needs it). */
        long phoneCheckedAt;
    }

    static final class Comment {
        String id, did, commentType, userId, content, replyId, replyName, replyUserId;
        int type;
        /** The first-level comment this one hangs under; null for a first-level comment. */
        Comment top;
        LocalDateTime time;
        final Set<String> likes = new HashSet<>();
        final List<Comment> replies = new ArrayList<>();
    }

    /** type 1 official, 2 system (everyone: userId null), 3 feedback reply, 4 reply to me. */
    static final class Msg {
        int id, type;
        String userId, title, content;
        LocalDateTime time;
        String uid, did, cid, commentType, headImg, name, replyCmt, cmt;
    }

    final Map<String, Star> stars = new LinkedHashMap<>();
    final List<News> news;
    final List<Topic> topics;
    final List<Act> acts;
    final Home home;
    final Update update;

    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    /** phone -> {code, sent millis}; removed once used. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    /** Uploaded files by the path they are served at. */
    final Map<String, byte[]> files = new HashMap<>();
    /** starId|day -> ids of the users who signed in that day, in order. */
    private final Map<String, List<String>> signOrder = new HashMap<>();
    private int nextUser = 10001;
    private int nextComment = 7001;
    private int nextMsg = 1;

    Store() {
        for (Star s : this.<List<Star>>load("countries", new TypeToken<List<Star>>() { }.getType())) {
            s.country = true;
            stars.put(s.id, s);
        }
        for (Star s : this.<List<Star>>load("stars", new TypeToken<List<Star>>() { }.getType())) {
            for (Trip t : s.trips) {
                t.date = startDay.plusDays(t.day);
            }
            stars.put(s.id, s);
        }
        news = load("news", new TypeToken<List<News>>() { }.getType());
        for (News n : news) {
            n.time = started.minusHours(n.hours);
        }
        Collections.sort(news, new Comparator<News>() {
            @Override
            public int compare(News a, News b) {
                return b.time.compareTo(a.time);
            }
        });
        topics = load("topics", new TypeToken<List<Topic>>() { }.getType());
        for (Topic t : topics) {
            t.time = started.minusHours(t.hours);
        }
        acts = load("activities", new TypeToken<List<Act>>() { }.getType());
        home = load("home", Home.class);
        update = load("update", Update.class);
        for (SeedMsg m : home.messages) {
            addMsg(m.type, null, m.title, m.content, started.minusHours(m.hours));
        }
        for (SeedUser su : this.<List<SeedUser>>load("users", new TypeToken<List<SeedUser>>() { }.getType())) {
            User u = addUser(su.id, su.phone, su.password);
            u.name = su.name;
            u.sex = su.sex;
            u.province = su.province;
            u.city = su.city;
            u.follows.addAll(su.follows);
        }
        for (SeedComment sc : this.<List<SeedComment>>load("comments", new TypeToken<List<SeedComment>>() { }.getType())) {
            Comment top = addComment(users.get(sc.user), sc.did, sc.commentType, sc.content, null, 0,
                    started.minusHours(sc.hours));
            for (SeedComment reply : sc.replies) {
                addComment(users.get(reply.user), sc.did, sc.commentType, reply.content, top, 1,
                        started.minusHours(reply.hours));
            }
        }
    }

    /** Reads backend-data/NAME.json from the class path, else stubs/server/data/NAME.json. */
    <T> T load(String name, Type type) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("backend-data/" + name + ".json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/server/data/" + name + ".json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, type);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- accounts ----

    User user(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    User userById(String id) {
        return id == null ? null : users.get(id);
    }

    /** The user named by phone, else by id; calls key users by either. */
    User who(String phone, String userId) {
        User u = user(phone);
        return u != null ? u : userById(userId);
    }

    User addUser(String id, String phone, String plainPassword) {
        User u = new User();
        if (id == null) {
            while (users.containsKey(String.valueOf(nextUser))) {
                nextUser++;
            }
            id = String.valueOf(nextUser++);
        }
        u.id = id;
        u.phone = phone;
        u.name = "球迷" + phone.substring(phone.length() - 4);
        setPassword(u, plainPassword);
        users.put(id, u);
        byPhone.put(phone, u);
        return u;
    }

    void setPassword(User u, String plain) {
        u.pwd = md5(plain + SALT);
    }

    void changePhone(User u, String phone) {
        byPhone.remove(u.phone);
        u.phone = phone;
        byPhone.put(phone, u);
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- SMS codes and time tokens ----

    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
        sentCodes.put(phone, code);
        // The code only goes to standard output here and no SMS is sent, so anyone testing reads
        // it from the server log or through lastCode, unlike the SMS service this stands for,
        // which delivers the code to the phone.
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    /** True when code is the unexpired one sent to phone. */
    boolean codeOk(String phone, String code) {
        String[] sent = phone == null ? null : codes.get(phone);
        return sent != null && sent[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(sent[1]) <= TTL;
    }

    void useCode(String phone) {
        codes.remove(phone);
    }

    /** The getCurrentTime.php answer: Base64 of AES/ECB of the current millis. */
    String issueToken() throws Exception {
        long now = System.currentTimeMillis();
        String plain = String.valueOf(now);
        tokens.put(plain, now);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TOKEN_KEY, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.US_ASCII)));
    }

    /** True for a token this server issued in the last ten minutes. */
    boolean tokenOk(String token) {
        long now = System.currentTimeMillis();
        for (Iterator<Long> it = tokens.values().iterator(); it.hasNext(); ) {
            if (now - it.next() > TTL) {
                it.remove();
            }
        }
        return token != null && tokens.containsKey(token.trim());
    }

    // ---- stars: follows, contributions, sign-ins ----

    static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    int fans(Star s) {
        int n = num(s.fans);
        for (User u : users.values()) {
            if (u.follows.contains(s.id)) {
                n++;
            }
        }
        return n;
    }

    /** Contribution all users gave this star. */
    int given(Star s) {
        int n = 0;
        for (User u : users.values()) {
            Integer g = u.give.get(s.id);
            n += g == null ? 0 : g;
        }
        return n;
    }

    int popular(Star s) {
        return num(s.popular) + given(s);
    }

    /** The rise this week: the seed's plus what users gave since the server started. */
    int rise(Star s) {
        return num(s.rise) + given(s);
    }

    int give(User u, String starId) {
        Integer g = u == null ? null : u.give.get(starId);
        return g == null ? 0 : g;
    }

    static int level(int give) {
        int level = 1;
        for (int t : LEVELS) {
            if (give >= t) {
                level++;
            }
        }
        return level;
    }

    /** Contribution that reaches the next level; at the top level the bar stays full. */
    static int nextGive(int give) {
        for (int t : LEVELS) {
            if (give < t) {
                return t;
            }
        }
        return Math.max(give, LEVELS[LEVELS.length - 1]);
    }

    /** The user's level over all stars, shown beside comments. */
    int userLevel(User u) {
        int total = 0;
        if (u != null) {
            for (int g : u.give.values()) {
                total += g;
            }
        }
        return level(total);
    }

    boolean signedToday(User u, String starId) {
        return u != null && LocalDate.now().equals(u.signed.get(starId));
    }

    /** Signs u in to s today; returns the sign-in's place among today's sign-ins for s. */
    int sign(User u, Star s, int points) {
        LocalDate today = LocalDate.now();
        u.signed.put(s.id, today);
        u.give.put(s.id, give(u, s.id) + points);
        String key = s.id + "|" + today;
        List<String> order = signOrder.get(key);
        if (order == null) {
            order = new ArrayList<>();
            signOrder.put(key, order);
        }
        order.add(u.id);
        return order.size();
    }

    // ---- content: news, topics, activities ----

    News news(String id) {
        for (News n : news) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    Topic topic(String id) {
        for (Topic t : topics) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    Act act(String id) {
        for (Act a : acts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    static String newsUrl(String id) {
        return PORTAL + "app/index.html?did=" + id;
    }

    static String newsImages(News n) {
        StringBuilder b = new StringBuilder();
        for (int i = 1; i <= Math.max(1, n.images); i++) {
            if (b.length() > 0) {
                b.append(',');
            }
            b.append(PORTAL).append("news/pic/").append(n.id).append('_').append(i).append(".jpg");
        }
        return b.toString();
    }

    static String actUrl(Act a) {
        try {
            return PORTAL + "activity/" + a.path + ".html?did=" + a.id + "&title="
                    + java.net.URLEncoder.encode(a.title, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The avatar of a news source: one per source name, in order of first appearance. */
    String sourceHead(String name) {
        List<String> seen = new ArrayList<>();
        for (News n : news) {
            if (!seen.contains(n.name)) {
                seen.add(n.name);
            }
        }
        return PORTAL + "news/source/" + (seen.indexOf(name) + 1) + ".png";
    }

    int commentNum(String did, String commentType) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.did.equals(did) && c.commentType.equals(commentType)) {
                n++;
            }
        }
        return n;
    }

    /** A HotInformation row for a news item. */
    Map<String, Object> newsItem(News n) {
        return obj("id", n.id, "name", n.name, "title", n.title, "url", newsUrl(n.id), "image", newsImages(n),
                "publishDate", n.time.format(MINUTE), "commentNum", String.valueOf(commentNum(n.id, "1")),
                "type", n.type, "commentType", "1", "label", n.label, "headImage", sourceHead(n.name),
                "imgNum", String.valueOf(Math.max(1, n.images)));
    }

    /** A HotInformation row for any page that can be commented, collected or browsed; null if unknown. */
    Map<String, Object> item(String did, String commentType) {
        String ct = commentType == null ? "1" : commentType;
        News n = news(did);
        if (n != null) {
            Map<String, Object> m = newsItem(n);
            m.put("commentType", ct);
            m.put("commentNum", String.valueOf(commentNum(did, ct)));
            return m;
        }
        Topic t = topic(did);
        if (t != null) {
            return obj("id", t.id, "name", "话题", "title", t.title, "url", PORTAL + "app/topic.html?did=" + t.id,
                    "image", PORTAL + "topic/" + t.id + ".jpg", "publishDate", t.time.format(MINUTE),
                    "commentNum", String.valueOf(commentNum(did, ct)), "type", "0", "commentType", ct,
                    "label", "话题", "headImage", PORTAL + "news/source/topic.png", "imgNum", "1");
        }
        Act a = act(did);
        if (a != null) {
            return obj("id", a.id, "name", "活动", "title", a.title, "url", actUrl(a),
                    "image", PORTAL + "activity/" + a.id + ".jpg", "publishDate", started.format(MINUTE),
                    "commentNum", String.valueOf(commentNum(did, ct)), "type", "0", "commentType", ct,
                    "label", "活动", "headImage", PORTAL + "news/source/activity.png", "imgNum", "1");
        }
        return null;
    }

    /** News that concerns any of the stars, newest first. */
    List<News> newsOf(Set<String> starIds) {
        List<News> out = new ArrayList<>();
        for (News n : news) {
            for (String id : n.stars) {
                if (starIds.contains(id)) {
                    out.add(n);
                    break;
                }
            }
        }
        return out;
    }

    // ---- comments ----

    /**
     * Adds a comment by u on page did. type 0 is first-level; 1 answers the first-level comment
     * target, 2 answers the reply target. A reply to someone else's comment becomes their
     * replyMe message.
     */
    Comment addComment(User u, String did, String commentType, String content, Comment target, int type,
            LocalDateTime time) {
        Comment c = new Comment();
        c.id = String.valueOf(nextComment++);
        c.did = did;
        c.commentType = commentType;
        c.userId = u.id;
        c.content = content;
        c.type = type;
        c.time = time;
        if (target != null) {
            c.top = target.top != null ? target.top : target;
            c.replyId = target.id;
            User to = users.get(target.userId);
            c.replyName = to == null ? "" : to.name;
            c.replyUserId = target.userId;
            c.top.replies.add(c);
            if (to != null && !to.id.equals(u.id)) {
                Msg m = addMsg(4, to.id, "回复我的", content, time);
                m.uid = c.top.userId;
                m.did = did;
                m.cid = c.top.id;
                m.commentType = commentType;
                m.headImg = u.head;
                m.name = u.name;
                m.replyCmt = content;
                m.cmt = target.content;
            }
        }
        comments.put(c.id, c);
        return c;
    }

    // ---- messages ----

    Msg addMsg(int type, String userId, String title, String content, LocalDateTime time) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.type = type;
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.time = time;
        msgs.add(m);
        return m;
    }

    /** The user's messages of one type, newest first. */
    List<Msg> messages(User u, int type) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : msgs) {
            if (m.type == type && (m.userId == null || (u != null && m.userId.equals(u.id)))) {
                out.add(m);
            }
        }
        Collections.sort(out, new Comparator<Msg>() {
            @Override
            public int compare(Msg a, Msg b) {
                return b.time.compareTo(a.time);
            }
        });
        return out;
    }

    int unread(User u, int type) {
        if (u == null) {
            return 0;
        }
        int n = 0;
        for (Msg m : messages(u, type)) {
            if (!u.readMsgs.contains(m.id)) {
                n++;
            }
        }
        return n;
    }

    /** MeMsgInfo: unread counts by kind. */
    Map<String, Object> unread(User u) {
        return obj("system", String.valueOf(unread(u, 2)), "official", String.valueOf(unread(u, 1)),
                "replyMe", String.valueOf(unread(u, 4)), "bug", String.valueOf(unread(u, 3)));
    }

    int unreadTotal(User u) {
        return unread(u, 1) + unread(u, 2) + unread(u, 3) + unread(u, 4);
    }
}
