package com.galravan.photonim.imbase.chat;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photonim.imbase.IMReceiveHelper;
import com.galravan.photonim.imbase.base.mvp.base.IModel;
import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.net.IMRepo;
import com.galravan.photonim.imbase.utils.http.jsons.JsonContactRecent;
import com.galravan.photonim.imbase.utils.task.TaskExecutor;
import com.google.gson.Gson;

import app.env.UserSessionProvider;
import app.router.ServiceLocator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The messages of the chats, kept per chat partner (chatWith) in time order, and the sending of
 * a message: it is stored as sending (status 2) and marked sent or failed (3) when the IM answers.
 */
public class ChatModel implements IModel {

    /** Send states a message row shows: 2 sending, 3 failed, 4 sent. */
    public static final int MSG_STATUS_SENDING = 2;
    public static final int MSG_STATUS_FAILED = 3;
    public static final int MSG_STATUS_SENT = 4;

    private static final Map<String, LinkedHashMap<String, ChatData>> CHATS = new HashMap<>();
    /** Ids of deleted messages: a received one stays out of later loads. */
    private static final Set<String> DELETED = Collections.synchronizedSet(new HashSet<>());

    /** Stores the message as sending and hands it to the IM; the answer goes to {@link #i}. */
    public void sendActivitiesMsg(ChatData chatData) {
        send(chatData, new Gson().toJson(chatData.getShareWeb()).getBytes(StandardCharsets.UTF_8), null);
    }

    /** Sends a text message as sendActivitiesMsg does; onAnswer runs once the IM has answered. */
    public void sendTextMsg(ChatData chatData, Runnable onAnswer) {
        send(chatData, chatData.getContent().getBytes(StandardCharsets.UTF_8), onAnswer);
    }

    private void send(ChatData chatData, byte[] data, Runnable onAnswer) {
        chatData.setMsgStatus(MSG_STATUS_SENDING);
        handleChatDataTask(this, chatData);
        PhotonIMCustomBody body = new PhotonIMCustomBody();
        body.arg1 = chatData.getItemType();
        body.data = data;
        body.size = body.data.length;
        IMReceiveHelper.getInstance().sendChannelMessage(chatData.getFrom(), chatData.getTo(), body,
                (code, message, time) -> {
                    handleSendResult(chatData, code, message, time);
                    if (onAnswer != null) {
                        onAnswer.run();
                    }
                });
    }

    /**
     * Loads the stored messages of the chat with chatWith, together with the received ones given,
     * in time order, on the IM task executor; the listener hears them on the main thread.
     */
    public void loadHistory(String chatWith, List<ChatData> received, IChatModel.OnLoadHistoryListener listener) {
        TaskExecutor.getInstance().createAsycTask(() -> {
            for (ChatData data : received) {
                if (!DELETED.contains(data.getMsgId())) {
                    handleChatDataTask(this, data);
                }
            }
            List<ChatData> messages = new ArrayList<>();
            synchronized (CHATS) {
                LinkedHashMap<String, ChatData> chat = CHATS.get(chatWith);
                if (chat != null) {
                    messages.addAll(chat.values());
                }
            }
            Collections.sort(messages, (a, b) -> Long.compare(a.getTime(), b.getTime()));
            return messages;
        }, new ChatModelTaskListener(listener, 0));
    }

    /**
     * Deletes a message on the server, then from the stored messages of its chat; the listener hears
     * the deleted messages on the main thread (none, with the server's reason, when it refused).
     */
    public void deleteMsg(ChatData chatData, IChatModel.OnDeleteMsgListener listener) {
        String me = ServiceLocator.get(UserSessionProvider.class).getUserId();
        TaskExecutor.getInstance().createAsycTask(() -> {
            JsonContactRecent result = IMRepo.INSTANCE.deleteMessage(me, chatData.getChatWith(), chatData.getMsgId());
            if (result.ec == 0) {
                DELETED.add(chatData.getMsgId());
                synchronized (CHATS) {
                    LinkedHashMap<String, ChatData> chat = CHATS.get(chatData.getChatWith());
                    if (chat != null) {
                        chat.remove(chatData.getMsgId());
                    }
                }
            }
            return result;
        }, result -> {
            JsonContactRecent answer = (JsonContactRecent) result;
            ArrayList<ChatData> deleted = new ArrayList<>();
            if (answer != null && answer.ec == 0) {
                deleted.add(chatData);
            }
            listener.onDeletemsgResult(deleted, answer == null ? "" : answer.errmsg);
        });
    }

