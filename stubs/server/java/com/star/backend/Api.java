/*
 * Stands in for the app's API host by registering one handler per endpoint name in the shared
 * route map, in four groups: account, content, stars and star pages. Each handler reads its
 * parameters from the request through q.s, q.p or q.i. It checks them in a fixed order and returns
 * the first failure as a fail map with a status code and message, or else an ok map, a plain list
 * or raw bytes. All mutable state lives in the Store and MatchData passed to the constructor, so
 * login, follows, collects and comments are visible to every later request. The update package is
 * built once, in the constructor, from the Store's update record.
 */
package com.star.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.star.backend.BackendServer.fail;
import static com.star.backend.BackendServer.obj;
import static com.star.backend.BackendServer.ok;

/** The endpoints of the API host (www.appserver.example), written from the app's callers. */
final class Api {
    /** Failure statuses; "1001" is phoneRegistered.php's "already registered". */
    private static final String BAD_INPUT = "_1000";
    private static final String REGISTERED = "1001";
    private static final String BAD_TOKEN = "_1002";
    private static final String BAD_CODE = "_1003";
    private static final String NO_USER = "_1004";
    private static final String BAD_PASSWORD = "_1005";
    private static final String TAKEN = "_1006";
    private static final String NOT_ALLOWED = "_1007";
    private static final String NOT_FOUND = "_1008";

    private static final String[] CONTINENTS = {"northAmerica", "oceania", "africa", "southAmerica", "europe", "asia"};
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final DateTimeFormatter DAY_LOOSE = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter SHORT_DAY = DateTimeFormatter.ofPattern("MM-dd");

    private final Store store;
    private final MatchData matches;
    private final byte[] apk;

    Api(Store store, MatchData matches) {
        this.store = store;
        this.matches = matches;
        this.apk = buildApk();
    }

    void register(Map<String, BackendServer.Route> r) {
        account(r);
        content(r);
        stars(r);
        starPages(r);
    }

    // ---- account: SMS, register, login, password, phone, profile ----

