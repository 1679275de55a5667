// Stand-in for the maker's Lua engine (a luaj fork with a native core): org.luaj.vm2.LuaString.
package org.luaj.vm2;

public final class LuaString extends LuaValue {
    private final String value;

    private LuaString(String value) {
        this.value = value;
    }

    public static LuaString valueOf(String s) {
        return new LuaString(s);
    }

    /** A null Java string comes to Lua as nil. */
    public static LuaValue n(String s) {
        return s == null ? Nil() : new LuaString(s);
    }

    @Override
    public int type() {
        return LUA_TSTRING;
    }

    @Override
    public String toJavaString() {
        return value;
    }

    /** Strings that hold a number convert, as Lua does; others fail. */
    @Override
    public double toDouble() {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw typeError("number");
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaString && ((LuaString) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
