// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.ud.view.UDView, the userdata that wraps an Android View for Lua. It builds
// its view through newView when Lua creates it, and forwards the size calls the wrappers make.
package com.talvetra.mls.fun.ud.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.JavaUserdata;
import org.luaj.vm2.LuaValue;

public abstract class UDView<V extends View> extends JavaUserdata {
    protected V view;

    /** Made by Lua: the view is built from the constructor's arguments. */
    public UDView(long L, LuaValue[] v) {
        super(L, v);
        this.view = newView(v);
        this.javaUserdata = this.view;
    }

    /** Made by Java around a view that exists already. */
    public UDView(Globals g, V view) {
        super(g, view);
        this.view = view;
    }

    /** Made by Java before its view: the view is set later. */
    public UDView(Globals g) {
        super(g, null);
    }

    public abstract V newView(LuaValue[] init);

    public V getView() {
        return view;
    }

    /** The context of the page the Lua state runs in. */
    public Context getContext() {
        Globals g = getGlobals();
        return g != null && g.n != null ? g.n.context : null;
    }

    public String initLuaClassName(Globals g) {
        return g.getLuaClassName(getClass());
    }

    public int getWidth() {
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return view.getWidth() > 0 || lp == null || lp.width < 0 ? view.getWidth() : lp.width;
    }

    public int getHeight() {
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return view.getHeight() > 0 || lp == null || lp.height < 0 ? view.getHeight() : lp.height;
    }

    public void setWidth(float width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = (int) width;
        }
        view.setLayoutParams(lp);
    }

    @Override
    public void __onLuaGc() {
        super.__onLuaGc();
        view = null;
    }
}