    private void account(Map<String, BackendServer.Route> r) {
        r.put("getCurrentTime.php", q -> ok("data", store.issueToken()));
        r.put("phoneRegistered.php", q -> {
            String phone = q.s("phone");
            if (!Store.isPhone(phone)) {
                return fail(BAD_INPUT, "手机号不合法！");
            }
            if (!store.tokenOk(q.s("smstoken"))) {
                return fail(BAD_TOKEN, "请求已过期，请重试");
            }
            if (store.user(phone) != null) {
                return fail(REGISTERED, "该手机号已注册，请输入密码登录");
            }
            store.sendCode(phone);
            return ok("message", "验证码已发送，请注意查收！");
        });
        r.put("phoneRegisterYZM.php", q -> sendCode(q.s("phone"), q.s("smstoken"), false, "该手机号已注册"));
        r.put("phoneFindBackPwdYZM.php", q -> sendCode(q.s("phone"), q.s("smstoken"), true, null));
        r.put("oldPhoneYZM.php", q -> sendCode(q.s("phone"), q.s("smstoken"), true, null));
        r.put("newPhoneYZM.php", q -> sendCode(q.s("newPhone"), q.s("smstoken"), false, "该手机号已被其他账号绑定"));
        r.put("phoneRegisterByMobile.php", q -> {
            String phone = q.s("phone");
            String password = q.p("password");
            if (!Store.isPhone(phone)) {
                return fail(BAD_INPUT, "手机号不合法！");
            }
            if (store.user(phone) != null) {
                return fail(TAKEN, "该手机号已注册");
            }
            if (badPassword(password) != null) {
                return fail(BAD_INPUT, badPassword(password));
            }
            if (!store.codeOk(phone, q.s("vphone"))) {
                return fail(BAD_CODE, "验证码错误或已过期");
            }
            store.useCode(phone);
            store.addUser(null, phone, password);
            return ok("message", "注册成功");
        });
        r.put("phoneLogin.php", q -> {
            Store.User u = store.user(q.s("phone"));
            if (u == null) {
                return fail(NO_USER, "该手机号未注册");
            }
            if (!u.pwd.equalsIgnoreCase(String.valueOf(q.s("password")))) {
                return fail(BAD_PASSWORD, "密码错误");
            }
            return ok("message", "登录成功", "userInfo", obj("id", u.id, "name", u.name, "sex", u.sex,
                    "province", u.province, "city", u.city));
        });
        r.put("phoneResetPwd.php", q -> {
            String phone = q.s("phone");
            String password = q.p("password");
            Store.User u = store.user(phone);
            if (u == null) {
                return fail(NO_USER, "该手机号未注册");
            }
            if (badPassword(password) != null) {
                return fail(BAD_INPUT, badPassword(password));
            }
            if (!store.codeOk(phone, q.s("vphone"))) {
                return fail(BAD_CODE, "验证码错误或已过期");
            }
            store.useCode(phone);
            store.setPassword(u, password);
            return ok("message", "密码已重置，请重新登录");
        });
        r.put("phoneModifyPwd.php", q -> {
            Store.User u = store.user(q.s("phone"));
            String old = q.p("oldPassword");
            String password = q.p("password");
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (old == null || !u.pwd.equals(Store.md5(old + Store.SALT))) {
                return fail(BAD_PASSWORD, "原密码错误！");
            }
            if (badPassword(password) != null) {
                return fail(BAD_INPUT, badPassword(password));
            }
            if (!password.equals(q.p("passwordRepeat"))) {
                return fail(BAD_INPUT, "新密码和确认密码不一致！");
            }
            if (password.equals(old)) {
                return fail(BAD_INPUT, "新密码和原密码相同！");
            }
            store.setPassword(u, password);
            return ok("message", "密码修改成功");
        });
        r.put("validateOldPhone.php", q -> {
            String phone = q.s("phone");
            Store.User u = store.user(phone);
            if (u == null) {
                return fail(NO_USER, "该手机号未注册");
            }
            if (!store.codeOk(phone, q.s("vphone"))) {
                return fail(BAD_CODE, "验证码错误或已过期");
            }
            store.useCode(phone);
            u.phoneCheckedAt = System.currentTimeMillis();
            return ok("userId", u.id);
        });
        r.put("changePhone.php", q -> {
            Store.User u = store.userById(q.s("userId"));
            String phone = q.s("newPhone");
            if (u == null) {
                return fail(NO_USER, "用户不存在");
            }
            if (System.currentTimeMillis() - u.phoneCheckedAt > Store.TTL) {
                return fail(NOT_ALLOWED, "请先验证原手机号");
            }
            if (!Store.isPhone(phone)) {
                return fail(BAD_INPUT, "手机号不合法！");
            }
            if (store.user(phone) != null) {
                return fail(TAKEN, phone.equals(u.phone) ? "新手机号与原手机号相同" : "该手机号已被其他账号绑定");
            }
            if (!store.codeOk(phone, q.s("vphone"))) {
                return fail(BAD_CODE, "验证码错误或已过期");
            }
            store.useCode(phone);
            store.changePhone(u, phone);
            u.phoneCheckedAt = 0;
            return ok("message", "手机号修改成功，请重新登录");
        });
        r.put("upload.php", q -> {
            Store.User u = store.user(q.s("phone"));
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (q.file == null || q.file.length == 0) {
                return fail(BAD_INPUT, "请选择图片");
            }
            if (q.file.length > 5 * 1024 * 1024) {
                return fail(BAD_INPUT, "图片不能超过5M");
            }
            boolean jpeg = q.file.length > 2 && (q.file[0] & 0xff) == 0xff && (q.file[1] & 0xff) == 0xd8;
            String path = "upload/head/" + u.id + "_" + (++u.uploads) + (jpeg ? ".jpg" : ".png");
            store.files.put(path, q.file);
            u.head = Store.APP + path;
            return ok("message", "上传成功", "url", u.head);
        });
        r.put("upload/", q -> new BackendServer.Raw(store.files.get(q.path),
                q.path.endsWith(".jpg") ? "image/jpeg" : "image/png"));
        r.put("modifyName.php", q -> {
            Store.User u = store.user(q.s("phone"));
            String name = q.s("name");
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            int bytes = name == null ? 0 : name.getBytes(StandardCharsets.UTF_8).length;
            if (bytes < 6 || bytes > 15) {
                return fail(BAD_INPUT, "昵称长度应为6-15个字符（一个汉字占3个字符）");
            }
            u.name = name;
            return ok("message", "修改成功");
        });
        r.put("myInfo.php", q -> {
            String phone = q.s("phone");
            Store.User u = store.user(phone);
            if (phone != null && u == null) {
                Map<String, Object> m = fail(NO_USER, "用户不存在，请重新登录");
                m.put("ad", ad("mine", null));
                return m;
            }
            Map<String, Object> m = ok("ad", ad("mine", u));
            if (u != null) {
                m.put("headImage", u.head);
                m.put("name", u.name);
                m.put("unreadMessage", store.unread(u));
            }
            return m;
        });
        r.put("modifyUserInfo.php", q -> {
            Store.User u = store.userById(q.s("userId"));
            String sex = q.s("sex");
            String province = q.s("province");
            String city = q.s("city");
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (sex == null && province == null && city == null) {
                return fail(BAD_INPUT, "没有要修改的资料");
            }
            if (sex != null && !sex.equals("男") && !sex.equals("女")) {
                return fail(BAD_INPUT, "性别只能是男或女");
            }
            if ((province == null) != (city == null)) {
                return fail(BAD_INPUT, "请同时选择省份和城市");
            }
            if (sex != null) {
                u.sex = sex;
            }
            if (province != null) {
                u.province = province;
                u.city = city;
            }
            return ok("message", "修改成功");
        });
        r.put("myMessage.php", q -> {
            Store.User u = store.userById(q.s("userId"));
            int type = q.i("type", 0);
            List<Object> out = new ArrayList<>();
            if (u == null || type < 1 || type > 4) {
                return out;
            }
            for (Store.Msg m : store.messages(u, type)) {
                Map<String, Object> row = obj("title", m.title, "content", m.content,
                        "publishDate", m.time.format(Store.MINUTE));
                if (type == 4) {
                    row.putAll(obj("uid", m.uid, "did", m.did, "cid", m.cid, "commentType", m.commentType,
                            "headImg", m.headImg, "name", m.name, "commentDate", m.time.format(Store.MINUTE),
                            "replyCmt", m.replyCmt, "cmt", m.cmt));
                }
                out.add(row);
                // Reading a kind clears its unread count.
                u.readMsgs.add(m.id);
            }
            return out;
        });
        r.put("advise.php", q -> {
            String phone = q.s("phone");
            String type = q.s("type");
            String content = q.s("content");
            if (!Arrays.asList("Bug", "优化建议", "其他").contains(type)) {
                return fail(BAD_INPUT, "请选择反馈类型");
            }
            if (content == null) {
                return fail(BAD_INPUT, "请输入反馈内容");
            }
            if (content.length() > 200) {
                return fail(BAD_INPUT, "反馈内容不能超过200字");
            }
            Store.User u = store.user(phone);
            if (phone != null && u == null) {
                return fail(NO_USER, "用户不存在，请重新登录");
            }
            LocalDateTime now = LocalDateTime.now();
            store.feedback.add(obj("phone", phone, "type", type, "content", content, "time", now.format(Store.MINUTE)));
            if (u != null) {
                store.addMsg(3, u.id, "反馈已收到", "感谢您的反馈（" + type + "）：“" + content + "”，我们会尽快处理。", now);
            }
            return ok("message", "反馈已提交！");
        });
        r.put("reportBug.php", q -> {
            String did = q.s("did");
            String types = q.s("type");
            String content = q.p("content");
            if (did != null) {
                did = did.replace("comment", "");
            }
            if (did == null || store.item(did, null) == null) {
                return fail(NOT_FOUND, "报错的内容不存在");
            }
            if (types == null || !types.matches("[1-6](,[1-6])*")) {
                return fail(BAD_INPUT, "请选择报错类型！");
            }
            if (new HashSet<>(Arrays.asList(types.split(","))).size() < types.split(",").length) {
                return fail(BAD_INPUT, "报错类型重复");
            }
            if (content != null && content.length() > 200) {
                return fail(BAD_INPUT, "描述不能超过200字");
            }
            store.reports.add(obj("did", did, "type", types, "content", content == null ? "" : content,
                    "time", LocalDateTime.now().format(Store.MINUTE)));
            return ok("message", "反馈成功！");
        });
    }