    /**
     * A received message as the chat list shows it: the sender's share card (type 25) shows as
     * the left card (24), a text message (2) as the left text (1), a helper template as it came.
     */
    public static ChatData fromMessage(PhotonIMMessage message, String icon) {
        PhotonIMCustomBody body = message.body;
        String payload = new String(body.data, StandardCharsets.UTF_8);
        int itemType = body.arg1 == 25 ? 24 : body.arg1 == 2 ? 1 : body.arg1;
        ChatData.Builder builder = new ChatData.Builder().msgId(message.id).chatType(message.chatType)
                .chatWith(message.chatWith).from(message.from).to(message.to).icon(icon).time(message.time)
                .msgType(message.messageType).itemType(itemType).msgStatus(MSG_STATUS_SENT);
        if (itemType == 24) {
            builder.shareWeb(new Gson().fromJson(payload, ShareWeb.class));
        } else if (itemType == 22 || itemType == 23) {
            builder.officialCustomMessage(new Gson().fromJson(payload, OfficialCustomMessage.class));
        } else {
            builder.content(payload);
        }
        return builder.build();
    }

    /** The IM's answer to a sent message: code 0 marks it sent, anything else failed with the notice. */
    public static void handleSendResult(ChatData chatData, int code, String message, long time) {
        if (code == 0) {
            chatData.setMsgStatus(MSG_STATUS_SENT);
        } else {
            chatData.setMsgStatus(MSG_STATUS_FAILED);
            chatData.setNotic(message);
        }
    }

    /** Stores one message (replacing the one with the same id) and returns it. */
    public static Object handleChatDataTask(ChatModel model, ChatData data) {
        synchronized (CHATS) {
            LinkedHashMap<String, ChatData> chat = CHATS.get(data.getChatWith());
            if (chat == null) {
                chat = new LinkedHashMap<>();
                CHATS.put(data.getChatWith(), chat);
            }
            chat.put(data.getMsgId(), data);
        }
        return data;
    }

    /** Stores the given messages, then returns all messages of their chat in time order. */
    public static Object handleMsgListTask(ChatModel model, List list) {
        List<ChatData> messages = new ArrayList<>();
        if (list.isEmpty()) {
            return messages;
        }
        for (Object item : list) {
            handleChatDataTask(model, (ChatData) item);
        }
        synchronized (CHATS) {
            messages.addAll(CHATS.get(((ChatData) list.get(0)).getChatWith()).values());
        }
        Collections.sort(messages, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return messages;
    }

    public static void notifyHistoryLoaded(IChatModel.OnLoadHistoryListener listener, Object result) {
        notifyHistory(listener, result);
    }

    public static void notifyMoreHistoryLoaded(IChatModel.OnLoadHistoryListener listener, Object result) {
        notifyHistory(listener, result);
    }

    public static void notifyLatestHistoryLoaded(IChatModel.OnLoadHistoryListener listener, Object result) {
        notifyHistory(listener, result);
    }

    public static void notifyHistoryRefreshed(IChatModel.OnLoadHistoryListener listener, Object result) {
        notifyHistory(listener, result);
    }

    /** Hands a loaded page of messages on, with the same messages by id. */
    private static void notifyHistory(IChatModel.OnLoadHistoryListener listener, Object result) {
        if (listener == null) {
            return;
        }
        List list = result instanceof List ? (List) result : new ArrayList();
        Map<String, ChatData> byId = new LinkedHashMap<>();
        for (Object item : list) {
            byId.put(((ChatData) item).getMsgId(), (ChatData) item);
        }
        listener.onLoadHistory(list, byId);
    }

    public static void notifyDraftLoaded(IChatModel.OnGetDraftLitener listener, Object result) {
        if (listener != null) {
            listener.onGetDraft(result == null ? "" : result.toString());
        }
    }

    public static void notifyChatContentCleared(IChatModel.OnClearChatContentListener listener, Object result) {
        if (listener != null) {
            listener.onClearChatContent();
        }
    }
}
