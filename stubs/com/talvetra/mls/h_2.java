// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls), which no registry
// serves: the page manager of a Lua host. It keeps the host's context (V), the container the page
// shows in (W), the page's root view (Y, set when a script loads; the stand-in loads none), its
// Lua state with the page's ActivityHolder (Z) as the state's Java userdata, and the page's state
// flags (b0: 64 resumed, 256 destroyed). f shows a message page in W; c takes the page down.
package com.talvetra.mls;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetra.mls.fun.ui.LuaViewGroup;

import holder.ActivityHolder;

import java.util.ArrayList;

import org.luaj.vm2.Globals;

public final class h_2 implements HotReloadHelper.Callback {
    public LuaViewGroup Y;
    public Context V;
    public ViewGroup W;
    public ActivityHolder Z;
    public int b0;
    /** The views this manager put into W, taken out by c(). */
    public final ArrayList<View> c0 = new ArrayList<>();
    public final boolean hotReload;
    /** A page option the host sets before the page loads; kept for the script, which never loads here. */
    public boolean option;
    private final Globals globals = Globals.createLState();

    public h_2(Context context, boolean hotReload) {
        this.V = context;
        this.hotReload = hotReload;
        this.Z = new ActivityHolder(context);
        globals.setJavaUserdata(Z);
    }

    /** Turns the given state flags on. */
    public void a(short flags) {
        b0 |= flags;
    }

    /** Turns the given state flags off. */
    public void e(short flags) {
        b0 &= ~flags;
    }

    /** The page's Lua state, for its owner to release. */
    public Globals b() {
        return globals;
    }

    public void h(boolean option) {
        this.option = option;
    }

    /** Shows a page with the title and, when there is one, the message in the container. */
    public void f(String title, String message) {
        if (W == null) {
            return;
        }
        LinearLayout page = new LinearLayout(W.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(W.getContext());
        titleView.setText(title);
        page.addView(titleView);
        if (message != null && !message.isEmpty()) {
            TextView messageView = new TextView(W.getContext());
            messageView.setText(message);
            page.addView(messageView);
        }
        W.addView(page, new ViewGroup.LayoutParams(-1, -1));
        c0.add(page);
    }

    /** Takes the page's views out of the container. */
    public void c() {
        if (W != null) {
            for (View view : c0) {
                W.removeView(view);
            }
            if (Y != null) {
                W.removeView(Y);
            }
        }
    }

    @Override
    public void onReload(String url, String entryFile) {
        Log.w("LuaPage", "reload of " + url + " (" + entryFile + ") asked; the stand-in runs no script");
    }
}
