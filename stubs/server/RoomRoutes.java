// Part of the stand-in for the app's backend (see GartalorServer): live voice rooms (prepare,
// start, enter, likes, notices, pinned messages, mic seats and applications, kick and ban, end).
// A change of the online or like count goes to the room's IM members as messages 2201 and 2202, a pinned
// message or its removal as 2203, the show's end to the viewers as message 11006.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Store.mapOf;

final class RoomRoutes {
    private RoomRoutes() {
    }

    static final int AUDIENCE = 0;
    static final int OWNER = 1;

    static void register(GartalorServer s) {
        Store st = s.data();

        s.route("gartalor/room/starRoomCheck", r -> {
            Store.User me = r.user();
            Store.Room room = st.rooms.get("r" + me.userId);
            // The caller's own show that is still running (one broken off, which the home offers to
            // recover and the settings' live row resumes); with none, an error without a message, on
            // which the settings' live row opens the enter screen and the home does nothing (the app
            // toasts no empty message).
            if (room == null || room.showStatus != 1) {
                throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "");
            }
            return room(st, room, me);
        });
        s.route("gartalor/room/prepare", r -> {
            Store.User me = r.user();
            ownRoom(st, me);
            return null;
        });
        s.route("gartalor/room/start", r -> {
            Store.User me = r.user();
            Store.Room room = ownRoom(st, me);
            if (room.showStatus == 1 && !r.flag("restart", false)) {
                return room(st, room, me);
            }
            room.title = r.or("roomTitle", room.title);
            room.showType = r.num("showType", room.showType);
            room.showId = st.nextId("show");
            room.roomStatus = 1;
            room.showStatus = 1;
            room.createTime = System.currentTimeMillis();
            room.endTime = 0;
            room.likeCount = 0;
            room.online.clear();
            room.everyone.clear();
            room.seats.clear();
            room.micApplies.clear();
            room.online.add(me.userId);
            room.everyone.add(me.userId);
            room.seats.put(0, me.userId);
            return room(st, room, me);
        });
        s.route("gartalor/room/enter", r -> {
            Store.User me = r.user();
            Store.Room room = st.room(r.need("roomId"));
            if (room.kicked.contains(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "你已被移出该房间");
            }
            if (room.showStatus != 1 && !room.starId.equals(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "直播已结束");
            }
            if (room.online.add(me.userId)) {
                online(st, room, me);
            }
            room.everyone.add(me.userId);
            return room(st, room, me);
        });
        s.route("gartalor/room/refreshToken", r -> {
            Store.User me = r.user();
            Store.Room room = st.room(r.need("roomId"));
            return mapOf("roomId", room.roomId, "voiceAppId", "hertown", "voiceToken", token(room, me));
        });
        s.route("gartalor/room/exit", r -> {
            Store.User me = r.user();
            Store.Room room = st.room(r.need("roomId"));
            if (room.online.remove(me.userId)) {
                online(st, room, me);
            }
            room.seats.values().remove(me.userId);
            room.micApplies.remove(me.userId);
            return null;
        });
        s.route("gartalor/room/like", r -> {
            Store.User me = r.user();
            Store.Room room = live(st, r);
            room.likes.add(me.userId);
            room.likeCount += Math.max(1, r.num("count", 1));
            ImRoutes.toRoom(st, room.roomId, me.userId, 2202, mapOf("roomId", room.roomId, "showId", room.showId,
                    "likeCount", room.likeCount, "likeCountDesc", String.valueOf(room.likeCount)));
            return null;
        });
        s.route("gartalor/room/endShow", r -> {
            endShow(st, owned(st, r));
            return null;
        });
        // The show's summary, for the host and for a viewer whose end screen opened on message 11006; only the
        // host's call closes the room.
        s.route("gartalor/room/end", r -> {
            Store.User me = r.user();
            Store.Room room = st.room(r.need("roomId"));
            if (room.starId.equals(me.userId)) {
                endShow(st, room);
                room.roomStatus = 0;
            }
            Store.User star = st.users.get(room.starId);
            return mapOf("starId", room.starId, "starName", star == null ? "" : star.nick,
                    "starAvatar", star == null ? "" : st.fileUrl(star.avatar), "roomId", room.roomId, "showId", room.showId,
                    "totalUserNum", room.everyone.size(), "totalLikeNum", room.likeCount,
                    "showTimeLong", (room.endTime - room.createTime) / 1000, "roomTitle", room.title,
                    "totalUserNumDesc", String.valueOf(room.everyone.size()), "totalLikeNumDesc", String.valueOf(room.likeCount));
        });
        s.route("gartalor/room/saveNotice", r -> {
            Store.Room room = owned(st, r);
            room.notice = r.or("roomNotice", "");
            return null;
        });
        s.route("gartalor/room/topMsg", r -> {
            Store.User me = r.user();
            Store.Room room = live(st, r);
            if (!room.starId.equals(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "只有房主可以置顶消息");
            }
            // The app sends the message as roomMsg, a JSON string, and top: true to pin it, false to take it down.
            @SuppressWarnings("unchecked")
            Map<String, Object> msg = GartalorServer.GSON.fromJson(r.need("roomMsg"), Map.class);
            boolean top = r.flag("top", true);
            room.topMsg = top ? msg : null;
            ImRoutes.toRoom(st, room.roomId, me.userId, 2203, mapOf("roomId", room.roomId, "showId", room.showId,
                    "top", top ? 1 : 0, "topMsg", msg));
            return msg;
        });
        s.route("gartalor/room/kick", r -> {
            Store.Room room = owned(st, r);
            String id = r.need("remoteId", "userId", "uid");
            room.kicked.add(id);
            if (room.online.remove(id)) {
                online(st, room, r.user());
            }
            room.seats.values().remove(id);
            return null;
        });
        s.route("gartalor/room/ban", r -> {
            Store.Room room = owned(st, r);
            String id = r.need("remoteId", "userId", "uid");
            if (!r.flag("ban", true)) {
                room.banned.remove(id);
            } else {
                room.banned.add(id);
            }
            return null;
        });

