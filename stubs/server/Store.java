// Part of the stand-in for the app's backend (see GartalorServer): the in-memory store of what the
// app has sent (users, sessions, feeds, comments, likes, follows, topics, badges, rooms, uploads)
// and the bean shapes the app reads them back in.
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

public final class Store {
    static final class User {
        String userId;
        String phone = "";
        String countryCode = "+86";
        String nick = "";
        String avatar = "";
        String avatarColor;
        String intro = "";
        int gender;
        int registerStatus = 1;
        int certifyStatus;
        String realName;
        String idNumber;
        String inviteCode;
        String invitedBy;
        long createTime = System.currentTimeMillis();
        boolean logout;
        boolean ban;
        boolean live;
        String coverId;
        Integer frameId;
        String badgeWorn;
        String locale;
        long lastOnline;
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> fans = new LinkedHashSet<>();
        final Map<String, Long> blacklist = new LinkedHashMap<>();
        final LinkedList<String> recentViews = new LinkedList<>();
        final Set<String> followedTopics = new LinkedHashSet<>();
        final Set<String> badges = new LinkedHashSet<>();
        final Set<Integer> frames = new LinkedHashSet<>();
        final Set<String> collectedQuotes = new LinkedHashSet<>();
        final Set<String> dislikedPosts = new LinkedHashSet<>();
        final Set<String> deletedSessions = new LinkedHashSet<>();
        /** The members who opened a chat with this user that this user has not answered (its say-hi sessions). */
        final Set<String> sayHiFrom = new LinkedHashSet<>();
        final Map<String, Boolean> redPoints = new LinkedHashMap<>();
        boolean quoteSubscribed;
        boolean agreedAgreement;
        boolean agreedConvention;
        final List<Avatar> avatars = new ArrayList<>();
        boolean avatarReShoot;
        String avatarReShootToast = "";
    }

    /** One place of a user's avatar wall: its state, its style and that style's pictures (guid: the one shown). */
    static final class Avatar {
        String guid = "";
        int status;
        String style = "";
        final List<String> pictures = new ArrayList<>();
    }

    static final class Media {
        String guid;
        String type; // PIC, VIDEO, LIVE_PHOTO
        int width;
        int height;
        float duration;
        String cover = "";
    }

    static final class Feed {
        String postId;
        String userId;
        int type;
        String title = "";
        String text = "";
        final List<Media> media = new ArrayList<>();
        final List<String> topicIds = new ArrayList<>();
        final List<Map<String, Object>> ats = new ArrayList<>();
        int status;
        boolean shareMode = true;
        long createTime = System.currentTimeMillis();
        long topTime;
        String refPostId;
        /** The invited user whom this post recommends (publish param recommendUserId), or "". */
        String recommendUserId = "";
        boolean showInHomepage = true;
        int exposeCount;
        int shareCount;
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> collects = new LinkedHashSet<>();
        final Set<String> hugs = new LinkedHashSet<>();
        final List<String> commentIds = new ArrayList<>();
        final Set<String> readers = new LinkedHashSet<>();
        /** A poll's option texts (empty for other feeds) and each voter's chosen option index. */
        final List<String> options = new ArrayList<>();
        final Map<String, Integer> votes = new LinkedHashMap<>();
    }

    static final class Comment {
        String commentId;
        String postId;
        String userId;
        String content = "";
        String parentCommentId = "";
        String replyCommentId = "";
        String toUserId = "";
        final List<Map<String, Object>> ats = new ArrayList<>();
        long createTime = System.currentTimeMillis();
        boolean top;
        final Set<String> likes = new LinkedHashSet<>();
    }

    static final class Topic {
        String topicId;
        String name = "";
        String avatar = "";
        String desc = "";
        String intro = "";
        String userId = "";
        int categoryCode;
        long createTime = System.currentTimeMillis();
        final Set<String> followers = new LinkedHashSet<>();
        int lookCount;
        Integer frameId;
    }

