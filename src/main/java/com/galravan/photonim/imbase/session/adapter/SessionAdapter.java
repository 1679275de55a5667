package com.galravan.photonim.imbase.session.adapter;

import com.galravan.photonim.imbase.session.SessionUpdateOtherInfoImpl;
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;

import java.util.List;

/**
 * The session list's adapter: every row is a SessionData drawn by SessionItem.
 */
public class SessionAdapter extends RvBaseAdapter {

    public SessionAdapter(List<SessionData> sessions) {
        super(sessions);
        addItemType(new SessionItem(null));
    }

    /** Rows without a name get it (and the avatar) through updater. */
    public SessionAdapter(List<SessionData> sessions, SessionUpdateOtherInfoImpl updater) {
        super(sessions);
        addItemType(new SessionItem(updater));
    }
}
