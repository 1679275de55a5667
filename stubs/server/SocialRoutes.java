// Part of the stand-in for the app's backend (see GartalorServer): follows, fans, notifications,
// red points, badges, avatar frames, daily quotes, chat sessions, reports and short links.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Store.mapOf;

final class SocialRoutes {
    private SocialRoutes() {
    }

    static void register(GartalorServer s) {
        Store st = s.data();

        s.route("gartalor/relation/follow", r -> followResult(st, r, true));
        s.route("gartalor/relation/unfollow", r -> followResult(st, r, false));
        s.route("gartalor/relation/followingList", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            return st.page(new ArrayList<>(u.following), r, id -> followItem(st, me, id));
        });
        s.route("gartalor/relation/fansList", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            return st.page(new ArrayList<>(u.fans), r, id -> followItem(st, me, id));
        });
        s.route("gartalor/relation/batchFollow", r -> {
            Store.User me = r.user();
            List<String> ids = r.list("remoteIds", "userIds", "ids");
            if (ids.isEmpty()) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "缺少参数 remoteIds");
            }
            for (String id : ids) {
                Store.User u = st.users.get(id);
                if (u != null) {
                    follow(st, me, u, true);
                }
            }
            return recommend(st, me, r);
        });
        s.route("gartalor/user/recommend/follow", r -> recommend(st, r.user(), r));
        s.route("gartalor/feed/followTip", r -> {
            Store.User me = r.user();
            List<Object> fans = new ArrayList<>();
            List<String> ids = new ArrayList<>(me.fans);
            for (int i = ids.size() - 1; i >= 0 && fans.size() < 3; i--) {
                Store.User u = st.users.get(ids.get(i));
                if (u != null) {
                    fans.add(mapOf("userId", u.userId, "avatar", st.fileUrl(u.avatar)));
                }
            }
            return mapOf("newNum", me.fans.size(), "lists", fans);
        });

        GartalorServer.Route notices = r -> {
            Store.User me = r.user();
            String theme = r.str("theme");
            List<Store.Notice> mine = new ArrayList<>();
            for (Store.Notice n : st.notices) {
                if (n.toUserId.equals(me.userId) && (theme == null || theme.equals(theme(n.action)))) {
                    mine.add(0, n);
                }
            }
            me.redPoints.put("notify", false);
            return st.page(mine, r, n -> {
                Store.User from = st.users.get(n.fromUserId);
                return mapOf("theme", theme(n.action), "action", n.action, "text", n.text, "postId", n.postId,
                        "commentId", n.commentId, "createTime", n.createTime, "tags", List.of(mapOf("text", actionWord(n.action))),
                        "userInfo", from == null ? null : mapOf("userId", from.userId, "name", from.nick,
                                "avatarUrl", st.fileUrl(from.avatar), "relation", st.relation(me, from)),
                        "reference", reference(st, st.feeds.get(n.postId == null ? "" : n.postId)));
            });
        };
        s.route("gartalor/notify/lists", notices);

        s.route("gartalor/redpoint/batch", r -> {
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (String id : r.list("ids", "types", "keys")) {
                out.add(mapOf("id", id, "exist", Boolean.TRUE.equals(me.redPoints.get(id))));
            }
            return mapOf("lists", out);
        });
        s.route("gartalor/redpoint/clear", r -> {
            Store.User me = r.user();
            for (String id : r.list("ids", "types", "keys")) {
                me.redPoints.put(id, false);
            }
            return null;
        });
        s.route("gartalor/redpoint/report", r -> {
            Store.User me = r.user();
            me.redPoints.put(r.need("id", "type", "key"), true);
            return null;
        });

        s.route("gartalor/badge/lists", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            List<Object> list = new ArrayList<>();
            for (Store.Badge b : st.badges.values()) {
                list.add(medal(st, b, u));
            }
            Store.Badge worn = u.badgeWorn == null ? null : st.badges.get(u.badgeWorn);
            return mapOf("curBadge", worn == null ? null : medal(st, worn, u), "list", list, "nick", u.nick,
                    "days", String.valueOf((System.currentTimeMillis() - u.createTime) / 86_400_000L + 1),
                    "achieveCount", String.valueOf(u.badges.size()));
        });
        s.route("gartalor/badge/detail", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            return mapOf("badgeInfo", medal(st, badge(st, r), u), "user", st.simpleProfile(u));
        });
        s.route("gartalor/badge/achieve", r -> {
            Store.User me = r.user();
            Store.Badge b = badge(st, r);
            me.badges.add(b.id);
            return mapOf("badgeInfo", medal(st, b, me), "user", st.simpleProfile(me));
        });
        s.route("gartalor/badge/wear", r -> {
            Store.User me = r.user();
            String id = r.str("badgeId", "id");
            if (id == null || id.equals("0")) {
                me.badgeWorn = null;
                return null;
            }
            if (!me.badges.contains(id)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "尚未获得该勋章");
            }
            me.badgeWorn = id;
            return null;
        });
        s.route("gartalor/badge/firstCommentPop", r -> {
            Store.User me = r.user();
            Store.Comment first = null;
            int count = 0;
            for (Store.Comment c : st.comments.values()) {
                if (c.userId.equals(me.userId)) {
                    count++;
                    first = first == null ? c : first;
                }
            }
            if (count != 1 || Boolean.TRUE.equals(me.redPoints.get("firstCommentPop"))) {
                return GartalorServer.NO_DATA;
            }
            me.redPoints.put("firstCommentPop", true);
            return mapOf("cover", st.fileUrl(me.avatar), "firstTitle", me.nick, "secondTitle", first.content);
        });

        s.route("gartalor/decorator/list", r -> {
            Store.User me = r.user();
            return st.page(new ArrayList<>(st.frames.keySet()), r, id -> frame(st, me, id));
        });
        s.route("gartalor/decorator/select", r -> {
            Store.User me = r.user();
            int id = r.num("id", r.num("decoratorId", -1));
            if (id <= 0) {
                me.frameId = null;
                return mapOf();
            }
            if (!me.frames.contains(id)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "尚未领取该头像框");
            }
            me.frameId = id;
            return frame(st, me, id);
        });
        s.route("gartalor/decorator/claim", r -> {
            Store.User me = r.user();
            int id = r.num("id", r.num("decoratorId", -1));
            if (!st.frames.containsKey(id)) {
                throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "头像框不存在");
            }
            me.frames.add(id);
            return null;
        });
        s.route("gartalor/decorator/taskProgress", r -> {
            Store.User me = r.user();
            List<Object> items = new ArrayList<>();
            List<Object> tasks = new ArrayList<>();
            Store.Topic topic = st.topics.get(r.str("topicId"));
            if (topic != null && topic.frameId != null && topic.frameId == r.num("id", -1)) {
                // A topic's frame is claimed on following the topic (the app's follow posts the task's change).
                boolean done = topic.followers.contains(me.userId);
                items.add(frame(st, me, topic.frameId));
                tasks.add(mapOf("id", 1, "text", "关注话题「" + topic.name + "」", "actionDesc", "去关注", "currentNum", done ? 1 : 0,
                        "targetNum", 1, "taskDone", done, "taskShowNum", true));
            } else {
                for (Integer id : st.frames.keySet()) {
                    items.add(frame(st, me, id));
                }
            }
            return mapOf("avatarFrameItem", me.frameId == null ? null : frame(st, me, me.frameId), "avatarFrameItems", items,
                    "taskItemList", tasks);
        });
        s.route("gartalor/activity/task", r -> {
            Store.User me = r.user();
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("kind", "activityTask");
            task.put("userId", me.userId);
            for (String key : r.params.keySet()) {
                task.put(key, r.str(key));
            }
            st.logs.add(task);
            return null;
        });

        s.route("gartalor/quote/index", r -> {
            Store.User me = r.user();
            Store.Quote latest = null;
            for (Store.Quote q : st.quotes.values()) {
                latest = q;
            }
            return mapOf("dailyQuote", latest == null ? null : quote(latest), "collected", latest != null && me.collectedQuotes.contains(latest.id),
                    "subscribed", me.quoteSubscribed);
        });
        s.route("gartalor/quote/contribute", r -> {
            Store.User me = r.user();
            Store.Quote q = new Store.Quote();
            q.id = st.nextId("q");
            q.userId = me.userId;
            q.text = r.need("content", "text");
            q.refPostId = r.str("postId", "refPostId");
            st.quotes.put(q.id, q);
            return null;
        });
        s.route("gartalor/quote/subscribe", r -> {
            r.user().quoteSubscribed = r.flag("subscribe", true);
            return null;
        });
        s.route("gartalor/quote/collect", r -> {
            Store.User me = r.user();
            String id = r.need("dailyQuoteId", "id", "quoteId");
            if (!st.quotes.containsKey(id)) {
                throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "内容不存在");
            }
            String action = r.str("action", "collect");
            if (action == null ? me.collectedQuotes.contains(id) : action.equals("0") || action.equals("false") || action.contains("CANCEL")) {
                me.collectedQuotes.remove(id);
            } else {
                me.collectedQuotes.add(id);
            }
            return null;
        });
        s.route("gartalor/quote/collectList", r -> {
            Store.User me = r.user();
            List<String> ids = new ArrayList<>(me.collectedQuotes);
            return st.page(ids, r, id -> mapOf("dailyQuote", quote(st.quotes.get(id)), "collected", true, "subscribed", me.quoteSubscribed));
        });

        s.route("gartalor/chat/user/check", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            if (u.blacklist.containsKey(me.userId) || me.blacklist.containsKey(u.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "对方暂时无法接收你的消息");
            }
            if (!st.chats.getOrDefault(u.userId, new LinkedHashMap<>()).containsKey(me.userId)) {
                u.sayHiFrom.add(me.userId);
            }
            st.chats.computeIfAbsent(me.userId, k -> new LinkedHashMap<>()).put(u.userId, System.currentTimeMillis());
            st.chats.computeIfAbsent(u.userId, k -> new LinkedHashMap<>()).put(me.userId, System.currentTimeMillis());
            me.deletedSessions.remove(u.userId);
            return mapOf("accostStatus", st.relation(me, u));
        });
        s.route("gartalor/chat/sessions", r -> {
            Store.User me = r.user();
            List<Map.Entry<String, Long>> list = new ArrayList<>(st.chats.getOrDefault(me.userId, new LinkedHashMap<>()).entrySet());
            list.removeIf(e -> me.deletedSessions.contains(e.getKey()) || !st.users.containsKey(e.getKey()));
            list.sort(Comparator.comparing(e -> -e.getValue()));
            int page = Math.max(1, r.num("pageNum", 1));
            int size = 20;
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < list.size() && out.size() < size; i++) {
                Store.User u = st.users.get(list.get(i).getKey());
                out.add(mapOf("group", false, "lastChatTimeStamp", list.get(i).getValue(), "id", u.userId,
                        "sayHi", me.sayHiFrom.contains(u.userId), "userInfo", mapOf("userId", u.userId, "nick", u.nick, "avatar", st.fileUrl(u.avatar))));
            }
            return mapOf("remain", Math.max(0, list.size() - page * size), "userSessions", out);
        });
        s.route("gartalor/chat/session/delete", r -> {
            Store.User me = r.user();
            me.deletedSessions.add(r.need("remoteId", "id", "sessionId", "chatWith", "to"));
            return null;
        });
        s.route("gartalor/chat/session/msg/delete", r -> {
            Store.User me = r.user();
            st.logs.add(mapOf("kind", "msgDelete", "userId", me.userId, "chatWith", r.str("remoteId", "chatWith", "to"),
                    "msgIds", r.list("msgIds", "msgId")));
            return null;
        });
        s.route("gartalor/shell/create", r -> {
            Store.User me = r.user();
            String guid = r.need("guid", "url", "image");
            String id = st.nextId("shell");
            st.imageShells.put(id, guid);
            st.logs.add(mapOf("kind", "imageShell", "userId", me.userId, "orgGuid", guid));
            return mapOf("orgGuid", guid);
        });

        s.route("gartalor/report/page", r -> {
            r.user();
            return mapOf("title", "举报", "text", r.or("type", ""), "options", st.reportReasons);
        });
        s.route("gartalor/report/submit", r -> {
            Store.User me = r.user();
            String reasonId = r.need("reasonId");
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("kind", "report");
            report.put("reporter", me.userId);
            for (String key : r.params.keySet()) {
                report.put(key, r.str(key));
            }
            report.put("reasonId", reasonId);
            st.reports.add(report);
            st.logs.add(report);
            return null;
        });
        s.route("gartalor/url/shorten", r -> {
            String url = r.need("url", "postId");
            String code = Integer.toString(st.shortUrls.size() + 1, 36);
            st.shortUrls.put(code, url);
            return mapOf("url", st.baseUrl + "/gartalor/url/shorten?s=" + code);
        });
    }

    /** The post a notice refers to, as its row quotes it: its title, an answer's question, else its text. */
    static String reference(Store st, Store.Feed f) {
        if (f == null) {
            return null;
        }
        Store.Feed question = f.refPostId == null ? null : st.feeds.get(f.refPostId);
        return !f.title.isEmpty() ? f.title : question != null ? question.title : f.text;
    }

    static String theme(String action) {
        switch (action) {
            case "FOLLOW":
                return "FOLLOW";
            case "COMMENT":
            case "AT_POST":
            case "ANSWER":
                return "REPLY";
            case "HUG_POST":
                return "HUG";
            default:
                return "AGREE";
        }
    }

    /** What the sender of a notice did, in the words its row shows (the notice's tag). */
    static String actionWord(String action) {
        switch (action) {
            case "LIKE_POST":
                return "赞了你的帖子";
            case "COLLECT_POST":
                return "收藏了你的帖子";
            case "HUG_POST":
                return "抱了抱你";
            case "COMMENT":
                return "评论了你";
            case "ANSWER":
                return "回答了你的问题";
            case "AT_POST":
                return "提到了你";
            default:
                return "关注了你";
        }
    }

    static void follow(Store st, Store.User me, Store.User u, boolean on) {
        if (me == u) {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "不能关注自己");
        }
        if (on) {
            if (u.blacklist.containsKey(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "对方已将你拉黑");
            }
            if (me.following.add(u.userId)) {
                u.fans.add(me.userId);
                st.notify(u.userId, me, "FOLLOW", "关注了你", null, null);
            }
        } else {
            me.following.remove(u.userId);
            u.fans.remove(me.userId);
        }
    }

    static Object followResult(Store st, Req r, boolean on) {
        Store.User me = r.user();
        Store.User u = r.target(me);
        follow(st, me, u, on);
        return mapOf("newRelation", st.relation(me, u), "userId", u.userId, "followStatus", on);
    }

    static Map<String, Object> followItem(Store st, Store.User me, String id) {
        Store.User u = st.users.get(id);
        if (u == null) {
            return mapOf("userId", id);
        }
        Map<String, Object> profile = st.basic(u);
        profile.remove("intro");
        profile.put("userType", 0);
        return mapOf("userId", id, "profile", profile, "relation", st.relation(me, u),
                "isFollowUser", me.following.contains(id));
    }

    /** Users the caller does not follow yet, most followed first. */
    static Object recommend(Store st, Store.User me, Req r) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (u != me && !u.logout && !me.following.contains(u.userId) && !me.blacklist.containsKey(u.userId) && u.registerStatus == 4) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparing(u -> -u.fans.size()));
        return st.page(list, r, u -> {
            Map<String, Object> m = st.basic(u);
            m.put("logout", u.logout);
            m.put("isChecked", true);
            return m;
        });
    }

    static Store.Badge badge(Store st, Req r) {
        Store.Badge b = st.badges.get(r.need("badgeId", "id"));
        if (b == null) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "勋章不存在");
        }
        return b;
    }

    static Map<String, Object> medal(Store st, Store.Badge b, Store.User u) {
        int holders = 0;
        for (Store.User each : st.users.values()) {
            holders += each.badges.contains(b.id) ? 1 : 0;
        }
        return mapOf("id", b.id, "name", b.name, "cover", b.cover, "smallCover", b.smallCover, "desc", b.desc,
                "status", !u.badges.contains(b.id) ? 0 : b.id.equals(u.badgeWorn) ? 2 : 1, "achieveCount", String.valueOf(holders),
                "achieveDesc", holders + "人已获得", "label", b.label, "model3D", b.model3D);
    }

    static Map<String, Object> frame(Store st, Store.User me, int id) {
        Map<String, Object> m = new LinkedHashMap<>(st.frames.get(id));
        m.put("selected", Integer.valueOf(id).equals(me.frameId));
        return m;
    }

    static Map<String, Object> quote(Store.Quote q) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(q.createTime);
        String[] days = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return mapOf("id", q.id, "time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()),
                "dayOfWeekDesc", days[c.get(java.util.Calendar.DAY_OF_WEEK) - 1], "refPostId", q.refPostId,
                "refUserId", q.userId, "action", "", "text", q.text);
    }
}