    static final class Upload {
        String guid;
        String extension = "";
        String type = "application/octet-stream";
        String scene = "";
        String owner;
        byte[] bytes = new byte[0];
        long length;
        int width;
        int height;
        float duration;
    }

    static final class Badge {
        String id;
        String name = "";
        String cover = "";
        String smallCover = "";
        String desc = "";
        String label = "";
        String model3D = "";
    }

    static final class Room {
        String roomId;
        String starId;
        String showId = "";
        String title = "";
        String notice = "";
        int roomStatus = 0;
        int showStatus = 0;
        int showType = 1;
        long createTime;
        long endTime;
        boolean ban;
        Map<String, Object> topMsg;
        final Set<String> likes = new LinkedHashSet<>();
        int likeCount;
        final Set<String> online = new LinkedHashSet<>();
        final Set<String> everyone = new LinkedHashSet<>();
        final Set<String> kicked = new LinkedHashSet<>();
        final Set<String> banned = new LinkedHashSet<>();
        final Map<String, Long> micApplies = new LinkedHashMap<>();
        final Map<Integer, String> seats = new LinkedHashMap<>();
        final Set<String> muted = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
        int maxSeat = 6;
    }

    static final class Quote {
        String id;
        String userId;
        String text = "";
        String refPostId;
        long createTime = System.currentTimeMillis();
    }

    static final class Notice {
        String toUserId;
        String fromUserId;
        String action;
        String text;
        String postId;
        String commentId;
        long createTime = System.currentTimeMillis();
    }

    final String baseUrl;
    final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>();
    /** The official account of 意见反馈, 10000: no member (a message to it reaches no inbox), with the profile its chat shows. */
    final User feedback = new User();
    {
        feedback.userId = "10000";
        feedback.nick = "意见反馈";
    }
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> smsTokens = new HashMap<>();
    final Map<String, String> oneKeyUsers = new HashMap<>();
    final Set<String> inviteCodes = new LinkedHashSet<>();
    final Map<String, Feed> feeds = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Map<String, Upload> partialUploads = new HashMap<>();
    final Map<String, Badge> badges = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> covers = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> frames = new LinkedHashMap<>();
    final Map<String, String> topicCategories = new LinkedHashMap<>();
    final List<Map<String, Object>> feedTabs = new ArrayList<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Quote> quotes = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, String> shortUrls = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> reportReasons = new ArrayList<>();
    final List<Map<String, Object>> logs = new ArrayList<>();
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    final Map<String, String> imageShells = new LinkedHashMap<>();
    /** Chat sessions opened between two users: user id to the other ids, with the last time. */
    final Map<String, Map<String, Long>> chats = new LinkedHashMap<>();
    /** IM: the members of each joined room, each user's messages not yet synced, and every message sent. */
    final Map<String, Set<String>> imRooms = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> imInbox = new LinkedHashMap<>();
    final List<Map<String, Object>> imMessages = new ArrayList<>();
    final Map<String, Object> appConfig = new LinkedHashMap<>();
    final List<Map<String, Object>> splashes = new ArrayList<>();
    final List<Map<String, Object>> conventions = new ArrayList<>();
    final List<Map<String, Object>> encyclopedias = new ArrayList<>();
    final List<Map<String, Object>> h5Tests = new ArrayList<>();
    Map<String, Object> latestVersion;
    String agreementBody;
    long agreementTime;
    private long seq = 1000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        // The hosts of the app's own web pages that its web view opens (agreement, privacy, community rules, person auth).
        appConfig.put("trustedWebHosts", new ArrayList<>(List.of("app.example", "community.example", "portal.example", "legal.example", "rules.example")));
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ---- what only the back office creates; tests and the runner hand it in here ----

    /** An invite code that lets a new account pass the invite step (users get their own later). */
    public synchronized String issueInviteCode() {
        String code = Long.toString(1_000_000L + random.nextInt(9_000_000), 36).toUpperCase();
        inviteCodes.add(code);
        return code;
    }

