// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.ud.UDColor, the Color userdata of Lua scripts. It holds one ARGB color (V),
// made by Lua as Color(r, g, b[, a]) with r, g, b in 0..255 and a in 0..1 (1 when left out), or by
// Java around a color value.
package com.talvetra.mls.fun.ud;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public class UDColor extends LuaUserdata {
    public int V;

    public UDColor(long L, LuaValue[] v) {
        super(L, v);
        if (v != null && v.length >= 3) {
            int alpha = v.length > 3 && !v[3].isNil() ? (int) Math.round(v[3].toDouble() * 255) : 255;
            V = (clamp(alpha) << 24) | (clamp(v[0].toInt()) << 16) | (clamp(v[1].toInt()) << 8) | clamp(v[2].toInt());
        }
        javaUserdata = this;
    }

    public UDColor(Globals g, int color) {
        super(g, null);
        V = color;
        javaUserdata = this;
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }
}
