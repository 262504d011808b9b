package com.star.backend;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.star.backend.BackendServer.fail;
import static com.star.backend.BackendServer.obj;
import static com.star.backend.BackendServer.ok;

/**
 * The match-data host: schedule, live state, standings, scorers, match reports, likes and
 * stream routes. Kick-offs are the seed's day offsets from the server's start day (or minutes
 * from the start itself), and a match's state follows the clock.
 */
final class MatchData {
    private static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("MM-dd HH:mm");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    static final class Match {
        String id, group, home, away, score, time;
        int round, day, venue;
        Integer minutes;
        int[] likes = new int[2];
        transient LocalDateTime kickoff;
        transient Set<String> like1 = new HashSet<>();
        transient Set<String> like2 = new HashSet<>();
    }

    static final class Venue {
        String stadium, city;
    }

    static final class Route {
        String name, url;
    }

    private static final class Seed {
        String competition;
        int duration;
        List<String> rounds = new ArrayList<>();
        List<Venue> venues = new ArrayList<>();
        List<Route> routes = new ArrayList<>();
        Route replay;
        List<Match> matches = new ArrayList<>();
    }

    private static final class Player {
        String id, name, nation;
        int goals, assists;
    }

    private final Store store;
    private final Seed seed;
    /** This server's own address (http://host:port), set once it listens: the streams are served here. */
    String self;
    private final List<Player> players;

    MatchData(Store store) {
        this.store = store;
        seed = store.load("matches", Seed.class);
        players = store.load("players", new TypeToken<List<Player>>() { }.getType());
        for (Match m : seed.matches) {
            if (m.minutes != null) {
                m.kickoff = store.started.plusMinutes(m.minutes);
            } else {
                m.kickoff = LocalDateTime.of(store.startDay.plusDays(m.day), LocalTime.parse(m.time));
            }
        }
        Collections.sort(seed.matches, new Comparator<Match>() {
            @Override
            public int compare(Match a, Match b) {
                int c = a.kickoff.compareTo(b.kickoff);
                return c != 0 ? c : a.id.compareTo(b.id);
            }
        });
    }

