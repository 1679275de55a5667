// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.lt.SINavigator, the Navigator object of Lua pages. Only the members that
// the app's subclass calls or overrides: the page's globals (b_4), the activity that shows the
// page (a()), the enter and exit animations of an animation type (f, g) and the page calls that
// the subclass writes itself.
package com.talvetra.mls.fun.lt;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.luaj.vm2.Globals;

public abstract class SINavigator {
    /** The globals of the page that uses the navigator. */
    protected final Globals b_4;

    public SINavigator(Globals globals) {
        this.b_4 = globals;
    }

    /** The activity that shows the page; null when the page's host context is no activity. */
    public Activity a() {
        Context context = b_4 != null && b_4.n != null ? b_4.n.context : null;
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The enter animation of an animation type: 0 none, 1 a slide, any other a fade. */
    public int f(int anim) {
        return anim == 0 ? 0 : anim == 1 ? android.R.anim.slide_in_left : android.R.anim.fade_in;
    }

    /** The exit animation of an animation type, paired with f. */
    public int g(int anim) {
        return anim == 0 ? 0 : anim == 1 ? android.R.anim.slide_out_right : android.R.anim.fade_out;
    }

    public abstract void gotoPage(String page, Map params, int anim);

    public abstract void gotoAndCloseSelf(String page, Map params, int anim);

    public abstract void closeSelf(int anim);
}