    /** The code the SMS channel would have delivered to this phone number, or null. */
    public synchronized String smsCode(String phoneNumber) {
        return smsCodes.get(phoneNumber);
    }

    public synchronized void addBadge(String id, String name, String cover, String desc) {
        Badge b = new Badge();
        b.id = id;
        b.name = name;
        b.cover = cover;
        b.smallCover = cover;
        b.desc = desc;
        badges.put(id, b);
    }

    public synchronized void addCover(String id, String name, String url) {
        covers.put(id, mapOf("id", id, "name", name, "url", url));
    }

    public synchronized void addAvatarFrame(int id, String name, String url) {
        frames.put(id, mapOf("id", id, "name", name, "url", url, "resourceRound", url, "resourceEllipse", url));
    }

    /** The avatar frame a topic's page offers to claim (its info's avatarFrameClaimEntrance, id the frame's). */
    public synchronized void offerAvatarFrame(String topicId, int frameId) {
        topics.get(topicId).frameId = frameId;
    }

    public synchronized void addTopicCategory(int code, String name) {
        topicCategories.put(String.valueOf(code), name);
    }

    /** A hot-topic category of the feed, a tab in the order added: type 1 a native feed list, else a web page at webUrl. */
    public synchronized void addFeedTab(int code, String name, int type, String scene, String webUrl) {
        feedTabs.add(mapOf("code", code, "name", name, "type", type, "scene", scene, "webUrl", webUrl));
    }

    public synchronized void addReportReason(String reasonId, String text) {
        reportReasons.add(mapOf("reasonId", reasonId, "text", text, "icon", ""));
    }

    public synchronized void setAppConfig(String key, Object value) {
        appConfig.put(key, value);
    }

    public synchronized void setLatestVersion(String version, String title, String content, boolean force) {
        latestVersion = mapOf("version", version, "title", title, "content", content, "enable", true, "forceUpdate", force);
    }

    public synchronized void setAgreement(String body) {
        agreementBody = body;
        agreementTime = System.currentTimeMillis();
        for (User u : users.values()) {
            u.agreedAgreement = false;
        }
    }

    public synchronized void addConvention(String title, List<String> contents) {
        conventions.add(mapOf("title", title, "contents", new ArrayList<>(contents)));
    }

    public synchronized void addSplash(String id, String imageUrl, int seconds) {
        splashes.add(mapOf("id", id, "duration", seconds, "startTime", 0L, "endTime", Long.MAX_VALUE,
                "resource", mapOf("url", imageUrl, "type", 0)));
    }

    /** An encyclopedia entry (an editor's article page): the search screen's encyclopedia list shows it. */
    public synchronized void addEncyclopedia(String id, String title, String desc, String pic, String action, int readers) {
        encyclopedias.add(mapOf("id", id, "title", title, "desc", desc, "pic", pic, "action", action,
                "num", readers, "numDesc", readers + "人看过"));
    }

    /** An H5 test (a quiz page): the search screen's test list shows it. */
    public synchronized void addH5Test(String id, String title, String desc, String pic, String action, int testers) {
        h5Tests.add(mapOf("id", id, "title", title, "desc", desc, "pic", pic, "action", action,
                "num", testers, "numDesc", testers + "人已测"));
    }

    /** An avatar that the avatar camera and its review would make: status 0 empty, 1 uploading, 2 not passed, 3 passed. */
    public synchronized void addAvatar(String userId, int status, String style, String... pictures) {
        Avatar a = new Avatar();
        a.status = status;
        a.style = style;
        a.pictures.addAll(java.util.Arrays.asList(pictures));
        a.guid = pictures.length == 0 ? "" : pictures[0];
        users.get(userId).avatars.add(a);
    }