    void register(Map<String, BackendServer.Route> routes) {
        routes.put("getMatchArea.php", q -> {
            // data[0] is the default date (today); the strip after it is two weeks of 7 days.
            List<String> dates = new ArrayList<>();
            LocalDate today = LocalDate.now();
            dates.add(today.format(Store.DAY));
            for (int i = -7; i < 7; i++) {
                dates.add(today.plusDays(i).format(Store.DAY));
            }
            return ok("data", dates);
        });
        routes.put("getMatch.php", q -> {
            String date = q.s("date");
            List<Object> out = new ArrayList<>();
            if (date == null) {
                // Recent matches: from two days back to the end of tomorrow.
                LocalDateTime now = LocalDateTime.now();
                for (Match m : seed.matches) {
                    if (m.kickoff.isAfter(now.minusDays(2)) && m.kickoff.toLocalDate().isBefore(now.toLocalDate().plusDays(2))) {
                        out.add(row(m));
                    }
                }
                return ok("data", out);
            }
            LocalDate day;
            try {
                day = LocalDate.parse(date, Store.DAY);
            } catch (DateTimeParseException e) {
                return fail("_1000", "日期格式不正确");
            }
            for (Match m : seed.matches) {
                if (m.kickoff.toLocalDate().equals(day)) {
                    out.add(row(m));
                }
            }
            return ok("data", out);
        });
        routes.put("getMatchDetail.php", q -> {
            Match m = match(q.s("nid"));
            if (m == null) {
                return fail("_1008", "比赛不存在");
            }
            String uid = q.s("uid");
            Store.Star a = store.stars.get(m.home);
            Store.Star b = store.stars.get(m.away);
            Venue v = venue(m);
            String info = title(m) + "，" + a.name + "对阵" + b.name + "，" + m.kickoff.format(Store.MINUTE)
                    + "在" + v.city + "的" + v.stadium + "开球。" + a.name + "：" + a.desc + "；" + b.name + "：" + b.desc + "。";
            return ok("data", obj("state", String.valueOf(state(m)), "result", result(m), "desc", seed.competition + title(m),
                    "time", m.kickoff.format(TIME), "date", m.kickoff.format(Store.DAY),
                    "logo1", logo(a), "logo2", logo(b), "player1", a.name, "player2", b.name, "info", info,
                    "islike1", uid != null && m.like1.contains(uid) ? "1" : "0",
                    "islike2", uid != null && m.like2.contains(uid) ? "1" : "0",
                    "like1", String.valueOf(m.likes[0] + m.like1.size()),
                    "like2", String.valueOf(m.likes[1] + m.like2.size())));
        });
        routes.put("matchLike.php", q -> {
            Match m = match(q.s("nid"));
            if (m == null) {
                return fail("_1008", "比赛不存在");
            }
            Store.User u = store.userById(q.s("uid"));
            if (u == null) {
                return fail("_1004", "请先登录");
            }
            String team = q.s("name");
            Set<String> likes;
            if (store.stars.get(m.home).name.equals(team)) {
                likes = m.like1;
            } else if (store.stars.get(m.away).name.equals(team)) {
                likes = m.like2;
            } else {
                return fail("_1000", "该场比赛没有这支球队");
            }
            if (!likes.add(u.id)) {
                return fail("_1007", "您已经为" + team + "点过赞了");
            }
            return ok("message", "点赞成功");
        });
        routes.put("getMatchChannel.php", q -> {
            Match m = match(q.s("nid"));
            if (m == null) {
                return fail("_1008", "比赛不存在");
            }
            List<Object> out = new ArrayList<>();
            int state = state(m);
            if (state == 0) {
                Map<String, Object> r = ok("data", out);
                r.put("message", "比赛尚未开始，" + m.kickoff.format(SHORT) + "开球");
                return r;
            }
            List<Route> list = state == 1 ? seed.routes : Collections.singletonList(seed.replay);
            for (Route r : list) {
                out.add(obj("name", r.name, "url", r.url.replace("{id}", m.id).replace("{server}", self)));
            }
            return ok("data", out);
        });
        routes.put("live.m3u8", q -> {
            // The stream of a route: a live match's lines, an ended match's replay; else no answer.
            Match m = match(q.s("nid"));
            boolean replay = "replay".equals(q.s("line"));
            if (m == null || state(m) != (replay ? 2 : 1)) {
                return new BackendServer.Raw(null, "text/plain");
            }
            // The playlist has only its header tags and names no media segments, so a player gets
            // a valid playlist but no video; the HLS format it uses lists segment URIs after these
            // tags.
            String playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n" + (replay ? "#EXT-X-ENDLIST\n" : "");
            return new BackendServer.Raw(playlist.getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
        });
        routes.put("getNationMatchList.php", q -> {
            Store.Star team = null;
            for (Store.Star s : store.stars.values()) {
                if (s.country && s.name.equals(q.s("name"))) {
                    team = s;
                }
            }
            if (team == null) {
                return fail("_1008", "球队不存在");
            }
            List<Object> out = new ArrayList<>();
            for (Match m : matchesOf(team.id)) {
                out.add(row(m));
            }
            return ok("data", out);
        });
        routes.put("getScores.php", q -> {
            Map<String, Object> groups = new LinkedHashMap<>();
            for (char g = 'A'; g <= 'H'; g++) {
                groups.put(String.valueOf(g), standings(String.valueOf(g)));
            }
            return ok("data", groups);
        });
        routes.put("getPlayerInfo.php", q -> {
            final boolean goals = q.i("type", 1) == 1;
            List<Player> list = new ArrayList<>();
            for (Player p : players) {
                if ((goals ? p.goals : p.assists) > 0) {
                    list.add(p);
                }
            }
            Collections.sort(list, new Comparator<Player>() {
                @Override
                public int compare(Player a, Player b) {
                    int c = goals ? b.goals - a.goals : b.assists - a.assists;
                    return c != 0 ? c : a.id.compareTo(b.id);
                }
            });
            List<Object> out = new ArrayList<>();
            for (Player p : list) {
                out.add(obj("num", String.valueOf(goals ? p.goals : p.assists), "playerName", p.name,
                        "nationName", store.stars.get(p.nation).name, "id", p.id));
            }
            return ok("data", out);
        });
        routes.put("getMatchRoundList.php", q -> {
            int round;
            if (q.s("round") == null) {
                round = currentRound();
            } else {
                round = q.i("round", -1);
                if (round < 0 || round >= seed.rounds.size()) {
                    return fail("_1000", "没有这一轮比赛");
                }
            }
            List<Object> list = new ArrayList<>();
            for (Match m : seed.matches) {
                if (m.round == round) {
                    list.add(row(m));
                }
            }
            return ok("data", obj("round", String.valueOf(round), "list", list));
        });
    }

    Match match(String id) {
        for (Match m : seed.matches) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The team's matches (a player's: his country's), by kick-off. */
    List<Match> matchesOf(String teamId) {
        List<Match> out = new ArrayList<>();
        for (Match m : seed.matches) {
            if (m.home.equals(teamId) || m.away.equals(teamId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** 0 not started, 1 live, 2 over. */
    int state(Match m) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(m.kickoff)) {
            return 0;
        }
        return now.isBefore(m.kickoff.plusMinutes(seed.duration)) ? 1 : 2;
    }

    /** The score so far; "" before kick-off. */
    String score(Match m) {
        if (state(m) == 0) {
            return "";
        }
        return m.score == null ? "0:0" : m.score;
    }

    private String result(Match m) {
        String s = score(m);
        return s.isEmpty() ? "-:-" : s;
    }

    Venue venue(Match m) {
        return seed.venues.get(m.venue % seed.venues.size());
    }

    String title(Match m) {
        return m.round < 3 ? "小组赛" + m.group + "组第" + (m.round + 1) + "轮" : seed.rounds.get(m.round);
    }

    String competition() {
        return seed.competition;
    }

    private static String logo(Store.Star team) {
        return "/logo/" + team.code + ".png";
    }

    /** LiveMatchInfo / MatchReportInfo row. */
    private Map<String, Object> row(Match m) {
        Store.Star a = store.stars.get(m.home);
        Store.Star b = store.stars.get(m.away);
        return obj("id", m.id, "name", title(m), "matchDate", m.kickoff.format(SHORT), "player1", a.name,
                "player2", b.name, "logo1", logo(a), "logo2", logo(b), "result", result(m),
                "state", String.valueOf(state(m)));
    }

    /** The round of the latest match that has kicked off (the first round before any). */
    private int currentRound() {
        int round = 0;
        LocalDateTime now = LocalDateTime.now();
        for (Match m : seed.matches) {
            if (!m.kickoff.isAfter(now)) {
                round = Math.max(round, m.round);
            }
        }
        return round;
    }

    /** The group's table from its finished matches, best first. */
    private List<Object> standings(String group) {
        final Map<String, int[]> table = new LinkedHashMap<>();   // played, won, drawn, lost, for, against
        for (Store.Star s : store.stars.values()) {
            if (s.country && group.equals(s.group)) {
                table.put(s.id, new int[6]);
            }
        }
        for (Match m : seed.matches) {
            if (!group.equals(m.group) || state(m) != 2) {
                continue;
            }
            String[] goals = score(m).split(":");
            int ga = Integer.parseInt(goals[0].trim());
            int gb = Integer.parseInt(goals[1].trim());
            tally(table.get(m.home), ga, gb);
            tally(table.get(m.away), gb, ga);
        }
        List<String> ids = new ArrayList<>(table.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String x, String y) {
                int[] a = table.get(x);
                int[] b = table.get(y);
                int c = points(b) - points(a);
                if (c == 0) {
                    c = (b[4] - b[5]) - (a[4] - a[5]);
                }
                if (c == 0) {
                    c = b[4] - a[4];
                }
                return c;
            }
        });
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            int[] t = table.get(id);
            Store.Star s = store.stars.get(id);
            out.add(obj("name", s.name, "image", logo(s), "matchSum", String.valueOf(t[0]),
                    "winNum", String.valueOf(t[1]), "drawNum", String.valueOf(t[2]), "loseNum", String.valueOf(t[3]),
                    "point", String.valueOf(points(t)), "goal", String.valueOf(t[4]), "loseGoal", String.valueOf(t[5])));
        }
        return out;
    }

    private static void tally(int[] t, int scored, int conceded) {
        t[0]++;
        t[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        t[4] += scored;
        t[5] += conceded;
    }

    private static int points(int[] t) {
        return t[1] * 3 + t[2];
    }
}
