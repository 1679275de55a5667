package com.galravan.photonim.imbase.session.adapter;

import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter;

import java.util.List;

/**
 * The session list's adapter: every row is a SessionData drawn by SessionItem.
 */
public class SessionAdapter extends RvBaseAdapter {

    public SessionAdapter(List<SessionData> sessions) {
        super(sessions);
        addItemType(new SessionItem());
    }
}