    /** Whether the user may shoot the avatars again, and the word the app shows when not. */
    public synchronized void setAvatarReShoot(String userId, boolean allowed, String toast) {
        users.get(userId).avatarReShoot = allowed;
        users.get(userId).avatarReShootToast = toast;
    }

    /** The back office asks the member to verify the identity again: register status 5, until a passed re-certification. */
    public synchronized void askReVerification(String userId) {
        users.get(userId).registerStatus = 5;
    }

    /** The guids of the user's avatars, in the order the user saved. */
    public synchronized List<String> avatarGuids(String userId) {
        List<String> out = new ArrayList<>();
        for (Avatar a : users.get(userId).avatars) {
            out.add(a.guid);
        }
        return out;
    }

    public synchronized Set<Integer> avatarFrames(String userId) {
        return new LinkedHashSet<>(users.get(userId).frames);
    }

    /** The cover (upload guid) of the topic named name, or null when no topic has that name. */
    public synchronized String topicAvatar(String name) {
        for (Topic t : topics.values()) {
            if (t.name.equals(name)) {
                return t.avatar;
            }
        }
        return null;
    }

    /** Reports, logs and device records the app has sent, newest last. */
    public synchronized List<Map<String, Object>> receivedLogs() {
        return new ArrayList<>(logs);
    }

    /** The IM messages the app has sent (chat and room), oldest first. */
    public synchronized List<Map<String, Object>> imMessages() {
        return new ArrayList<>(imMessages);
    }

    // ---- lookups ----

    User userOfSession(String sessionId) {
        String id = sessions.get(sessionId);
        return id == null ? null : users.get(id);
    }

    User newUser(String phone) {
        User u = new User();
        u.userId = String.valueOf(100000000L + users.size() * 7919L + random.nextInt(7919));
        while (users.containsKey(u.userId)) {
            u.userId = String.valueOf(Long.parseLong(u.userId) + 1);
        }
        u.phone = phone;
        users.put(u.userId, u);
        return u;
    }

