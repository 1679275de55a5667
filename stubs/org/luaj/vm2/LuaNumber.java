// Stand-in for the maker's Lua engine (a luaj fork with a native core): org.luaj.vm2.LuaNumber.
package org.luaj.vm2;

public final class LuaNumber extends LuaValue {
    private final double value;

    private LuaNumber(double value) {
        this.value = value;
    }

    public static LuaNumber valueOf(double d) {
        return new LuaNumber(d);
    }

    public static LuaNumber n(double d) {
        return new LuaNumber(d);
    }

    @Override
    public int type() {
        return LUA_TNUMBER;
    }

    @Override
    public double toDouble() {
        return value;
    }

    /** A number reads as its decimal text where a string is wanted, as in Lua. */
    @Override
    public String toJavaString() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaNumber && ((LuaNumber) o).value == value;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
