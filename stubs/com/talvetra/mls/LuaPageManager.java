// Part of the plain stand-in for the maker's Lua framework (com.talvetra.mls), which no registry
// serves: the page manager of a Lua host. It keeps the host's context, the container the page
// shows in, the page's root view (set when a script loads; the stand-in loads none), its Lua state
// with the page's activityHolder as the state's Java userdata, and the page's state flags
// (stateFlags: 64 resumed, 256 destroyed). showMessage shows a message page in the container;
// removeViews takes the page down.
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

public final class LuaPageManager implements HotReloadHelper.Callback {
    public LuaViewGroup rootView;
    public Context context;
    public ViewGroup container;
    public ActivityHolder activityHolder;
    public int stateFlags;
    /** The views this manager put into the container, taken out by removeViews(). */
    public final ArrayList<View> addedViews = new ArrayList<>();
    public final boolean hotReload;
    /** A page option the host sets before the page loads; kept for the script, which never loads here. */
    public boolean option;
    private final Globals globals = Globals.createLState();

    public LuaPageManager(Context context, boolean hotReload) {
        this.context = context;
        this.hotReload = hotReload;
        this.activityHolder = new ActivityHolder(context);
        globals.setJavaUserdata(activityHolder);
    }

    /** Turns the given state flags on. */
    public void addFlags(short flags) {
        stateFlags |= flags;
    }

    /** Turns the given state flags off. */
    public void clearFlags(short flags) {
        stateFlags &= ~flags;
    }

    /** The page's Lua state, for its owner to release. */
    public Globals getGlobals() {
        return globals;
    }

    public void setOption(boolean option) {
        this.option = option;
    }

    /** Shows a page with the title and, when there is one, the message in the container. */
    public void showMessage(String title, String message) {
        if (container == null) {
            return;
        }
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(container.getContext());
        titleView.setText(title);
        page.addView(titleView);
        if (message != null && !message.isEmpty()) {
            TextView messageView = new TextView(container.getContext());
            messageView.setText(message);
            page.addView(messageView);
        }
        container.addView(page, new ViewGroup.LayoutParams(-1, -1));
        addedViews.add(page);
    }

    /** Takes the page's views out of the container. */
    public void removeViews() {
        if (container != null) {
            for (View view : addedViews) {
                container.removeView(view);
            }
            if (rootView != null) {
                container.removeView(rootView);
            }
        }
    }

    @Override
    public void onReload(String url, String entryFile) {
        Log.w("LuaPage", "reload of " + url + " (" + entryFile + ") asked; the stand-in runs no script");
    }
}