    String newSession(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.userId);
        return sid;
    }

    Feed feed(String postId) {
        Feed f = postId == null ? null : feeds.get(postId);
        if (f == null) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "内容不存在或已删除");
        }
        return f;
    }

    Comment comment(String commentId) {
        Comment c = commentId == null ? null : comments.get(commentId);
        if (c == null) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "评论不存在或已删除");
        }
        return c;
    }

    Topic topic(String topicId) {
        Topic t = topicId == null ? null : topics.get(topicId);
        if (t == null) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "话题不存在");
        }
        return t;
    }

    Room room(String roomId) {
        Room r = roomId == null ? null : rooms.get(roomId);
        if (r == null) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "房间不存在");
        }
        return r;
    }

    /** A feed the viewer may see: not "only me" (status 5), or the viewer's own. */
    boolean visible(Feed f, User viewer) {
        if (viewer != null && f.userId.equals(viewer.userId)) {
            return true;
        }
        User owner = users.get(f.userId);
        if (owner != null && viewer != null && (owner.blacklist.containsKey(viewer.userId) || viewer.blacklist.containsKey(owner.userId))) {
            return false;
        }
        return f.status != 5 && (viewer == null || !viewer.dislikedPosts.contains(f.postId));
    }

    void notify(String toUserId, User from, String action, String text, String postId, String commentId) {
        if (from != null && from.userId.equals(toUserId)) {
            return;
        }
        Notice n = new Notice();
        n.toUserId = toUserId;
        n.fromUserId = from == null ? "" : from.userId;
        n.action = action;
        n.text = text;
        n.postId = postId;
        n.commentId = commentId;
        notices.add(n);
        User to = users.get(toUserId);
        if (to != null) {
            to.redPoints.put("notify", true);
        }
    }

    // ---- shapes the app's beans read ----

    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    String fileUrl(String guid) {
        if (guid == null || guid.isEmpty()) {
            return "";
        }
        if (guid.startsWith("http")) {
            return guid;
        }
        Upload up = uploads.get(guid);
        String ext = up == null || up.extension.isEmpty() ? "" : "." + up.extension;
        return guid.length() < 4 ? "" : baseUrl + "/resource/" + guid.substring(0, 2) + "/" + guid.substring(2, 4) + "/" + guid + ext;
    }

    /** "none", "follow", "fans" or "both", as the follow buttons read it. */
    String relation(User viewer, User other) {
        if (viewer == null || other == null || viewer == other) {
            return "none";
        }
        boolean follows = viewer.following.contains(other.userId);
        boolean followed = other.following.contains(viewer.userId);
        return follows && followed ? "both" : follows ? "follow" : followed ? "fans" : "none";
    }

    Map<String, Object> badgeWorn(User u) {
        Badge b = u.badgeWorn == null ? null : badges.get(u.badgeWorn);
        return b == null ? null : mapOf("id", b.id, "name", b.name, "cover", b.cover, "smallCover", b.smallCover);
    }

    Map<String, Object> decorators(User u) {
        return mapOf("avatarFrame", u.frameId == null ? null : frames.get(u.frameId), "cover", u.coverId == null ? null : covers.get(u.coverId));
    }

    /** BasicUserData and its kin: userId, nick, avatar, intro. */
    Map<String, Object> basic(User u) {
        return mapOf("userId", u.userId, "nick", u.nick, "avatar", fileUrl(u.avatar), "intro", u.intro);
    }

    /** UserInfo (feeds, comments). */
    Map<String, Object> userInfo(User u, User viewer) {
        return mapOf("userId", u.userId, "name", u.nick, "avatarUrl", fileUrl(u.avatar), "relation", relation(viewer, u),
                "intro", u.intro, "badgeWorn", badgeWorn(u), "decorators", decorators(u));
    }

    /** ProfileData (profile pages, blacklist). */
    Map<String, Object> profileData(User u) {
        return mapOf("userId", u.userId, "nick", u.nick, "avatar", fileUrl(u.avatar), "avatarColor", u.avatarColor,
                "intro", u.intro, "gender", u.gender, "ban", u.ban, "certifyStatus", u.certifyStatus, "logout", u.logout,
                "registerStatus", u.registerStatus, "badgeWorn", badgeWorn(u), "decorators", decorators(u));
    }

    /** ProfileSimpleBean. */
    Map<String, Object> simpleProfile(User u) {
        Map<String, Object> m = basic(u);
        m.put("registerStatus", u.registerStatus);
        m.put("certifyStatus", u.certifyStatus);
        m.put("logout", u.logout);
        m.put("level", u.badges.size());
        m.put("cover", u.coverId == null ? null : covers.get(u.coverId));
        m.put("decorators", decorators(u));
        m.values().removeIf(v -> v == null);
        return m;
    }

    /** LoginProfileInfo / LoginRegProfile. */
    Map<String, Object> loginProfile(User u) {
        return mapOf("userId", u.userId, "nick", u.nick, "curRegisterStatus", u.registerStatus,
                "nextRegisterStatus", Math.min(u.registerStatus + 1, 4), "certifyStatus", u.certifyStatus, "sign", "");
    }

    Map<String, Object> topicInfo(Topic t, User viewer) {
        int feedCount = 0;
        // The topic's hot feed, shown under its name in the topic rows: the most liked, the newest of equals.
        Feed hot = null;
        for (Feed f : feeds.values()) {
            if (f.topicIds.contains(t.topicId) && visible(f, viewer) && FeedRoutes.listed(f)) {
                feedCount++;
                if (hot == null || f.likes.size() >= hot.likes.size()) {
                    hot = f;
                }
            }
        }
        return mapOf("topicId", t.topicId, "name", t.name, "desc", t.desc, "intro", t.intro, "avatar", fileUrl(t.avatar),
                "icon", fileUrl(t.avatar), "topicIcon", fileUrl(t.avatar), "image", fileUrl(t.avatar), "userId", t.userId,
                "followStatus", viewer != null && t.followers.contains(viewer.userId) ? 1 : 0,
                "followDesc", t.followers.size() + "人关注", "lookCount", t.lookCount, "feedCount", feedCount, "auditStatus", 1,
                "hotFeedContent", hot == null ? "" : hot.title.isEmpty() ? hot.text : hot.title,
                "avatarFrameClaimEntrance", t.frameId == null ? null : mapOf("id", String.valueOf(t.frameId), "desc", frames.get(t.frameId).get("name")));
    }

    List<Map<String, Object>> mediaList(Feed f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Media m : f.media) {
            out.add(mapOf("url", fileUrl(m.guid), "guid", m.guid, "width", m.width, "height", m.height,
                    "cover", m.cover.isEmpty() ? fileUrl(m.guid) : fileUrl(m.cover), "duration", m.duration, "resourceTypeEnum", m.type));
        }
        return out;
    }

    Map<String, Object> commentDetail(Comment c, User viewer) {
        User author = users.get(c.userId);
        User to = users.get(c.toUserId);
        Comment parent = comments.get(c.replyCommentId);
        int children = 0;
        for (Comment other : comments.values()) {
            if (c.commentId.equals(other.parentCommentId)) {
                children++;
            }
        }
        return mapOf("commentId", c.commentId, "postId", c.postId, "content", c.content,
                "user", author == null ? null : userInfo(author, viewer), "owner", c.userId,
                "createTime", c.createTime, "commentTimeDesc", timeDesc(c.createTime),
                "parentCommentId", c.parentCommentId, "replyCommentId", c.replyCommentId,
                "parentContent", parent == null ? "" : parent.content, "toUserId", c.toUserId, "toName", to == null ? "" : to.nick,
                "likeCount", c.likes.size(), "liked", viewer != null && c.likes.contains(viewer.userId) ? 1 : 0,
                "commentCount", children, "top", c.top ? 1 : 0, "show", 1, "ats", c.ats);
    }

    /** FeedDetail: the feed in source.contentData, its author, topic and first comments. */
    Map<String, Object> feedDetail(Feed f, User viewer) {
        User author = users.get(f.userId);
        String me = viewer == null ? "" : viewer.userId;
        List<Map<String, Object>> topicTags = new ArrayList<>();
        for (String id : f.topicIds) {
            Topic t = topics.get(id);
            if (t != null) {
                topicTags.add(topicInfo(t, viewer));
            }
        }
        List<String> pics = new ArrayList<>();
        for (Media m : f.media) {
            if (!"VIDEO".equals(m.type)) {
                pics.add(fileUrl(m.guid));
            }
        }
        List<Map<String, Object>> commenters = new ArrayList<>();
        List<Map<String, Object>> firstComments = new ArrayList<>();
        for (String id : f.commentIds) {
            Comment c = comments.get(id);
            if (c != null && c.parentCommentId.isEmpty() && firstComments.size() < 3) {
                firstComments.add(commentDetail(c, viewer));
                User cu = users.get(c.userId);
                if (cu != null) {
                    commenters.add(userInfo(cu, viewer));
                }
            }
        }
        Map<String, Object> content = mapOf("id", f.postId, "title", f.title, "content", f.text, "desc", f.text,
                "status", f.status, "shareMode", f.shareMode, "shareCount", f.shareCount,
                "liked", f.likes.contains(me) ? 1 : 0, "likeCount", f.likes.size(),
                "collected", f.collects.contains(me) ? 1 : 0, "collectCount", f.collects.size(),
                "hugged", f.hugs.contains(me) ? 1 : 0, "hugCount", f.hugs.size(),
                "commentCount", f.commentIds.size(), "createTime", f.createTime, "mediaList", mediaList(f), "pics", pics,
                "topicTag", topicTags.isEmpty() ? null : topicTags.get(0), "topicTagList", topicTags, "ats", f.ats,
                "commentUserInfoList", commenters);
        int answers = 0;
        for (Feed other : feeds.values()) {
            if (f.postId.equals(other.refPostId) && visible(other, viewer)) {
                answers++;
            }
        }
        content.put("joinCount", answers);
        if (!f.options.isEmpty()) {
            poll(f, me, content);
        }
        Feed ref = f.refPostId == null ? null : feeds.get(f.refPostId);
        int published = 0;
        for (Feed other : feeds.values()) {
            if (other.userId.equals(f.userId)) {
                published++;
            }
        }
        Map<String, Object> source = mapOf("id", f.postId, "contentData", content,
                "userInfo", author == null ? null : userInfo(author, viewer),
                "reference", ref == null ? null : mapOf("feedId", ref.postId, "title", ref.title),
                "setTop", f.topTime > 0, "ownerPublishCount", published,
                "setting", mapOf("enableTopFeed", f.userId.equals(me) && published >= 10, "hasTopFeed", hasTopFeed(f.userId), "topLimit", 1));
        // theme 1: an ordinary feed card, 2: a question (publish type 2), 3: an answer (it refers to
        // a question), 4: a poll; the lists drop items of a theme they do not show
        int theme = f.refPostId != null ? 3 : !f.options.isEmpty() ? 4 : f.type == 2 ? 2 : 1;
        return mapOf("theme", theme, "source", source, "topicInfo", topicTags.isEmpty() ? null : topicTags.get(0),
                "commentInfos", firstComments, "shareUrl", baseUrl + "/gartalor/url/shorten?postId=" + f.postId);
    }

    /** A poll's options with their vote counts, the viewer's choice, and who took part (theme 4). */
    void poll(Feed f, String me, Map<String, Object> content) {
        List<Map<String, Object>> options = new ArrayList<>();
        for (int i = 0; i < f.options.size(); i++) {
            int num = 0;
            for (int v : f.votes.values()) {
                num += v == i ? 1 : 0;
            }
            Integer mine = f.votes.get(me);
            options.add(mapOf("index", i, "text", f.options.get(i), "num", num, "voted", mine != null && mine == i ? 1 : 0));
        }
        List<String> avatars = new ArrayList<>();
        for (String voter : f.votes.keySet()) {
            User u = users.get(voter);
            if (u != null && avatars.size() < 3) {
                avatars.add(fileUrl(u.avatar));
            }
        }
        Integer mine = f.votes.get(me);
        content.put("options", options);
        content.put("selected", mine == null ? null : options.get(mine));
        content.put("joinCount", f.votes.size());
        content.put("desc", f.votes.size() + "人已参与");
        content.put("avatars", avatars);
    }

    boolean hasTopFeed(String userId) {
        for (Feed f : feeds.values()) {
            if (f.userId.equals(userId) && f.topTime > 0) {
                return true;
            }
        }
        return false;
    }

    static String timeDesc(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
    }

    /**
     * One page of a list in the shape every list bean shares: index, next, remain, total,
     * untilTime and lists (CommonListWrapper also reads list).
     */
    <T> Map<String, Object> page(Collection<T> all, Req req, Function<T, Object> render) {
        List<T> items = new ArrayList<>(all);
        int index = Math.max(0, req.num("index", req.num("start", 0)));
        int count = req.num("count", req.num("size", 20));
        if (count <= 0) {
            count = 20;
        }
        List<Object> out = new ArrayList<>();
        for (int i = index; i < items.size() && out.size() < count; i++) {
            out.add(render.apply(items.get(i)));
        }
        int next = index + out.size();
        Map<String, Object> m = mapOf("index", index, "next", next, "remain", next < items.size() ? 1 : 0,
                "total", items.size(), "totalCnt", items.size(), "untilTime", System.currentTimeMillis() / 1000);
        m.put("lists", out);
        m.put("list", out);
        return m;
    }
}
