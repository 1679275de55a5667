// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.ud.view.UDViewGroup, a UDView over a ViewGroup that Lua adds children to.
package com.talvetra.mls.fun.ud.view;

import android.view.View;
import android.view.ViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public abstract class UDViewGroup<V extends ViewGroup> extends UDView<V> {
    public UDViewGroup(long L, LuaValue[] v) {
        super(L, v);
    }

    public UDViewGroup(Globals g, V view) {
        super(g, view);
    }

    public UDViewGroup(Globals g) {
        super(g);
    }

    /** Builds the group's view: the one newView builds. */
    public ViewGroup p_3(LuaValue[] init) {
        return (ViewGroup) newView(init);
    }

    /** Lua's addView(child[, index]): adds the child's view to this group. */
    public LuaValue[] addView(LuaValue[] p) {
        UDView child = (UDView) p[0];
        View childView = child.getView();
        if (p.length > 1 && p[1].isNumber()) {
            getView().addView(childView, p[1].toInt() - 1);
        } else {
            getView().addView(childView);
        }
        return null;
    }
}
