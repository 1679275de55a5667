package com.galravan.photonim.imbase;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import app.env.UserSessionProvider;
import app.net.GartalorApi;
import app.router.ServiceLocator;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photonim.imbase.utils.event.IMMessageEvent;
import com.galravan.photonim.imbase.utils.event.IMRoomMessageEvent;
import com.galravan.photonim.imbase.utils.event.OnDBChanged;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelix.gartalor.net.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Stand-in for the IM SDK's connection (no IM server can be had here): room joins and channel
 * messages go to the IM routes of the server's replacement as the signed-in user, and the send
 * callback hears the server's answer on the main thread, code 0 on success. Once started, a
 * receiver thread syncs the user's inbox every second and hands each message to the app's receive
 * handling as the SDK does: a message of a joined room as IMRoomMessageEvent, any other as
 * IMMessageEvent. Received chat messages are kept by chat, as the SDK's local store keeps them for
 * the chat screen's history. A join without a room id or a message without a receiver is refused.
 */
public class IMReceiveHelper {

    /** The code a refused request reports. */
    public static final int CODE_FAILED = -1;

    private static final long SYNC_INTERVAL_MS = 1000;

    private static volatile IMReceiveHelper instance;

    private final Set<String> joinedRooms = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, List<PhotonIMMessage>> received = new HashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private Thread receiver;

    /** The IM server's routes. */
    interface ImServerApi {
        @POST("photonim/room/join")
        Call<ApiResponse<Object>> joinRoom(@Body Map<String, String> params);

        @POST("photonim/room/quit")
        Call<ApiResponse<Object>> quitRoom(@Body Map<String, String> params);

        @POST("photonim/message/send")
        Call<ApiResponse<Object>> send(@Body Map<String, String> params);

        /** Read as a plain body: the IM connection's answer is no app request's, so it does not end the app's session. */
        @POST("photonim/message/sync")
        Call<ResponseBody> sync(@Body Map<String, String> params);
    }

    /** The messages that waited for this user on the server. */
    static final class Inbox {
        List<Packet> messages;
    }

    /** One message as the IM server keeps it; data is the custom body's bytes in Base64. */
    static final class Packet {
        String id;
        String from;
        String to;
        String chatWith;
        boolean room;
        int chatType;
        int arg1;
        int arg2;
        String data;
        long time;
    }

    public static IMReceiveHelper getInstance() {
        if (instance == null) {
            synchronized (IMReceiveHelper.class) {
                if (instance == null) {
                    instance = new IMReceiveHelper();
                }
            }
        }
        return instance;
    }

    /** Starts the receiver thread (once); it syncs while a user is signed in. */
    public synchronized void startReceiving() {
        if (receiver != null) {
            return;
        }
        receiver = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(SYNC_INTERVAL_MS);
                    sync();
                } catch (InterruptedException e) {
                    return;
                } catch (Throwable ignored) {
                    // no connection this round; the next sync tries again
                }
            }
        }, "IMReceiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    /** Takes the signed-in user's inbox from the server and hands each message on. */
    void sync() throws Exception {
        if (TextUtils.isEmpty(ServiceLocator.get(UserSessionProvider.class).getUserId())) {
            return;
        }
        ResponseBody body = api().sync(new HashMap<>()).execute().body();
        if (body == null) {
            return;
        }
        ApiResponse<Inbox> answer = new Gson().fromJson(body.string(), new TypeToken<ApiResponse<Inbox>>() {}.getType());
        if (answer == null || answer.data() == null || answer.data().messages == null) {
            return;
        }
        for (Packet packet : answer.data().messages) {
            deliver(packet);
        }
    }

    private void deliver(Packet packet) {
        PhotonIMMessage message = new PhotonIMMessage();
        message.id = packet.id;
        message.from = packet.from;
        message.to = packet.to;
        message.chatWith = packet.chatWith;
        message.chatType = packet.chatType;
        message.time = packet.time;
        message.messageType = 1;
        PhotonIMCustomBody body = new PhotonIMCustomBody();
        body.arg1 = packet.arg1;
        body.arg2 = packet.arg2;
        body.data = Base64.decode(packet.data == null ? "" : packet.data, Base64.NO_WRAP);
        body.size = body.data.length;
        message.body = body;
        if (packet.room) {
            // A message of a room this client has left is dropped.
            if (isInRoom(packet.chatWith)) {
                EventBus.getDefault().post(new IMRoomMessageEvent(message));
            }
            return;
        }
        synchronized (received) {
            List<PhotonIMMessage> chat = received.get(message.chatWith);
            if (chat == null) {
                chat = new ArrayList<>();
                received.put(message.chatWith, chat);
            }
            chat.add(message);
        }
        EventBus.getDefault().post(new IMMessageEvent(message));
    }

    /** The messages received in the chat with chatWith, oldest first. */
    public List<PhotonIMMessage> findMessages(String chatWith) {
        synchronized (received) {
            List<PhotonIMMessage> chat = received.get(chatWith);
            return chat == null ? new ArrayList<>() : new ArrayList<>(chat);
        }
    }

    public void joinRoom(String roomId, PhotonIMClient.PhotonIMSendCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            notify(callback, CODE_FAILED, "room id is empty");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        request(api().joinRoom(params), callback, () -> joinedRooms.add(roomId));
    }

    public void quitRoom(String roomId) {
        if (roomId != null) {
            joinedRooms.remove(roomId);
            Map<String, String> params = new HashMap<>();
            params.put("roomId", roomId);
            request(api().quitRoom(params), null, null);
        }
    }

    public boolean isInRoom(String roomId) {
        return roomId != null && joinedRooms.contains(roomId);
    }

    /** Sends a custom body from from to to, a user or a joined room. */
    public void sendChannelMessage(String from, String to, PhotonIMCustomBody body, PhotonIMClient.PhotonIMSendCallback callback) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to) || body == null) {
            notify(callback, CODE_FAILED, "no sender, receiver or body");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("to", to);
        params.put("chatType", isInRoom(to) ? "3" : "1");
        params.put("arg1", String.valueOf(body.arg1));
        params.put("arg2", String.valueOf(body.arg2));
        params.put("data", Base64.encodeToString(body.data, Base64.NO_WRAP));
        // A chat message changes the stored sessions (it answers a say-hi): the session lists hear OnDBChanged.
        request(api().send(params), callback, isInRoom(to) ? null : () -> EventBus.getDefault().post(new OnDBChanged(1)));
    }

    /** Runs the call off the main thread; the callback hears the answer on the main thread. */
    private void request(Call<ApiResponse<Object>> call, PhotonIMClient.PhotonIMSendCallback callback, Runnable onSuccess) {
        sender.execute(() -> {
            int code;
            String msg;
            try {
                ApiResponse<Object> answer = call.execute().body();
                code = answer == null ? CODE_FAILED : answer.isSuccess() ? 0 : answer.getErrcode();
                msg = answer == null ? "no answer" : answer.getErrmsg();
            } catch (Exception e) {
                code = CODE_FAILED;
                msg = String.valueOf(e.getMessage());
            }
            if (code == 0 && onSuccess != null) {
                onSuccess.run();
            }
            int result = code;
            String message = msg;
            new Handler(Looper.getMainLooper()).post(() -> notify(callback, result, message));
        });
    }

    private static ImServerApi api() {
        return GartalorApi.createService(ImServerApi.class);
    }

    private static void notify(PhotonIMClient.PhotonIMSendCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onSent(code, msg, System.currentTimeMillis());
        }
    }
}
