package com.galravan.photonim.imbase.session;

import com.galravan.photonim.imbase.base.mvp.base.IModel;
import com.galravan.photonim.imbase.chat.ModelCallable;
import com.galravan.photonim.imbase.chat.MultiTaskListener;
import com.galravan.photonim.imbase.net.IMRepo;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.session.isession.ISessionModel;
import com.galravan.photonim.imbase.utils.task.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local list of chat sessions, one per chat partner (chatWith), newest first. Loads run on
 * the IM task executor; loads started under a tag are dropped once clearTask(tag) is called.
 */
public class SessionModel implements IModel {

    private static final Map<String, SessionData> SESSIONS = new LinkedHashMap<>();

    private final Set<String> activeTags = Collections.synchronizedSet(new HashSet<>());

    /**
     * Stores the server's sessions (all its pages) in place of the stored ones (which a failed
     * request keeps, adding the pages it got), then hands
     * every stored session to listener (the say-hi sessions only when includeSayHi is set), unless
     * the tag was cleared first. The refresh flag (whether to refresh from the SDK) has no source
     * apart from the server's list here.
     */
    public void loadLocalHistoryMsg(String tag, ISessionModel.OnLoadHistoryListener listener, boolean refresh, boolean includeSayHi) {
        activeTags.add(tag);
        loadPage(tag, listener, includeSayHi, 1, new ArrayList<>());
    }

    /** Gathers the server's sessions from page on into rows, then stores them and hands them on. */
    private void loadPage(String tag, ISessionModel.OnLoadHistoryListener listener, boolean includeSayHi, int page, List<SessionData> rows) {
        IMRepo.INSTANCE.getRemoteSession(page, recent -> {
            SessionResult remote = SessionFragment.toResult(recent);
            rows.addAll(remote.getSessions());
            if (remote.getHasMore()) {
                loadPage(tag, listener, includeSayHi, page + 1, rows);
                return remote;
            }
            // The server's list replaces what was stored before (an earlier account's sessions);
            // a failed request (ec not 0) keeps them.
            synchronized (SESSIONS) {
                if (recent.ec == 0) {
                    SESSIONS.clear();
                }
            }
            TaskExecutor.getInstance().createAsycTask(new ModelCallable(this, rows, 2), result -> {
                if (activeTags.contains(tag)) {
                    if (!includeSayHi) {
                        ((List<SessionData>) result).removeIf(SessionData::isSayHi);
                    }
                    notifySessionHistoryLoaded(listener, result);
                }
            });
            return remote;
        });
    }

    public void clearTask(String tag) {
        activeTags.remove(tag);
    }

    /** Stores one session (replacing the one with the same partner) and returns it. */
    public static Object handleSessionDataTask(SessionModel model, SessionData data) {
        synchronized (SESSIONS) {
            SESSIONS.remove(data.getChatWith());
            SESSIONS.put(data.getChatWith(), data);
        }
        return data;
    }

    /** Stores the given sessions, then returns every stored session, newest first. */
    public static Object handleSessionListTask(SessionModel model, List list) {
        for (Object item : list) {
            handleSessionDataTask(model, (SessionData) item);
        }
        List<SessionData> sessions;
        synchronized (SESSIONS) {
            sessions = new ArrayList<>(SESSIONS.values());
        }
        Collections.sort(sessions, (a, b) -> Long.compare(b.getLastTime(), a.getLastTime()));
        return sessions;
    }

    /** Drops the session with the given partner; true if there was one. */
    public static boolean removeSession(String chatWith) {
        synchronized (SESSIONS) {
            return SESSIONS.remove(chatWith) != null;
        }
    }

    public static void notifySessionHistoryLoaded(ISessionModel.OnLoadHistoryListener listener, Object result) {
        if (listener != null) {
            listener.onLoadHistory((List<SessionData>) result);
        }
    }

    public static void notifySessionDeleted(ISessionModel.OnDeleteSessionListener listener, Object result) {
        if (listener != null) {
            listener.onDeleteSession(Boolean.TRUE.equals(result));
        }
    }

    public static void notifyAllUnReadCount(ISessionModel.OnGetAllUnReadCount listener, Object result) {
        if (listener != null) {
            listener.onGetAllUnReadCount(result instanceof Integer ? (Integer) result : 0);
        }
    }
}
