package com.galravan.photonim.imbase.session;

import com.galravan.photonim.imbase.chat.PresenterCallable;
import com.galravan.photonim.imbase.net.IMRepo;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.session.isession.ISessionPresenter;
import com.galravan.photonim.imbase.session.isession.ISessionView;
import com.galravan.photonim.imbase.utils.http.jsons.JsonContactRecent;
import com.galravan.photonim.imbase.utils.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a session list from the local session store (SessionModel): loads it (only the say-hi
 * sessions when sayHi is set, else the others), keeps the rows in one list shared with the
 * adapter, and deletes a session on the server before its row goes.
 */
public class SessionPresenter extends ISessionPresenter {
    private static final String TAG = "SessionPresenter";

    private final SessionModel model = new SessionModel();
    private final List<SessionData> sessions = new ArrayList<>();
    private final boolean sayHi;
    private boolean imReady;

    public SessionPresenter(ISessionView view, boolean sayHi) {
        super(view);
        this.sayHi = sayHi;
    }

    /** Deletes the single-chat session with chatWith on the server and then from the local store. */
    public static Object handleSessionTask(String chatWith) {
        JsonContactRecent result = IMRepo.INSTANCE.deleteSession(chatWith, false, false);
        boolean deleted = result != null && result.ec == 0;
        if (deleted) {
            SessionModel.removeSession(chatWith);
        }
        return deleted;
    }

    @Override
    public List<SessionData> initData() {
        return sessions;
    }

    @Override
    public void loadSayHiSession() {
        model.loadLocalHistoryMsg(TAG, historySession -> {
            sessions.clear();
            for (SessionData data : historySession) {
                if (!sayHi || data.isSayHi()) {
                    sessions.add(data);
                }
            }
            if (view != null) {
                view.setNoMsgViewVisibility(sessions.isEmpty());
                view.notifyDataSetChanged();
            }
        }, imReady, sayHi);
    }

    /** The chat's unread messages were read: its row is drawn again. */
    @Override
    public void clearSesionUnReadCount(int chatType, String chatWith) {
        for (int i = 0; i < sessions.size(); i++) {
            SessionData data = sessions.get(i);
            if (data.getChatType() == chatType && data.getChatWith() != null && data.getChatWith().equals(chatWith)) {
                if (view != null) {
                    view.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /** Once the IM layer is up, the list is loaded again, this time asking it for fresh sessions. */
    @Override
    public void IMInitSuccess(boolean initSuccess) {
        imReady = initSuccess;
        if (initSuccess) {
            loadSayHiSession();
        }
    }

    @Override
    public void updateSessionAtType(SessionData sessionData) {
        sessionData.setShowAtTip(false);
        if (view != null) {
            view.notifyItemChanged(sessionData.getItemPosition());
        }
    }

    @Override
    public void deleteSession(final SessionData sessionData) {
        TaskExecutor.getInstance().createAsycTask(new PresenterCallable(1, sessionData.getChatWith()), result -> {
            SessionModel.notifySessionDeleted(success -> {
                if (success && sessions.remove(sessionData) && view != null) {
                    view.notifyDataSetChanged();
                    view.setNoMsgViewVisibility(sessions.isEmpty());
                }
                if (view != null) {
                    view.dismissSessionDialog();
                }
            }, result);
        });
    }

    @Override
    public void detachView() {
        model.clearTask(TAG);
        super.detachView();
    }
}