    /** Sends an SMS code; registered tells whether the number must (true) or must not (false) have an account. */
    private Object sendCode(String phone, String token, boolean registered, String takenMessage) {
        if (!Store.isPhone(phone)) {
            return fail(BAD_INPUT, "手机号不合法！");
        }
        if (!store.tokenOk(token)) {
            return fail(BAD_TOKEN, "请求已过期，请重试");
        }
        boolean exists = store.user(phone) != null;
        if (registered && !exists) {
            return fail(NO_USER, "该手机号未注册");
        }
        if (!registered && exists) {
            return fail(TAKEN, takenMessage);
        }
        store.sendCode(phone);
        return ok("message", "验证码已发送，请注意查收！");
    }

    private static String badPassword(String password) {
        if (password == null || password.trim().length() < 6 || password.length() > 20) {
            return "请输入6-20位密码";
        }
        return null;
    }

    // ---- content: home, news pages, comments, collections, browse history, lists ----

    private void content(Map<String, BackendServer.Route> r) {
        r.put("startPage.php", q -> {
            Store.Start s = store.home.startPage;
            if (s == null) {
                return obj("status", "0", "message", "暂无启动页广告");
            }
            return obj("status", "1", "message", "", "cimage", Store.PORTAL + "ad/start_" + s.id + ".jpg",
                    "ctitle", s.title, "curl", Store.PORTAL + "ad/start.html?did=" + s.id);
        });
        r.put("getConfig.php", q -> ok("data", store.home.config));
        r.put("getNewVersion.php", q -> {
            Store.Update up = store.update;
            String channel = q.s("channel");
            String build = channel != null && up.channelBuilds.containsKey(channel)
                    ? up.channelBuilds.get(channel) : up.defaultBuild;
            boolean current = compareVersions(build, up.version) >= 0;
            return ok("message", current ? "已是最新版本!" : up.message, "data", obj("isNew", current ? "1" : "0",
                    "url", Store.APP + "download/" + up.file, "version", up.version, "forceUpdate", up.forceUpdate));
        });
        r.put("download/", q -> new BackendServer.Raw(q.path.equals("download/" + store.update.file) ? apk : null,
                "application/vnd.android.package-archive"));
        r.put("closeAd.php", q -> {
            String did = q.s("did");
            Store.Ad found = null;
            for (Store.Ad a : store.home.ads.values()) {
                if (a.id.equals(did)) {
                    found = a;
                }
            }
            if (found == null) {
                return fail(NOT_FOUND, "广告不存在");
            }
            Store.User u = store.userById(q.s("userId"));
            if (u != null) {
                u.closedAds.add(did);
            }
            return ok("message", "将减少此类内容的推荐");
        });
        r.put("home.php", q -> {
            Store.User u = store.who(q.s("phone"), q.s("userId"));
            LocalDate today = LocalDate.now();
            List<Object> news = new ArrayList<>();
            for (Store.News n : store.news) {
                news.add(store.newsItem(n));
            }
            Store.Ad listAd = store.home.ads.get("list");
            if (listAd != null && (u == null || !u.closedAds.contains(listAd.id))) {
                Map<String, Object> row = obj("id", listAd.id, "name", "广告", "title", listAd.title,
                        "url", adUrl(listAd), "image", adImage(listAd), "publishDate", store.started.format(Store.MINUTE),
                        "commentNum", "0", "type", "1", "commentType", "1", "label", "广告",
                        "headImage", Store.PORTAL + "news/source/ad.png", "imgNum", "1");
                news.add(Math.min(listAd.position, news.size()), row);
            }
            List<Object> banners = new ArrayList<>();
            int i = 0;
            for (Store.Banner b : store.home.banners) {
                String url = "";
                if (b.news != null) {
                    url = Store.PORTAL + "app/index.html?from=banner&did=" + b.news + "&comment=1";
                } else if (b.activity != null && store.act(b.activity) != null) {
                    url = Store.actUrl(store.act(b.activity));
                }
                banners.add(obj("title", b.title, "image", Store.PORTAL + "banner/" + (++i) + ".jpg", "url", url,
                        "matchId", b.match == null ? "" : b.match));
            }
            List<Object> rolls = new ArrayList<>();
            for (Store.Roll roll : store.home.rollNew) {
                Store.News n = store.news(roll.id);
                if (n != null) {
                    rolls.add(obj("id", n.id, "title", roll.title, "name", n.title,
                            "image", Store.newsImages(n).split(",")[0],
                            "url", Store.newsUrl(n.id) + ("2".equals(n.type) ? "&type=2" : ""), "starId", roll.starId));
                }
            }
            List<Object> stars = new ArrayList<>();
            for (Store.Star s : players(u, true)) {
                stars.add(obj("id", s.id, "name", s.name, "image", starImage(s), "fans", String.valueOf(store.fans(s)),
                        "follow", flag(u != null && u.follows.contains(s.id)), "sign", flag(store.signedToday(u, s.id))));
            }
            // The strip ends with an empty slot (no id): the app shows it as "more" and opens the star picker.
            stars.add(obj());
            return ok("unreadMessage", store.unread(u), "hasMessage", flag(store.unreadTotal(u) > 0),
                    "date", String.format("%02d", today.getDayOfMonth()),
                    "engMonth", today.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH),
                    "banners", banners, "rollNew", rolls, "news", news, "ad", ad("home", u), "stars", stars);
        });
        r.put("queryStarDyn_1.php", q -> {
            // Opening a page asks for its collect state: that is what records the browse.
            String did = q.s("did");
            String type = commentType(q);
            if (did == null || store.item(did, type) == null) {
                return fail(NOT_FOUND, "内容不存在");
            }
            String key = did + "|" + type;
            Store.User u = store.user(q.s("phone"));
            if (u != null) {
                u.browses.remove(key);
                u.browses.put(key, LocalDateTime.now());
            }
            return ok("collected", flag(u != null && u.collects.containsKey(key)));
        });
        r.put("collect.php", q -> {
            Store.User u = store.user(q.s("phone"));
            String did = q.s("did");
            String key = did + "|" + commentType(q);
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (did == null || store.item(did, commentType(q)) == null) {
                return fail(NOT_FOUND, "内容不存在");
            }
            if (u.collects.containsKey(key)) {
                return fail(NOT_ALLOWED, "已经收藏过了");
            }
            u.collects.put(key, LocalDateTime.now());
            return ok("message", "已收藏！");
        });
        r.put("cancelCollect.php", q -> {
            Store.User u = store.user(q.s("phone"));
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (u.collects.remove(q.s("did") + "|" + commentType(q)) == null) {
                return fail(NOT_ALLOWED, "还没有收藏");
            }
            return ok("message", "已取消收藏");
        });
        r.put("queryMyCollect.php", q -> history(store.user(q.s("phone")), true, q));
        r.put("queryMyBrowse.php", q -> history(store.user(q.s("phone")), false, q));
        r.put("comment.php", q -> {
            Store.User u = store.user(q.s("phone"));
            String did = q.s("did");
            String type = commentType(q);
            String content = q.s("content");
            int kind = q.i("type", 0);
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (content == null) {
                return fail(BAD_INPUT, "请输入评论内容！");
            }
            if (content.length() > 500) {
                return fail(BAD_INPUT, "评论不能超过500字");
            }
            if (did == null || store.item(did, type) == null) {
                return fail(NOT_FOUND, "评论的内容不存在");
            }
            Store.Comment target = null;
            if (kind == 1 || kind == 2) {
                target = store.comments.get(q.s("cid"));
                if (target == null || !target.did.equals(did)) {
                    return fail(NOT_FOUND, "回复的评论不存在");
                }
            } else if (kind != 0) {
                return fail(BAD_INPUT, "评论类型不正确");
            }
            Store.Comment c = store.addComment(u, did, type, content, target, kind, LocalDateTime.now());
            return ok("message", "评论成功", "data", obj("id", c.id));
        });
        r.put("queryStarDynComments.php", q -> {
            List<Object> out = new ArrayList<>();
            Store.Comment c = store.comments.get(q.s("cid"));
            if (c == null || (q.s("did") != null && !c.did.equals(q.s("did")))) {
                return out;
            }
            if (c.top != null) {
                c = c.top;
            }
            Store.User viewer = store.userById(q.s("userId"));
            Store.User author = store.users.get(c.userId);
            List<Object> cmts = new ArrayList<>();
            for (Store.Comment reply : c.replies) {
                cmts.add(obj("id", reply.id, "userId", reply.userId, "userName", store.users.get(reply.userId).name,
                        "comment", reply.content, "commentDate", reply.time.format(SHORT_DAY), "replyId", reply.replyId,
                        "replyName", reply.replyName, "type", String.valueOf(reply.type)));
            }
            out.add(obj("id", c.id, "liked", flag(viewer != null && c.likes.contains(viewer.id)),
                    "userHead", author.head, "userName", author.name, "userLevel", "LV" + store.userLevel(author),
                    "commentDate", c.time.format(Store.MINUTE), "comment", c.content,
                    "like", String.valueOf(c.likes.size()), "cmts", cmts));
            return out;
        });
        r.put("giveLike.php", q -> {
            Store.User u = store.user(q.s("phone"));
            Store.Comment c = store.comments.get(q.s("did"));
            int status = q.i("status", -1);
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (c == null) {
                return fail(NOT_FOUND, "评论不存在");
            }
            if (status == 1) {
                if (!c.likes.add(u.id)) {
                    return fail(NOT_ALLOWED, "您已经点过赞了");
                }
                return ok("message", "点赞成功");
            } else if (status == 0) {
                if (!c.likes.remove(u.id)) {
                    return fail(NOT_ALLOWED, "您还没有点赞");
                }
                return ok("message", "已取消点赞");
            }
            return fail(BAD_INPUT, "点赞状态不正确");
        });
        r.put("getTopicList.php", q -> {
            List<Store.Topic> list = new ArrayList<>(store.topics);
            Collections.sort(list, new Comparator<Store.Topic>() {
                @Override
                public int compare(Store.Topic a, Store.Topic b) {
                    return b.time.compareTo(a.time);
                }
            });
            List<Object> out = new ArrayList<>();
            for (Store.Topic t : list) {
                Map<String, Object> item = store.item(t.id, "2");
                out.add(obj("id", t.id, "title", t.title, "url", item.get("url"), "image", item.get("image")));
            }
            return ok("data", out);
        });
        r.put("getActive.php", q -> {
            List<Object> out = new ArrayList<>();
            for (Store.Act a : store.acts) {
                out.add(obj("id", a.id, "title", a.title, "url", Store.actUrl(a),
                        "image", Store.PORTAL + "activity/" + a.id + ".jpg"));
            }
            return ok("data", out);
        });
        r.put("popSearchStar.php", q -> {
            // Countries by how often they are searched, then by popularity; eight a page.
            List<Store.Star> list = countries();
            Collections.sort(list, new Comparator<Store.Star>() {
                @Override
                public int compare(Store.Star a, Store.Star b) {
                    int c = b.searches - a.searches;
                    return c != 0 ? c : store.popular(b) - store.popular(a);
                }
            });
            List<Object> out = new ArrayList<>();
            for (Store.Star s : page(list, q.i("pageNo", 1), 8)) {
                out.add(obj("name", s.name));
            }
            return out;
        });
        r.put("searchStar.php", q -> {
            String word = q.s("searchContent");
            if (word == null) {
                return fail(BAD_INPUT, "请输入搜索内容");
            }
            Store.User u = store.user(q.s("phone"));
            String key = word.toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            Set<String> foundIds = new HashSet<>();
            for (Store.Star s : countries()) {
                if (s.name.contains(word) || s.engName.toLowerCase(Locale.ROOT).contains(key)) {
                    s.searches++;
                    foundIds.add(s.id);
                    found.add(searchRow(s, u));
                }
            }
            List<Store.Star> guess = countries();
            Collections.sort(guess, byPopular());
            List<Object> favorites = new ArrayList<>();
            for (Store.Star s : guess) {
                if (favorites.size() < 4 && !foundIds.contains(s.id) && (u == null || !u.follows.contains(s.id))) {
                    favorites.add(searchRow(s, u));
                }
            }
            List<Object> articles = new ArrayList<>();
            for (Store.News n : store.news) {
                if (n.title.contains(word) || n.label.contains(word)) {
                    articles.add(obj("id", n.id, "name", n.name, "title", n.title, "url", Store.newsUrl(n.id),
                            "image", Store.newsImages(n).split(",")[0], "type", n.type));
                }
            }
            return ok("stars", found, "favoriteStars", favorites, "articles", articles);
        });
        r.put("getRankList.php", q -> {
            Store.User u = store.userById(q.s("uid"));
            List<Store.Star> all = new ArrayList<>(store.stars.values());
            Collections.sort(all, byPopular());
            List<Object> total = new ArrayList<>();
            for (Store.Star s : all.subList(0, Math.min(20, all.size()))) {
                total.add(rankRow(s, u, total.size() + 1));
            }
            Collections.sort(all, new Comparator<Store.Star>() {
                @Override
                public int compare(Store.Star a, Store.Star b) {
                    return store.rise(b) - store.rise(a);
                }
            });
            List<Object> rising = new ArrayList<>();
            for (Store.Star s : all.subList(0, Math.min(20, all.size()))) {
                rising.add(rankRow(s, u, rising.size() + 1));
            }
            return ok("data", obj("zong", total, "biaosheng", rising));
        });
        r.put("sign.php", q -> {
            Store.User u = store.user(q.s("phone"));
            Store.Star s = store.stars.get(q.s("starIds"));
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (s == null) {
                return fail(NOT_FOUND, "球星不存在");
            }
            if (!u.follows.contains(s.id)) {
                return fail(NOT_ALLOWED, "请先关注再签到");
            }
            if (store.signedToday(u, s.id)) {
                return fail(NOT_ALLOWED, "今天已经签到过了，明天再来吧");
            }
            // Higher levels earn more a day: 10 at level 1, 2 more each level, at most 30.
            int points = Math.min(30, 10 + 2 * (Store.level(store.give(u, s.id)) - 1));
            int order = store.sign(u, s, points);
            int give = store.give(u, s.id);
            return ok("message", "签到成功", "give", String.valueOf(give), "nextGive", String.valueOf(Store.nextGive(give)),
                    "level", String.valueOf(Store.level(give)), "order", String.valueOf(order),
                    "signGive", String.valueOf(points));
        });
    }

    private Object history(Store.User u, boolean collects, BackendServer.Req q) {
        List<Object> out = new ArrayList<>();
        if (u == null) {
            return out;
        }
        List<String> keys = new ArrayList<>((collects ? u.collects : u.browses).keySet());
        Collections.reverse(keys);
        List<Object> rows = new ArrayList<>();
        for (String key : keys) {
            String[] k = key.split("\\|");
            Map<String, Object> item = store.item(k[0], k[1]);
            if (item != null) {
                rows.add(item);
            }
        }
        int size = q.i("pageSize", 10);
        out.addAll(page(rows, q.i("pageNo", 1), size < 1 || size > 50 ? 10 : size));
        return out;
    }

    private static String commentType(BackendServer.Req q) {
        return q.s("commentType") == null ? "1" : q.s("commentType");
    }

    private Map<String, Object> ad(String kind, Store.User u) {
        Store.Ad a = store.home.ads.get(kind);
        if (a == null || (u != null && u.closedAds.contains(a.id))) {
            return null;
        }
        return obj("id", a.id, "title", a.title, "subtitle", a.subtitle, "bigtitle", a.bigtitle, "order", a.order,
                "image", adImage(a), "url", adUrl(a));
    }

    private static String adImage(Store.Ad a) {
        return Store.PORTAL + "ad/" + a.id + ".jpg";
    }

    private static String adUrl(Store.Ad a) {
        return Store.PORTAL + "ad/" + a.id + ".html?did=" + a.id;
    }

    // ---- stars and countries: follow, lists, star home page ----

    private void stars(Map<String, BackendServer.Route> r) {
        r.put("mostPopStars.php", q -> {
            List<Object> out = new ArrayList<>();
            for (Store.Star s : players(null, false)) {
                if (out.size() < 9) {
                    out.add(obj("id", s.id, "name", s.name, "image", starImage(s), "fans", String.valueOf(store.fans(s))));
                }
            }
            return out;
        });
        r.put("queryStars.php", q -> {
            Store.User u = store.user(q.s("phone"));
            List<Object> hot = new ArrayList<>();
            List<Object> china = new ArrayList<>();
            List<Object> foreign = new ArrayList<>();
            for (Store.Star s : players(null, false)) {
                Map<String, Object> row = obj("id", s.id, "name", s.name, "image", starImage(s),
                        "fans", String.valueOf(store.fans(s)), "popular", String.valueOf(store.popular(s)),
                        "desc", s.desc, "follow", flag(u != null && u.follows.contains(s.id)));
                if (hot.size() < 6) {
                    hot.add(row);
                }
                ("33".equals(s.nation) ? china : foreign).add(row);
            }
            return ok("hotStars", hot, "chinaStars", china, "foreignStars", foreign);
        });
        r.put("batFollow.php", q -> {
            Store.User u = store.user(q.s("phone"));
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            List<Store.Star> list = starList(q.s("starIds"));
            if (list == null) {
                return fail(NOT_FOUND, "球星不存在");
            }
            List<Object> info = new ArrayList<>();
            for (Store.Star s : list) {
                u.follows.add(s.id);
                info.add(obj("id", s.id, "name", s.name, "signed", flag(store.signedToday(u, s.id))));
            }
            return ok("message", "关注成功", "starsInfo", info);
        });
        r.put("batCancelFollow.php", q -> {
            Store.User u = store.user(q.s("phone"));
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            List<Store.Star> list = starList(q.s("starIds"));
            if (list == null) {
                return fail(NOT_FOUND, "球星不存在");
            }
            for (Store.Star s : list) {
                u.follows.remove(s.id);
            }
            return ok("message", "已取消关注");
        });
        r.put("getNationState.php", q -> {
            Store.User u = store.userById(q.s("userId"));
            Map<String, Object> data = new LinkedHashMap<>();
            for (String continent : CONTINENTS) {
                List<Object> list = new ArrayList<>();
                for (Store.Star s : countries()) {
                    if (continent.equals(s.continent)) {
                        list.add(countryRow(s, u));
                    }
                }
                data.put(continent, list);
            }
            return ok("data", data);
        });
        r.put("getMyAttention.php", q -> {
            Store.User u = store.userById(q.s("userId"));
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            List<Object> out = new ArrayList<>();
            for (String id : u.follows) {
                Store.Star s = store.stars.get(id);
                if (s != null && s.country) {
                    out.add(countryRow(s, u));
                }
            }
            return ok("data", out);
        });
        r.put("myFollow.php", q -> {
            Store.User u = store.who(q.s("phone"), q.s("userId"));
            List<Object> followed = new ArrayList<>();
            List<Object> guess = new ArrayList<>();
            for (Store.Star s : players(u, true)) {
                if (u != null && u.follows.contains(s.id)) {
                    followed.add(obj("id", s.id, "name", s.name, "image", starImage(s),
                            "level", String.valueOf(Store.level(store.give(u, s.id))), "fans", String.valueOf(store.fans(s)),
                            "popular", String.valueOf(store.popular(s)), "sign", flag(store.signedToday(u, s.id))));
                } else if (guess.size() < 6) {
                    guess.add(obj("id", s.id, "name", s.name));
                }
            }
            return ok("adver", ad("follow", u), "stars", followed, "favoriteStars", guess);
        });
        r.put("getNationNews.php", q -> {
            List<Store.Star> list = starList(q.s("starIds"));
            if (list == null) {
                return fail(NOT_FOUND, "球队不存在");
            }
            List<Object> news = new ArrayList<>();
            for (Store.News n : store.newsOf(ids(list))) {
                news.add(store.newsItem(n));
            }
            return ok("data", obj("news", news));
        });
        r.put("userStarInfo.php", q -> {
            // Two callers read this: the country header (name, engName, flag) and the star page (bgImage, popular).
            Store.Star s = store.stars.get(q.s("starIds"));
            if (s == null) {
                return fail(NOT_FOUND, "球星不存在");
            }
            Store.User u = store.who(q.s("phone"), q.s("userId"));
            int give = store.give(u, s.id);
            return ok("data", obj("name", s.name, "engName", s.engName, "image", starImage(s),
                    "bgImage", "star/bg/" + s.id + ".jpg", "level", String.valueOf(Store.level(give)),
                    "follow", flag(u != null && u.follows.contains(s.id)), "fans", String.valueOf(store.fans(s)),
                    "popular", String.valueOf(store.popular(s)), "give", String.valueOf(give),
                    "nextGive", String.valueOf(Store.nextGive(give)), "sign", flag(store.signedToday(u, s.id))));
        });
        r.put("queryNationInfo.php", q -> {
            Store.Star s = store.stars.get(q.s("starIds"));
            if (s == null) {
                return fail(NOT_FOUND, "球队不存在");
            }
            StringBuilder html = new StringBuilder();
            html.append("<p><b>").append(s.name).append("</b> ").append(s.engName).append("</p>");
            if (s.country) {
                html.append("<p>所属大洲：").append(continentName(s.continent)).append("</p>");
                html.append("<p>主教练：").append(s.coach).append("</p>");
                if (s.group != null && !s.group.isEmpty()) {
                    html.append("<p>").append(matches.competition()).append("：").append(s.group).append("组</p>");
                }
            } else {
                html.append("<p>国家队：").append(store.stars.get(s.nation).name).append("　位置：").append(s.position)
                        .append("　俱乐部：").append(s.club).append("</p>");
            }
            html.append("<p>").append(s.intro).append("</p>");
            return ok("data", obj("content", html.toString()));
        });
    }

    // ---- star home page: news, matches, trips, journeys ----

    private void starPages(Map<String, BackendServer.Route> r) {
        r.put("queryStarNews.php", q -> {
            List<Object> out = new ArrayList<>();
            List<Store.Star> list = starList(q.s("starIds"));
            if (list == null) {
                return out;
            }
            for (Store.News n : page(store.newsOf(ids(list)), q.i("pageNo", 1), 10)) {
                out.add(store.newsItem(n));
            }
            return out;
        });
        r.put("giveJourney.php", q -> {
            Store.User u = store.userById(q.s("userId"));
            Store.Star s = store.stars.get(q.s("did"));
            String name = q.s("name");
            String address = q.s("address");
            String content = q.s("content");
            if (u == null) {
                return fail(NO_USER, "请先登录");
            }
            if (s == null) {
                return fail(NOT_FOUND, "球星不存在");
            }
            if (name == null || address == null || content == null || q.s("date") == null) {
                return fail(BAD_INPUT, "请输入必填字段！");
            }
            if (name.length() > 15) {
                return fail(BAD_INPUT, "行程名称不能超过15个字");
            }
            LocalDate date;
            try {
                date = LocalDate.parse(q.s("date"), DAY_LOOSE);
            } catch (DateTimeParseException e) {
                return fail(BAD_INPUT, "日期格式不正确");
            }
            Store.Trip t = new Store.Trip();
            t.name = name;
            t.date = date;
            t.city = "";
            t.address = address;
            t.contact = q.s("contact");
            t.content = content;
            t.userId = u.id;
            s.trips.add(t);
            return ok("message", "贡献成功！");
        });
        r.put("queryStarMatchs.php", q -> {
            Store.Star s = store.stars.get(q.s("starIds"));
            YearMonth month = month(q.s("month"));
            if (s == null) {
                return fail(NOT_FOUND, "球星不存在");
            }
            if (month == null) {
                return fail(BAD_INPUT, "月份格式不正确");
            }
            List<Object> out = new ArrayList<>();
            for (MatchData.Match m : matches.matchesOf(team(s))) {
                if (YearMonth.from(m.kickoff).equals(month)) {
                    out.add(starMatchRow(m, true));
                }
            }
            return ok("month", YearMonth.now().format(MONTH), "matchs", out);
        });
        r.put("queryStarTrips.php", q -> {
            Store.Star s = store.stars.get(q.s("starIds"));
            YearMonth month = month(q.s("month"));
            if (s == null) {
                return fail(NOT_FOUND, "球星不存在");
            }
            if (month == null) {
                return fail(BAD_INPUT, "月份格式不正确");
            }
            List<Object> out = new ArrayList<>();
            for (Store.Trip t : trips(s)) {
                if (YearMonth.from(t.date).equals(month)) {
                    out.add(obj("name", t.name, "date", t.date.format(Store.DAY), "address", t.address, "city", t.city));
                }
            }
            return ok("month", YearMonth.now().format(MONTH), "trips", out);
        });
        r.put("importStarInfo.php", q -> {
            Store.Star s = store.stars.get(q.s("starIds"));
            if (s == null) {
                return fail(NOT_FOUND, "球星不存在");
            }
            List<Object> news = new ArrayList<>();
            for (Store.News n : store.newsOf(Collections.singleton(s.id))) {
                if (news.size() < 5) {
                    news.add(store.newsItem(n));
                }
            }
            Map<String, Object> out = ok("content", s.intro, "news", news);
            // The next match not yet over, else the last one played.
            MatchData.Match latest = null;
            for (MatchData.Match m : matches.matchesOf(team(s))) {
                if (latest == null || matches.state(latest) == 2) {
                    latest = m;
                }
            }
            if (latest != null) {
                out.put("latestMatch", starMatchRow(latest, false));
            }
            Store.Trip trip = null;
            for (Store.Trip t : trips(s)) {
                if (trip == null || trip.date.isBefore(LocalDate.now())) {
                    trip = t;
                }
            }
            if (trip != null) {
                out.put("latestTrip", obj("name", trip.name, "date", trip.date.format(Store.DAY),
                        "city", trip.city, "address", trip.address));
            }
            return out;
        });
    }

    private Map<String, Object> starMatchRow(MatchData.Match m, boolean withResult) {
        MatchData.Venue v = matches.venue(m);
        Map<String, Object> row = obj("name", matches.competition() + matches.title(m),
                "palyers", store.stars.get(m.home).name + "-" + store.stars.get(m.away).name,
                "date", m.kickoff.format(Store.MINUTE), "city", v.city, "address", v.stadium);
        if (withResult) {
            row.put("result", matches.score(m));
            row.put("matchType", "1");
        }
        return row;
    }

    /** The star's trips (seed and contributed) by date. */
    private static List<Store.Trip> trips(Store.Star s) {
        List<Store.Trip> list = new ArrayList<>(s.trips);
        Collections.sort(list, new Comparator<Store.Trip>() {
            @Override
            public int compare(Store.Trip a, Store.Trip b) {
                return a.date.compareTo(b.date);
            }
        });
        return list;
    }

    /** A country plays its own matches; a player those of his country. */
    private static String team(Store.Star s) {
        return s.country ? s.id : s.nation;
    }

    /** "2018-6", "2018-06" or absent (this month); null when malformed. */
    private static YearMonth month(String s) {
        if (s == null) {
            return YearMonth.now();
        }
        try {
            return YearMonth.parse(s, DateTimeFormatter.ofPattern("yyyy-M"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- helpers ----

    private List<Store.Star> countries() {
        List<Store.Star> out = new ArrayList<>();
        for (Store.Star s : store.stars.values()) {
            if (s.country) {
                out.add(s);
            }
        }
        return out;
    }

    /** Players by popularity; with followedFirst, the ones u follows lead. */
    private List<Store.Star> players(final Store.User u, boolean followedFirst) {
        List<Store.Star> out = new ArrayList<>();
        for (Store.Star s : store.stars.values()) {
            if (!s.country) {
                out.add(s);
            }
        }
        Collections.sort(out, byPopular());
        if (followedFirst && u != null) {
            Collections.sort(out, new Comparator<Store.Star>() {
                @Override
                public int compare(Store.Star a, Store.Star b) {
                    return Boolean.compare(u.follows.contains(b.id), u.follows.contains(a.id));
                }
            });
        }
        return out;
    }

    private Comparator<Store.Star> byPopular() {
        return new Comparator<Store.Star>() {
            @Override
            public int compare(Store.Star a, Store.Star b) {
                return store.popular(b) - store.popular(a);
            }
        };
    }

    /** The stars of a comma list, or null when it is empty or names one that does not exist. */
    private List<Store.Star> starList(String ids) {
        if (ids == null) {
            return null;
        }
        List<Store.Star> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Store.Star s = store.stars.get(id.trim());
            if (s == null) {
                return null;
            }
            out.add(s);
        }
        return out.isEmpty() ? null : out;
    }

    private static Set<String> ids(List<Store.Star> stars) {
        Set<String> out = new LinkedHashSet<>();
        for (Store.Star s : stars) {
            out.add(s.id);
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = (Math.max(pageNo, 1) - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** Full image URL: a country's flag or a player's head. */
    private static String starImage(Store.Star s) {
        return s.country ? Store.APP + "flags/" + s.code + ".png" : Store.APP + "star/head/" + s.id + ".jpg";
    }

    private Map<String, Object> countryRow(Store.Star s, Store.User u) {
        return obj("id", s.id, "name", s.name, "image", "/flags/" + s.code + ".png", "desc", s.desc,
                "state", flag(u != null && u.follows.contains(s.id)));
    }

    private Map<String, Object> searchRow(Store.Star s, Store.User u) {
        return obj("id", s.id, "name", s.name, "image", "/flags/" + s.code + ".png", "desc", s.desc,
                "follow", flag(u != null && u.follows.contains(s.id)));
    }

    private Map<String, Object> rankRow(Store.Star s, Store.User u, int rank) {
        return obj("starId", s.id, "starName", s.name, "image", starImage(s), "fans", String.valueOf(store.fans(s)),
                "popular", String.valueOf(store.popular(s)), "rise", String.valueOf(store.rise(s)),
                "rank", String.valueOf(rank), "istate", flag(u != null && u.follows.contains(s.id)));
    }

    private static String continentName(String key) {
        String[] names = {"北美洲", "大洋洲", "非洲", "南美洲", "欧洲", "亚洲"};
        int i = Arrays.asList(CONTINENTS).indexOf(key);
        return i < 0 ? "" : names[i];
    }

    /** Compares dotted versions numerically: 1.0 < 1.0.2 < 1.1.0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Store.num(x[i]) : 0;
            int q = i < y.length ? Store.num(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** The update package served for getNewVersion.php: a zip naming the version, with a fixed payload. */
    private byte[] buildApk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((store.update.version + "\n" + store.update.message + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("payload.bin"));
                byte[] data = new byte[256 * 1024];
                new Random(store.update.version.hashCode()).nextBytes(data);
                zip.write(data);
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
