// Stand-in for the maker's Lua framework (com.talvetra.mls, given as e.a.s.m_2; no registry
// serves it): the page that runs in a Lua state (Globals.n), with its host context and the page's URL.
package com.talvetra.mls;

import android.content.Context;

public class LuaPage {
    /** The host context (the activity that shows the page). */
    public Context context;
    /** The page's URL. */
    public String url;

    public LuaPage(Context context, String url) {
        this.context = context;
        this.url = url;
    }
}
