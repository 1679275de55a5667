package com.galravan.photonim.imbase.session.isession;

import com.galravan.photonim.imbase.session.adapter.SessionData;

import java.util.List;

/**
 * What the session model tells its listeners: the local and remote session lists, a deleted
 * session and the unread count over all sessions.
 */
public interface ISessionModel {

    interface OnLoadHistoryListener {
        void onLoadHistory(List<SessionData> historySession);
    }

    interface OnLoadHistoryFromRemoteListener {
        void onLoadHistoryFromRemote(List list);
    }

    interface OnDeleteSessionListener {
        void onDeleteSession(boolean success);
    }

    interface OnGetAllUnReadCount {
        void onGetAllUnReadCount(int count);
    }
}
