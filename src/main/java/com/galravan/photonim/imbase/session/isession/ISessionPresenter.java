package com.galravan.photonim.imbase.session.isession;

import com.galravan.photonim.imbase.base.mvp.base.IPresenter;
import com.galravan.photonim.imbase.session.adapter.SessionData;

import java.util.List;

/**
 * What a session list screen asks of its presenter.
 */
public abstract class ISessionPresenter extends IPresenter<ISessionView> {

    public ISessionPresenter(ISessionView view) {
        super(view);
    }

    /** The rows the list's adapter shows; the presenter fills this same list. */
    public abstract List<SessionData> initData();

    public abstract void loadSayHiSession();

    public abstract void clearSesionUnReadCount(int chatType, String chatWith);

    public abstract void IMInitSuccess(boolean initSuccess);

    public abstract void updateSessionAtType(SessionData sessionData);

    public abstract void deleteSession(SessionData sessionData);
}
