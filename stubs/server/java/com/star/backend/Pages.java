package com.star.backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The web pages the app opens in its WebView, built from the store for the id in the query: the
 * news portal's pages (app/, activity/, ad/), a star's info page, the user agreement and the rank
 * guide. Their hosts differ but their paths do not, so they share the HTTP port with the API.
 */
final class Pages {
    private static final String HTML = "text/html; charset=utf-8";
    /** An id the store does not hold: no such page (404). */
    private static final BackendServer.Raw MISSING = new BackendServer.Raw(null, HTML);

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("app/index.html", q -> itemPage(q, true));
        r.put("app/moreCommit.html", q -> itemPage(q, false));
        r.put("app/imgNew.html", q -> {
            Map<String, Object> item = store.item(q.s("did"), q.s("commentType"));
            if (item == null) {
                return MISSING;
            }
            StringBuilder b = new StringBuilder("<h1>").append(esc(item.get("title"))).append("</h1>");
            for (String image : String.valueOf(item.get("image")).split(",")) {
                b.append("<p><img src=\"").append(esc(image)).append("\"></p>");
            }
            return page(item.get("title"), b);
        });
        r.put("app/topic.html", q -> {
            Store.Topic t = store.topic(q.s("did"));
            return t == null ? MISSING : titled(t.title);
        });
        for (Store.Act a : store.acts) {
            r.put("activity/" + a.path + ".html", q -> titled(a.title));
        }
        for (Store.Ad a : store.home.ads.values()) {
            r.put("ad/" + a.id + ".html", q -> titled(a.title));
        }
        r.put("ad/start.html", q -> adPage(q.s("did")));
        r.put("sports/info.html", q -> {
            Store.Star s = store.stars.get(q.s("starIds"));
            return s == null ? MISSING
                    : page(s.name, "<h1>" + esc(s.name) + "</h1><p>" + esc(s.intro) + "</p>");
        });
        r.put("agreement.html", q -> {
            StringBuilder b = new StringBuilder("<h1>用户协议</h1>");
            for (String p : store.home.agreement) {
                b.append("<p>").append(esc(p)).append("</p>");
            }
            return page("用户协议", b);
        });
        r.put("xqhmtiyu/guide.html", q -> page("打榜指南", "<h1>打榜指南</h1><p>关注球队或球星后每天可为它签到一次，"
                + "所得贡献值计入它的人气；累计贡献值越高，等级越高，签到所得越多。</p>"));
    }

    /**
     * The page of an item that can be commented (news, topic, activity): with head, its title,
     * source, time and labels, then its comments; without, its title and comments only. The app
     * also opens the start page's ad here, by its id.
     */
    private Object itemPage(BackendServer.Req q, boolean head) {
        String did = q.s("did");
        String type = q.s("commentType") == null ? "1" : q.s("commentType");
        Map<String, Object> item = store.item(did, type);
        if (item == null) {
            return adPage(did);
        }
        StringBuilder b = new StringBuilder("<h1>").append(esc(item.get("title"))).append("</h1>");
        if (head) {
            b.append("<p>").append(esc(item.get("name"))).append(" ").append(esc(item.get("publishDate")))
                    .append(" ").append(esc(item.get("label"))).append("</p>");
        }
        b.append("<h2>评论（").append(store.commentNum(did, type)).append("）</h2><ul>");
        for (Store.Comment c : store.comments.values()) {
            if (c.top == null && c.did.equals(did) && c.commentType.equals(type)) {
                b.append("<li>").append(comment(c)).append("<ul>");
                for (Store.Comment reply : c.replies) {
                    b.append("<li>").append(comment(reply)).append("</li>");
                }
                b.append("</ul></li>");
            }
        }
        return page(item.get("title"), b.append("</ul>"));
    }

    private String comment(Store.Comment c) {
        return esc(store.users.get(c.userId).name) + (c.replyName == null ? "" : " 回复 " + esc(c.replyName))
                + "（" + c.time.format(Store.MINUTE) + "）：" + esc(c.content);
    }

    /** The start page's ad or one of the ads, by id. */
    private Object adPage(String id) {
        Store.Start start = store.home.startPage;
        if (start != null && start.id.equals(id)) {
            return titled(start.title);
        }
        for (Store.Ad a : store.home.ads.values()) {
            if (a.id.equals(id)) {
                return titled(a.title);
            }
        }
        return MISSING;
    }

    private static BackendServer.Raw titled(String title) {
        return page(title, "<h1>" + esc(title) + "</h1>");
    }

    private static BackendServer.Raw page(Object title, CharSequence body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
        return new BackendServer.Raw(html.getBytes(StandardCharsets.UTF_8), HTML);
    }

    /** The text with the characters that mean something in HTML written as entities. */
    private static String esc(Object text) {
        return text == null ? "" : String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
