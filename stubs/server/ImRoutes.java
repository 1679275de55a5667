// Part of the stand-in for the app's backend (see GartalorServer): the IM server's message routes,
// which the IM stand-in (IMReceiveHelper) calls. A message to a user waits in that user's inbox and
// opens the chat session on both sides (a say-hi session of the recipient's while the sender opened it
// and the recipient has not answered); a message to a joined room waits in the inbox of every other
// member of the room. The room routes send the server's own room messages through toRoom: the count
// changes (2201, 2202) and the pin (2203) to every member of the room, sender too, and the show's end
// (11006) to every member but the host. The recipient's client takes its inbox with sync.
package server;

import static server.Store.mapOf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImRoutes {
    private ImRoutes() {
    }

    static void register(GartalorServer s) {
        Store st = s.data();
        s.route("photonim/room/join", r -> {
            Store.User me = r.user();
            st.imRooms.computeIfAbsent(r.need("roomId"), k -> new LinkedHashSet<>()).add(me.userId);
            return null;
        });
        s.route("photonim/room/quit", r -> {
            Store.User me = r.user();
            st.imRooms.getOrDefault(r.need("roomId"), new LinkedHashSet<>()).remove(me.userId);
            return null;
        });
        s.route("photonim/message/send", r -> {
            Store.User me = r.user();
            String to = r.need("to");
            List<String> recipients = new ArrayList<>();
            boolean room = st.imRooms.containsKey(to);
            if (room) {
                recipients.addAll(st.imRooms.get(to));
            } else if (st.users.containsKey(to)) {
                recipients.add(to);
            } else if (!st.feedback.userId.equals(to)) { // the official account of 意见反馈, kept in no inbox
                throw new GartalorServer.ApiError(GartalorServer.BAD_PARAM, "no such receiver " + to);
            }
            // A message to oneself (the room keep-alive) reaches the server and no inbox.
            recipients.remove(me.userId);
            long time = System.currentTimeMillis();
            Map<String, Object> msg = mapOf("id", r.or("msgId", st.nextId("msg")), "from", me.userId,
                    "to", to, "chatWith", room ? to : me.userId, "room", room, "chatType", r.num("chatType", 1),
                    "arg1", r.num("arg1", 0), "arg2", r.num("arg2", 0), "data", r.or("data", ""), "time", time);
            st.imMessages.add(msg);
            for (String id : recipients) {
                st.imInbox.computeIfAbsent(id, k -> new ArrayList<>()).add(msg);
            }
            if (!room && !recipients.isEmpty()) {
                if (!st.chats.getOrDefault(to, new LinkedHashMap<>()).containsKey(me.userId)) {
                    st.users.get(to).sayHiFrom.add(me.userId);
                }
                me.sayHiFrom.remove(to);
                st.chats.computeIfAbsent(me.userId, k -> new LinkedHashMap<>()).put(to, time);
                st.chats.computeIfAbsent(to, k -> new LinkedHashMap<>()).put(me.userId, time);
                me.deletedSessions.remove(to);
                st.users.get(to).deletedSessions.remove(me.userId);
            }
            return mapOf("id", msg.get("id"), "time", time);
        });
        s.route("photonim/message/sync", r -> {
            Store.User me = r.user();
            List<Map<String, Object>> inbox = st.imInbox.remove(me.userId);
            return mapOf("messages", inbox == null ? new ArrayList<>() : inbox);
        });
    }

    /** A room message of the server's (arg1 its kind, data its JSON body) to every member of the joined room, sender too. */
    static void toRoom(Store st, String roomId, String from, int arg1, Map<String, Object> data) {
        toRoom(st, roomId, from, arg1, data, true);
    }

    /** A room message of the server's to the members of the joined room, the sender only with senderToo. */
    static void toRoom(Store st, String roomId, String from, int arg1, Map<String, Object> data, boolean senderToo) {
        Set<String> members = new LinkedHashSet<>(st.imRooms.getOrDefault(roomId, Set.of()));
        if (!senderToo) {
            members.remove(from);
        }
        if (members.isEmpty()) {
            return;
        }
        Map<String, Object> msg = mapOf("id", st.nextId("msg"), "from", from, "to", roomId, "chatWith", roomId, "room", true,
                "chatType", 3, "arg1", arg1, "arg2", 0, "time", System.currentTimeMillis(), "data",
                Base64.getEncoder().encodeToString(GartalorServer.GSON.toJson(data).getBytes(StandardCharsets.UTF_8)));
        for (String id : members) {
            st.imInbox.computeIfAbsent(id, k -> new ArrayList<>()).add(msg);
        }
    }
}