        s.route("gartalor/room/mic/apply", r -> {
            Store.User me = r.user();
            Store.Room room = live(st, r);
            if (room.seats.containsValue(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "你已在麦上");
            }
            room.micApplies.put(me.userId, System.currentTimeMillis());
            return null;
        });
        s.route("gartalor/room/mic/cancelApply", r -> {
            Store.User me = r.user();
            live(st, r).micApplies.remove(me.userId);
            return null;
        });
        s.route("gartalor/room/mic/agreeApply", r -> {
            Store.Room room = owned(st, r);
            String id = r.need("remoteId", "userId");
            if (room.micApplies.remove(id) == null) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "对方未申请上麦");
            }
            seat(room, id);
            return null;
        });
        s.route("gartalor/room/mic/rejectApply", r -> {
            Store.Room room = owned(st, r);
            room.micApplies.remove(r.need("remoteId", "userId"));
            return null;
        });
        s.route("gartalor/room/mic/invite", r -> {
            Store.Room room = owned(st, r);
            String id = r.need("remoteId", "userId");
            if (!room.online.contains(id)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "对方不在房间内");
            }
            room.invited.add(id);
            seat(room, id);
            return null;
        });
        s.route("gartalor/room/mic/remove", r -> {
            Store.User me = r.user();
            Store.Room room = live(st, r);
            String id = r.or("remoteId", r.or("userId", me.userId));
            if (!id.equals(me.userId) && !room.starId.equals(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "只有房主可以操作");
            }
            room.seats.values().remove(id);
            room.muted.remove(id);
            return null;
        });
        s.route("gartalor/room/mic/mute", r -> {
            Store.User me = r.user();
            Store.Room room = live(st, r);
            String id = r.or("remoteId", r.or("userId", me.userId));
            if (!id.equals(me.userId) && !room.starId.equals(me.userId)) {
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "只有房主可以操作");
            }
            if (r.flag("mute", !room.muted.contains(id))) {
                room.muted.add(id);
            } else {
                room.muted.remove(id);
            }
            return null;
        });
        s.route("gartalor/room/mic/applyList", r -> {
            r.user();
            Store.Room room = live(st, r);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : room.micApplies.entrySet()) {
                Store.User u = st.users.get(e.getKey());
                out.add(mapOf("callId", room.showId + "_" + e.getKey(), "user", u == null ? null : st.basic(u),
                        "timeDesc", Store.timeDesc(e.getValue()), "timeStamp", e.getValue()));
            }
            return mapOf("lists", out);
        });
        s.route("gartalor/room/mic/allMicInfo", r -> {
            r.user();
            Store.Room room = st.room(r.need("roomId"));
            return mics(st, room);
        });
    }

    static Store.Room ownRoom(Store st, Store.User me) {
        return st.rooms.computeIfAbsent("r" + me.userId, id -> {
            Store.Room room = new Store.Room();
            room.roomId = id;
            room.starId = me.userId;
            return room;
        });
    }

    static Store.Room live(Store st, Req r) {
        Store.Room room = st.room(r.need("roomId"));
        if (room.showStatus != 1) {
            throw new GartalorServer.ApiError(GartalorServer.NOT_FOUND, "直播已结束");
        }
        return room;
    }

    static Store.Room owned(Store st, Req r) {
        Store.User me = r.user();
        Store.Room room = st.room(r.need("roomId"));
        if (!room.starId.equals(me.userId)) {
            throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "只有房主可以操作");
        }
        return room;
    }

    static void seat(Store.Room room, String userId) {
        for (int i = 1; i < room.maxSeat; i++) {
            if (!room.seats.containsKey(i)) {
                room.seats.put(i, userId);
                return;
            }
        }
        throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "麦位已满");
    }

    /**
     * Ends the running show: the room's IM members other than the host, who ended it, get message 11006 (the
     * room closed; the app reads no field of it, the body names the room and the show), on which a viewer's
     * screen leaves the room and opens the end screen.
     */
    static void endShow(Store st, Store.Room room) {
        if (room.showStatus == 1) {
            ImRoutes.toRoom(st, room.roomId, room.starId, 11006, mapOf("roomId", room.roomId, "showId", room.showId), false);
            room.endTime = System.currentTimeMillis();
        }
        room.showStatus = 0;
        room.online.clear();
        room.seats.clear();
        room.micApplies.clear();
    }

    /** Tells the room's IM members its online count (message 2201). */
    static void online(Store st, Store.Room room, Store.User from) {
        ImRoutes.toRoom(st, room.roomId, from.userId, 2201, mapOf("roomId", room.roomId, "showId", room.showId,
                "onlineCount", room.online.size(), "onlineCountDesc", String.valueOf(room.online.size())));
    }

    static String token(Store.Room room, Store.User me) {
        return UUID.nameUUIDFromBytes((room.roomId + room.showId + me.userId).getBytes()).toString();
    }

    static Map<String, Object> mics(Store st, Store.Room room) {
        List<Object> seats = new ArrayList<>();
        for (int i = 0; i < room.maxSeat; i++) {
            String id = room.seats.get(i);
            Store.User u = id == null ? null : st.users.get(id);
            seats.add(mapOf("lock", false, "position", i, "micUser", u == null ? null : mapOf("callId", room.showId + "_" + id,
                    "userId", id, "micMute", room.muted.contains(id), "cameraMute", true,
                    "user", mapOf("userId", u.userId, "nick", u.nick, "avatar", st.fileUrl(u.avatar)), "startTime", room.createTime)));
        }
        return mapOf("roomId", room.roomId, "showId", room.showId, "lists", seats, "timestamp", System.currentTimeMillis());
    }

    static Map<String, Object> room(Store st, Store.Room room, Store.User me) {
        Store.User star = st.users.get(room.starId);
        Map<String, Object> starInfo = star == null ? null : st.basic(star);
        if (starInfo != null) {
            starInfo.put("relation", st.relation(me, star));
        }
        return mapOf("roomId", room.roomId, "showId", room.showId, "roomTitle", room.title, "starId", room.starId,
                "roomStatus", room.roomStatus, "showStatus", room.showStatus, "showType", room.showType,
                "role", room.starId.equals(me.userId) ? OWNER : AUDIENCE, "voiceAppId", "hertown", "voiceToken", token(room, me),
                "imRoomid", room.roomId, "callId", room.showId + "_" + me.userId, "riskStatus", 1, "maxSeat", room.maxSeat,
                "createTime", room.createTime, "endTime", room.endTime, "ban", room.banned.contains(me.userId),
                "onlineCount", room.online.size(), "onlineCountDesc", String.valueOf(room.online.size()),
                "likeCount", room.likeCount, "likeCountDesc", String.valueOf(room.likeCount),
                "totalUserNum", String.valueOf(room.everyone.size()), "totalLikeNum", String.valueOf(room.likeCount),
                "showTimeLong", room.createTime == 0 ? 0 : (int) ((System.currentTimeMillis() - room.createTime) / 1000),
                "starInfo", starInfo, "roomNotice", room.notice, "topMsg", room.topMsg);
    }
}
