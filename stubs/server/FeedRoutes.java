// Part of the stand-in for the app's backend (see GartalorServer): feeds (publish, edit, delete,
// lists, detail, likes, hugs, collects), comments, topics and search.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static server.Store.mapOf;

final class FeedRoutes {
    private FeedRoutes() {
    }

    static void register(GartalorServer s) {
        Store st = s.data();

        s.route("herland/feed/publishV2", r -> {
            Store.User me = r.user();
            Store.Feed f = new Store.Feed();
            f.postId = st.nextId("p");
            f.userId = me.userId;
            fill(st, f, r);
            f.options.addAll(r.list("options"));
            st.feeds.put(f.postId, f);
            if (f.refPostId != null) {
                st.notify(st.feed(f.refPostId).userId, me, "ANSWER", f.text, f.postId, null);
            }
            for (Map<String, Object> at : f.ats) {
                st.notify(String.valueOf(at.get("userId")), me, "AT_POST", f.title, f.postId, null);
            }
            return mapOf("successToast", "发布成功", "data", publishResult(f));
        });
        s.route("gartalor/feed/edit", r -> {
            Store.User me = r.user();
            Store.Feed f = own(st, me, r.need("postId"));
            f.media.clear();
            f.topicIds.clear();
            f.ats.clear();
            fill(st, f, r);
            Map<String, Object> out = publishResult(f);
            out.put("successToast", "修改成功");
            return out;
        });
        s.route("gartalor/feed/delete", r -> {
            Store.User me = r.user();
            Store.Feed f = own(st, me, r.need("postId", "contentId"));
            st.feeds.remove(f.postId);
            st.comments.values().removeIf(c -> c.postId.equals(f.postId));
            for (Store.User u : st.users.values()) {
                u.recentViews.remove(f.postId);
            }
            return true;
        });
        s.route("gartalor/feed/detail", r -> {
            Store.User me = r.user();
            Store.Feed f = st.feed(r.need("postId", "feedId", "contentId"));
            if (!st.visible(f, me)) {
                throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "内容不存在或已删除");
            }
            me.recentViews.remove(f.postId);
            me.recentViews.addFirst(f.postId);
            return st.feedDetail(f, me);
        });
        s.route("gartalor/feed/updateVisibility", r -> {
            Store.Feed f = own(st, r.user(), r.need("postId"));
            f.status = r.num("status", f.status);
            f.shareMode = r.flag("shareMode", f.shareMode);
            return null;
        });
        s.route("gartalor/feed/top", r -> {
            Store.User me = r.user();
            Store.Feed f = own(st, me, r.need("postId"));
            String action = r.str("action", "top");
            boolean top = action == null ? f.topTime == 0 : action.equals("1") || action.equals("true") || action.equals("TOP");
            if (top) {
                for (Store.Feed other : st.feeds.values()) {
                    if (other.userId.equals(me.userId)) {
                        other.topTime = 0;
                    }
                }
            }
            f.topTime = top ? System.currentTimeMillis() : 0;
            return null;
        });

