// Stand-in for the maker's Lua engine (a luaj fork with a native core): org.luaj.vm2.LuaBoolean.
package org.luaj.vm2;

public final class LuaBoolean extends LuaValue {
    static final LuaBoolean TRUE = new LuaBoolean(true);
    static final LuaBoolean FALSE = new LuaBoolean(false);

    private final boolean value;

    public LuaBoolean(boolean value) {
        this.value = value;
    }

    public static LuaBoolean valueOf(boolean b) {
        return b ? TRUE : FALSE;
    }

    @Override
    public int type() {
        return LUA_TBOOLEAN;
    }

    @Override
    public boolean toBoolean() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaBoolean && ((LuaBoolean) o).value == value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