        s.route("gartalor/feed/recommend", r -> {
            Store.User me = r.user();
            String author = r.str("remoteId", "userId");
            boolean follow = "follow".equals(r.str("scene"));
            List<Store.Feed> list = feeds(st, me, f -> listed(f) && (author == null || f.userId.equals(author))
                    && (!follow || me.following.contains(f.userId)));
            String topId = r.str("topFeedId");
            if (topId != null) {
                list.sort(Comparator.comparing(f -> !f.postId.equals(topId)));
            }
            return feedList(st, list, r, me);
        });
        s.route("gartalor/feed/follow", r -> {
            Store.User me = r.user();
            return feedList(st, feeds(st, me, f -> listed(f) && me.following.contains(f.userId)), r, me);
        });
        s.route("gartalor/feed/myLists", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            Integer status = r.str("status") == null ? null : r.num("status", 0);
            List<Store.Feed> list = feeds(st, me, f -> f.userId.equals(u.userId) && (status == null || f.status == status));
            list.sort(Comparator.comparing(f -> -f.topTime));
            return feedList(st, list, r, me);
        });
        s.route("gartalor/feed/likeList", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            return feedList(st, feeds(st, me, f -> f.likes.contains(u.userId)), r, me);
        });
        s.route("gartalor/feed/collectList", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            return feedList(st, feeds(st, me, f -> f.collects.contains(u.userId)), r, me);
        });
        s.route("gartalor/feed/answers", r -> {
            Store.User me = r.user();
            String postId = r.str("postId", "feedId");
            String author = r.str("remoteId", "userId");
            return feedList(st, feeds(st, me, f -> f.refPostId != null && (postId == null || f.refPostId.equals(postId))
                    && (author == null || f.userId.equals(author))), r, me);
        });
        s.route("gartalor/feed/vote/feedLists", r -> {
            // the polls, led by the one the list is opened from (topFeedId)
            Store.User me = r.user();
            List<Store.Feed> list = feeds(st, me, f -> !f.options.isEmpty());
            String topId = r.str("topFeedId");
            list.sort(Comparator.comparing(f -> !f.postId.equals(topId)));
            return feedList(st, list, r, me);
        });
        s.route("gartalor/feed/hotDiscussion/feedLists", r -> {
            // the hot discussions: questions (publish type 2, theme 2), the most answered first, each with its answer count
            Store.User me = r.user();
            List<Store.Feed> list = feeds(st, me, f -> f.type == 2 && f.refPostId == null && f.options.isEmpty());
            Map<String, Integer> answers = new LinkedHashMap<>();
            for (Store.Feed q : list) {
                answers.put(q.postId, feeds(st, me, f -> q.postId.equals(f.refPostId)).size());
            }
            list.sort(Comparator.comparing(f -> -answers.get(f.postId)));
            return st.page(list, r, f -> mapOf("quesAnsInfo", st.feedDetail(f, me), "discussCount", answers.get(f.postId)));
        });
        // the hot-topic categories: the back office's tabs (Store.addFeedTab), in their order
        s.route("gartalor/feed/hotTopic/categoryList", r -> mapOf("lists", new ArrayList<>(st.feedTabs)));
        s.route("gartalor/feed/vote", r -> {
            Store.User me = r.user();
            Store.Feed f = st.feed(r.need("postId", "feedId"));
            int index = r.num("index", -1);
            if (!st.visible(f, me) || index < 0 || index >= f.options.size()) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "投票选项不存在");
            }
            if (f.votes.containsKey(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "你已经投过票了");
            }
            f.votes.put(me.userId, index);
            return st.feedDetail(f, me);
        });
        s.route("herland/feed/topic2/feedLists", r -> {
            Store.User me = r.user();
            Store.Topic t = st.topic(r.need("topicId"));
            t.lookCount++;
            List<Store.Feed> list = feeds(st, me, f -> listed(f) && f.topicIds.contains(t.topicId));
            if (r.num("tabId", 0) == 1) {
                list.sort(Comparator.comparing(f -> -(f.likes.size() + f.commentIds.size())));
            }
            Map<String, Object> out = feedList(st, list, r, me);
            out.put("topicInfo", st.topicInfo(t, me));
            out.put("topicFollow", t.followers.contains(me.userId));
            return out;
        });
        s.route("gartalor/home/recentView", r -> {
            Store.User me = r.user();
            List<Store.Feed> list = new ArrayList<>();
            for (String id : me.recentViews) {
                Store.Feed f = st.feeds.get(id);
                if (f != null && st.visible(f, me)) {
                    list.add(f);
                }
            }
            return feedList(st, list, r, me);
        });

        s.route("gartalor/feed/like", r -> react(st, r, "LIKE_POST", f -> f.likes, "赞了你的帖子"));
        s.route("gartalor/feed/hug", r -> react(st, r, "HUG_POST", f -> f.hugs, "抱了抱你"));
        s.route("gartalor/feed/collect", r -> react(st, r, "COLLECT_POST", f -> f.collects, "收藏了你的帖子"));
        s.route("gartalor/feed/dislike", r -> {
            Store.User me = r.user();
            me.dislikedPosts.add(st.feed(r.need("contentId", "postId")).postId);
            return null;
        });
        // The list's read report: the caller has read these feeds (and seen these topics).
        s.route("gartalor/feed/attention", r -> {
            Store.User me = r.user();
            for (String id : r.list("feedIds")) {
                Store.Feed f = st.feeds.get(id.trim());
                if (f != null) {
                    f.readers.add(me.userId);
                }
            }
            for (String id : r.list("topicIds")) {
                Store.Topic t = st.topics.get(id.trim());
                if (t != null) {
                    t.lookCount++;
                }
            }
            return null;
        });
        s.route("gartalor/feed/expose", r -> {
            r.user();
            for (String id : r.list("postIds", "feedIds", "postId", "contentId")) {
                Store.Feed f = st.feeds.get(id.trim());
                if (f != null) {
                    f.exposeCount++;
                }
            }
            return null;
        });
        s.route("gartalor/feed/shareReport", r -> {
            r.user();
            st.feed(r.need("postId", "contentId")).shareCount++;
            return null;
        });

        s.route("herland/feed/comment/publishV2", r -> {
            Store.User me = r.user();
            Store.Comment c = new Store.Comment();
            c.commentId = st.nextId("c");
            c.userId = me.userId;
            c.content = r.need("content");
            String replyTo = r.str("replyCommentId", "commentId");
            Store.Feed f;
            if (replyTo != null) {
                Store.Comment parent = st.comment(replyTo);
                f = st.feed(parent.postId);
                c.replyCommentId = parent.commentId;
                c.parentCommentId = parent.parentCommentId.isEmpty() ? parent.commentId : parent.parentCommentId;
                c.toUserId = parent.userId;
            } else {
                f = st.feed(r.need("postId"));
            }
            if (!st.visible(f, me)) {
                throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "内容不存在或已删除");
            }
            c.postId = f.postId;
            c.ats.addAll(ats(r));
            st.comments.put(c.commentId, c);
            f.commentIds.add(c.commentId);
            String repliedTo = c.toUserId.isEmpty() ? f.userId : c.toUserId;
            st.notify(repliedTo, me, "COMMENT", c.content, f.postId, c.commentId);
            Set<String> told = new java.util.HashSet<>(Set.of(repliedTo));
            // Each user @-ed in the comment finds it under 回答/评论/@, as a post's @ is: once, so not the one replied to.
            for (Map<String, Object> at : c.ats) {
                if (told.add(String.valueOf(at.get("userId")))) {
                    st.notify(String.valueOf(at.get("userId")), me, "AT_POST", c.content, f.postId, c.commentId);
                }
            }
            return mapOf("successToast", "评论成功", "data", st.commentDetail(c, me));
        });
        s.route("gartalor/feed/comment/list", r -> {
            Store.User me = r.user();
            Store.Feed f = st.feed(r.need("postId"));
            List<Store.Comment> top = new ArrayList<>();
            for (String id : f.commentIds) {
                Store.Comment c = st.comments.get(id);
                if (c != null && c.parentCommentId.isEmpty()) {
                    top.add(c);
                }
            }
            top.sort(Comparator.comparing(c -> !c.top));
            return st.page(top, r, c -> {
                List<Store.Comment> children = children(st, c.commentId);
                List<Object> first = new ArrayList<>();
                for (int i = 0; i < children.size() && i < 2; i++) {
                    first.add(st.commentDetail(children.get(i), me));
                }
                return mapOf("parentComment", st.commentDetail(c, me), "childrenCommentCount", children.size(),
                        "childrenStartIndex", first.size(), "childrenComment", first);
            });
        });
        s.route("gartalor/feed/comment/detail", r -> {
            Store.User me = r.user();
            Store.Comment c = st.comment(r.need("commentId"));
            return st.page(children(st, c.commentId), r, child -> st.commentDetail(child, me));
        });
        s.route("gartalor/feed/comment/delete", r -> {
            Store.User me = r.user();
            Store.Comment c = st.comment(r.need("commentId"));
            Store.Feed f = st.feeds.get(c.postId);
            if (!c.userId.equals(me.userId) && (f == null || !f.userId.equals(me.userId))) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "无权删除该评论");
            }
            List<String> gone = new ArrayList<>();
            for (Store.Comment other : st.comments.values()) {
                if (other == c || other.parentCommentId.equals(c.commentId)) {
                    gone.add(other.commentId);
                }
            }
            st.comments.keySet().removeAll(gone);
            if (f != null) {
                f.commentIds.removeAll(gone);
            }
            return mapOf("postId", c.postId, "commentCount", f == null ? 0 : f.commentIds.size());
        });
        s.route("gartalor/feed/comment/top", r -> {
            Store.User me = r.user();
            Store.Comment c = st.comment(r.need("commentId"));
            own(st, me, c.postId);
            String top = r.str("top", "action");
            boolean on = top == null ? !c.top : top.equals("1") || top.equals("true");
            if (on) {
                for (Store.Comment other : st.comments.values()) {
                    if (other.postId.equals(c.postId)) {
                        other.top = false;
                    }
                }
            }
            c.top = on;
            return null;
        });
        s.route("gartalor/feed/commentList", r -> {
            Store.User me = r.user();
            Store.User u = r.target(me);
            List<Store.Comment> mine = new ArrayList<>();
            for (Store.Comment c : st.comments.values()) {
                if (c.userId.equals(u.userId)) {
                    mine.add(0, c);
                }
            }
            return st.page(mine, r, c -> st.commentDetail(c, me));
        });

        s.route("gartalor/feed/topic2/create", r -> {
            Store.User me = r.user();
            String name = r.need("name").trim();
            for (Store.Topic t : st.topics.values()) {
                if (t.name.equals(name)) {
                    throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "话题已存在");
                }
            }
            Store.Topic t = new Store.Topic();
            t.topicId = st.nextId("t");
            t.name = name;
            t.avatar = r.or("avatar", "");
            t.desc = r.or("desc", "");
            t.intro = r.or("intro", "");
            t.categoryCode = r.num("categoryCode", 0);
            t.userId = me.userId;
            t.followers.add(me.userId);
            me.followedTopics.add(t.topicId);
            st.topics.put(t.topicId, t);
            return st.topicInfo(t, me);
        });
        s.route("herland/feed/topic2/updateAvatar", r -> {
            Store.User me = r.user();
            Store.Topic t = st.topic(r.need("topicId"));
            if (!t.userId.equals(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "只有话题创建者可以修改");
            }
            t.avatar = r.need("avatar");
            return st.topicInfo(t, me);
        });
        s.route("gartalor/feed/topic2/lists", r -> {
            Store.User me = r.user();
            List<Store.Topic> list = new ArrayList<>(st.topics.values());
            if ("follow".equals(r.str("type"))) {
                list.removeIf(t -> !t.followers.contains(me.userId));
            }
            list.sort(Comparator.comparing(t -> -t.followers.size()));
            return st.page(list, r, t -> st.topicInfo(t, me));
        });
        s.route("gartalor/topic/list", r -> {
            Store.User me = r.user();
            String code = r.str("categoryCode");
            // The topics tab's followed page asks with type follow_topic: the caller's followed topics.
            boolean followed = "follow_topic".equals(r.str("type"));
            List<Store.Topic> list = new ArrayList<>();
            for (Store.Topic t : st.topics.values()) {
                if (followed ? t.followers.contains(me.userId)
                        : code == null || code.equals("0") || String.valueOf(t.categoryCode).equals(code)) {
                    list.add(t);
                }
            }
            // Category 0 is the hot ranking of every topic, the most followed first.
            if ("0".equals(code)) {
                list.sort(Comparator.comparing(t -> -t.followers.size()));
            }
            return st.page(list, r, t -> st.topicInfo(t, me));
        });
        s.route("gartalor/topic/categoryList", r -> {
            // The hot ranking (category 0, all topics) comes before the back office's categories.
            List<Map<String, Object>> categories = new ArrayList<>();
            categories.add(mapOf("categoryCode", 0, "name", "热门"));
            for (Map.Entry<String, String> e : st.topicCategories.entrySet()) {
                categories.add(mapOf("categoryCode", Integer.parseInt(e.getKey()), "name", e.getValue()));
            }
            return st.page(categories, r, c -> c);
        });
        s.route("herland/search/searchTopic2", r -> {
            Store.User me = r.user();
            String text = r.str("searchText", "name", "keyword");
            List<Store.Topic> list = new ArrayList<>();
            for (Store.Topic t : st.topics.values()) {
                if (text == null || t.name.contains(text)) {
                    list.add(t);
                }
            }
            return st.page(list, r, t -> st.topicInfo(t, me));
        });
        s.route("gartalor/topic/suggestTopics", r -> {
            Store.User me = r.user();
            String text = r.or("title", "") + " " + r.or("content", "");
            List<Store.Topic> list = new ArrayList<>();
            for (Store.Topic t : st.topics.values()) {
                if (text.contains(t.name)) {
                    list.add(t);
                }
            }
            return st.page(list, r, t -> st.topicInfo(t, me));
        });
        s.route("gartalor/feed/topic2/detail", r -> {
            Store.User me = r.user();
            Store.Topic t = st.topic(r.need("topicId"));
            List<Object> creators = new ArrayList<>();
            for (Store.Feed f : feeds(st, me, f -> listed(f) && f.topicIds.contains(t.topicId))) {
                Store.User author = st.users.get(f.userId);
                if (creators.size() < 5 && author != null) {
                    creators.add(mapOf("postId", f.postId, "title", f.title, "content", f.text, "text", f.text,
                            "userId", author.userId, "nick", author.nick, "avatar", st.fileUrl(author.avatar), "mediaList", st.mediaList(f)));
                }
            }
            return mapOf("topicFollow", t.followers.contains(me.userId), "topicInfo", st.topicInfo(t, me),
                    "topicContentCreatorList", creators);
        });
        s.route("gartalor/feed/topic2/tabs", r -> {
            st.topic(r.need("topicId"));
            return mapOf("tabVOList", List.of(mapOf("tabId", 0, "name", "最新"), mapOf("tabId", 1, "name", "最热")));
        });
        s.route("gartalor/relation/followTopic", r -> followTopic(st, r, true));
        s.route("gartalor/relation/unfollowTopic", r -> followTopic(st, r, false));

        s.route("gartalor/search/searchAtUser", r -> {
            Store.User me = r.user();
            String text = r.str("searchText", "nick", "keyword");
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                if (u != me && !u.logout && !u.nick.isEmpty() && (text == null ? me.following.contains(u.userId) : u.nick.contains(text))) {
                    list.add(u);
                }
            }
            // One item serves both readers: SearchProfileBean reads the flat fields,
            // PublishProfileInfoList reads userId and profile.
            return st.page(list, r, u -> {
                Map<String, Object> flat = mapOf("status", u.ban ? 1 : 0, "userId", u.userId, "nick", u.nick,
                        "avatar", st.fileUrl(u.avatar), "intro", u.intro);
                Map<String, Object> item = new LinkedHashMap<>(flat);
                item.put("profile", flat);
                return item;
            });
        });
        s.route("gartalor/search/searchUser", r -> {
            Store.User me = r.user();
            String text = r.need("searchText", "keyword");
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                if (!u.logout && u.nick.contains(text)) {
                    list.add(u);
                }
            }
            return st.page(list, r, u -> mapOf("profile", mapOf("status", u.ban ? 1 : 0, "userId", u.userId, "nick", u.nick,
                    "avatar", st.fileUrl(u.avatar), "intro", u.intro), "relation", st.relation(me, u)));
        });
        s.route("gartalor/search/searchFeed", r -> {
            Store.User me = r.user();
            // Search with an empty box sends the hint's topic (search/bar's defaultSearchTopic): its listed feeds.
            String topicId = r.str("topicId");
            if (r.str("searchText", "keyword") == null && topicId != null) {
                Store.Topic t = st.topic(topicId);
                return feedList(st, feeds(st, me, f -> listed(f) && f.topicIds.contains(t.topicId)), r, me);
            }
            String text = r.need("searchText", "keyword");
            // A listed feed matches by its title, its text or the name of a topic it is posted in (a topic suggestion
            // searches the topic's posts).
            return feedList(st, feeds(st, me, f -> listed(f) && (f.title.contains(text) || f.text.contains(text)
                    || f.topicIds.stream().anyMatch(id -> st.topics.containsKey(id) && st.topics.get(id).name.contains(text)))), r, me);
        });
        // The matching topics' and users' names, each once; the app knows two types: "user" (a user's name, opens
        // the users tab) and "feed" (any other word, opens the content tab), so a topic's name is a content word
        // unless it is also a user's name.
        s.route("gartalor/search/suggest", r -> {
            r.user();
            String text = r.need("searchText", "keyword");
            Map<String, Store.User> nicks = new LinkedHashMap<>();
            for (Store.User u : st.users.values()) {
                if (!u.logout && u.nick.contains(text)) {
                    nicks.putIfAbsent(u.nick, u);
                }
            }
            Map<String, Object> items = new LinkedHashMap<>();
            for (Store.Topic t : st.topics.values()) {
                if (t.name.contains(text) && !nicks.containsKey(t.name)) {
                    items.putIfAbsent(t.name, mapOf("type", "feed", "text", t.name, "cover", st.fileUrl(t.avatar)));
                }
            }
            for (Store.User u : nicks.values()) {
                items.put(u.nick, mapOf("type", "user", "text", u.nick, "cover", st.fileUrl(u.avatar)));
            }
            return mapOf("list", new ArrayList<>(items.values()), "customContent", new ArrayList<>());
        });
        s.route("gartalor/search/bar", r -> {
            Store.User me = r.user();
            List<Store.Topic> hot = new ArrayList<>(st.topics.values());
            hot.sort(Comparator.comparing(t -> -t.followers.size()));
            List<Object> items = new ArrayList<>();
            for (Store.Topic t : hot) {
                if (items.size() < 10) {
                    items.add(mapOf("topicId", t.topicId, "name", t.name, "icon", st.fileUrl(t.avatar)));
                }
            }
            List<Object> questions = new ArrayList<>();
            for (Store.Feed f : feeds(st, me, f -> !f.title.isEmpty())) {
                if (questions.size() < 10) {
                    questions.add(mapOf("postId", f.postId, "title", f.title));
                }
            }
            List<Store.Feed> votes = feeds(st, me, f -> !f.options.isEmpty());
            // The bean's fields are non-null: parts the store has nothing for come as empty objects.
            return mapOf("list", items, "questions", questions,
                    "defaultSearchTopic", hot.isEmpty() ? mapOf() : st.topicInfo(hot.get(0), me),
                    "recommendVote", votes.isEmpty() ? mapOf() : mapOf("postId", votes.get(0).postId, "title", votes.get(0).title),
                    "sisterQuestion", mapOf("sisterQuestionNum", questions.size(), "sisterQuestionNumDesc", String.valueOf(questions.size())),
                    "reverseEncyclopedia", mapOf(), "reverseTest", mapOf(),
                    "recommendEncyclopedia", st.encyclopedias.isEmpty() ? mapOf() : st.encyclopedias.get(0),
                    "recommendTest", st.h5Tests.isEmpty() ? mapOf() : st.h5Tests.get(0));
        });
        // Encyclopedia entries and H5 tests are editorial content (Store.addEncyclopedia, addH5Test);
        // the entry whose id the list is opened with (topId) comes first.
        s.route("gartalor/search/encyclopediaList", r -> st.page(topFirst(st.encyclopedias, r.or("topId", "")), r, x -> x));
        s.route("gartalor/search/testList", r -> st.page(topFirst(st.h5Tests, r.or("topId", "")), r, x -> x));
        // Custom entrances are editorial content that no call of the app creates: the store holds none.
        s.route("gartalor/search/searchCustomContent", r -> st.page(new ArrayList<>(), r, x -> x));

        s.route("gartalor/feed/scroll/bar", r -> {
            Store.User me = r.user();
            List<Object> bars = new ArrayList<>();
            // the bar shows each entry as 提问：<title>: the questions of others (theme 2)
            for (Store.Feed f : feeds(st, me, f -> !f.userId.equals(me.userId) && question(f))) {
                Store.User u = st.users.get(f.userId);
                if (u != null && bars.size() < 10) {
                    bars.add(mapOf("type", 1, "userId", u.userId, "nick", u.nick, "avatar", st.fileUrl(u.avatar),
                            "postId", f.postId, "title", f.title.isEmpty() ? f.text : f.title,
                            // the app's link to a post: a question opens on its answers (FeedDetailRouter)
                            "gotoUrl", "hertown://feedDetail?id=" + f.postId));
                }
            }
            return mapOf("lists", bars);
        });
        s.route("gartalor/widget/hotFeed", r -> {
            Store.User me = r.user();
            List<Store.Feed> list = feeds(st, me, f -> true);
            list.sort(Comparator.comparing(f -> -(f.likes.size() + f.hugs.size() + f.commentIds.size())));
            List<Object> out = new ArrayList<>();
            for (Store.Feed f : list.subList(0, Math.min(5, list.size()))) {
                out.add(mapOf("feedId", f.postId, "title", f.title.isEmpty() ? f.text : f.title));
            }
            return mapOf("lists", out);
        });
        // The quick-publish widget suggests the topic with the most followers.
        s.route("gartalor/widget/publish", r -> {
            r.user();
            Store.Topic hot = null;
            for (Store.Topic t : st.topics.values()) {
                if (hot == null || t.followers.size() > hot.followers.size()) {
                    hot = t;
                }
            }
            return mapOf("text", hot == null ? "" : "#" + hot.name);
        });
        s.route("gartalor/downLoad/resources", r -> {
            Store.User me = r.user();
            List<Map<String, Object>> media = new ArrayList<>();
            for (Store.Feed f : st.feeds.values()) {
                if (f.userId.equals(me.userId)) {
                    for (Map<String, Object> m : st.mediaList(f)) {
                        m.put("index", media.size());
                        media.add(m);
                    }
                }
            }
            return st.page(media, r, m -> m);
        });
    }

    /** The entries with the one whose id is topId moved to the front. */
    static List<Map<String, Object>> topFirst(List<Map<String, Object>> entries, String topId) {
        List<Map<String, Object>> out = new ArrayList<>(entries);
        out.sort(Comparator.comparing(e -> !topId.equals(e.get("id"))));
        return out;
    }

    /** Reads the publish/edit params: type, title, content items (text and media), labels, ats. */
    static void fill(Store st, Store.Feed f, Req r) {
        f.type = r.num("type", 0);
        f.title = r.or("title", "");
        f.status = r.num("status", 1);
        f.shareMode = r.flag("shareMode", true);
        f.showInHomepage = r.flag("showInHomepage", true);
        f.recommendUserId = r.or("recommendUserId", "");
        StringBuilder text = new StringBuilder();
        for (String item : r.list("content")) {
            JsonObject o;
            try {
                o = JsonParser.parseString(item).getAsJsonObject();
            } catch (RuntimeException e) {
                text.append(item);
                continue;
            }
            String type = o.has("type") ? o.get("type").getAsString() : "TEXT";
            String value = o.has("value") && !o.get("value").isJsonNull() ? o.get("value").getAsString() : "";
            if (type.equals("TEXT")) {
                text.append(value);
                continue;
            }
            Store.Media m = new Store.Media();
            m.type = type;
            m.guid = value;
            JsonObject ext = o.has("ext") && o.get("ext").isJsonObject() ? o.getAsJsonObject("ext") : new JsonObject();
            m.width = intOf(ext.get("width"));
            m.height = intOf(ext.get("height"));
            m.duration = ext.has("duration") ? ext.get("duration").getAsFloat() : 0f;
            m.cover = ext.has("cover") ? ext.get("cover").getAsString() : "";
            f.media.add(m);
        }
        f.text = text.toString();
        if (f.title.isEmpty() && f.text.isEmpty() && f.media.isEmpty()) {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "内容不能为空");
        }
        for (String id : r.list("labels", "topicIds", "topicId")) {
            st.topic(id);
            f.topicIds.add(id);
        }
        f.ats.addAll(ats(r));
        String ext = r.str("ext");
        if (ext != null && ext.startsWith("{")) {
            JsonObject o = JsonParser.parseString(ext).getAsJsonObject();
            if (o.has("refPostId") && !o.get("refPostId").isJsonNull()) {
                f.refPostId = st.feed(o.get("refPostId").getAsString()).postId;
            }
        }
    }

    static int intOf(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? 0 : (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static List<Map<String, Object>> ats(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String item : r.list("ats")) {
            try {
                JsonObject o = JsonParser.parseString(item).getAsJsonObject();
                out.add(mapOf("userId", o.has("userId") ? o.get("userId").getAsString() : "",
                        "nick", o.has("nick") ? o.get("nick").getAsString() : ""));
            } catch (RuntimeException ignored) {
                // not an {userId, nick} item
            }
        }
        return out;
    }

    static Map<String, Object> publishResult(Store.Feed f) {
        return mapOf("id", f.postId, "postId", f.postId, "userId", f.userId, "title", f.title, "type", String.valueOf(f.type),
                "postStatusEnum", f.status != 5 ? "NORMAL" : "HIDDEN", "originPostId", f.refPostId,
                "share", String.valueOf(f.shareMode), "createTime", f.createTime, "updateTime", System.currentTimeMillis());
    }

    static Store.Feed own(Store st, Store.User me, String postId) {
        Store.Feed f = st.feed(postId);
        if (!f.userId.equals(me.userId)) {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "只能操作自己的帖子");
        }
        return f;
    }

    /** Feeds the viewer may see, newest first. */
    static List<Store.Feed> feeds(Store st, Store.User viewer, Predicate<Store.Feed> filter) {
        List<Store.Feed> out = new ArrayList<>();
        for (Store.Feed f : st.feeds.values()) {
            if (st.visible(f, viewer) && filter.test(f)) {
                out.add(0, f);
            }
        }
        return out;
    }

    /** A question (theme 2): publish type 2, neither an answer nor a poll. */
    static boolean question(Store.Feed f) {
        return f.type == 2 && f.refPostId == null && f.options.isEmpty();
    }

    /** What the feed lists (recommend, follow, the sister page, a topic's, search) show and a topic's rows count: no question and no answer (themes 2, 3). */
    static boolean listed(Store.Feed f) {
        return f.refPostId == null && !question(f);
    }

    static Map<String, Object> feedList(Store st, List<Store.Feed> list, Req r, Store.User viewer) {
        return st.page(list, r, f -> st.feedDetail(f, viewer));
    }

    static List<Store.Comment> children(Store st, String commentId) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : st.comments.values()) {
            if (c.parentCommentId.equals(commentId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** like / hug / collect: action X_POST adds the caller, CANCEL_X_POST removes them. */
    static Object react(Store st, Req r, String add, java.util.function.Function<Store.Feed, Set<String>> set, String text) {
        Store.User me = r.user();
        Store.Feed f = st.feed(r.need("contentId", "postId"));
        if (!st.visible(f, me)) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "内容不存在或已删除");
        }
        String action = r.or("action", add);
        if (action.equals(add)) {
            if (set.apply(f).add(me.userId)) {
                st.notify(f.userId, me, add, text, f.postId, null);
            }
        } else if (action.equals("CANCEL_" + add)) {
            set.apply(f).remove(me.userId);
        } else {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "未知操作 " + action);
        }
        return mapOf("postId", f.postId, "ownerId", f.userId, "likeCount", f.likes.size(), "hugCount", f.hugs.size(),
                "collectCount", f.collects.size());
    }

    static Object followTopic(Store st, Req r, boolean on) {
        Store.User me = r.user();
        Store.Topic t = st.topic(r.need("topicId"));
        if (on) {
            t.followers.add(me.userId);
            me.followedTopics.add(t.topicId);
        } else {
            t.followers.remove(me.userId);
            me.followedTopics.remove(t.topicId);
        }
        return mapOf("newRelation", on ? "follow" : "none", "userId", me.userId, "followStatus", on);
    }
}
