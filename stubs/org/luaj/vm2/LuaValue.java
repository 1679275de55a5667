// Stand-in for the maker's Lua engine (a luaj fork with a native core; no registry serves it):
// org.luaj.vm2.LuaValue, the base of every value handed between Java and Lua. Values only; no
// script runs here.
package org.luaj.vm2;

/**
 * Gives the Lua type codes, the shared nil and boolean values and one-value return arrays, and
 * derives every is- test and typeName from the subclass's type(), with numbers also counting as
 * strings; the to- conversions throw an IllegalStateException naming the wanted and actual type
 * unless a subclass overrides them, while toBoolean, destroy and isDestroyed keep fixed answers
 * here.
 */
public abstract class LuaValue {
    public static final int LUA_TNIL = 0;
    public static final int LUA_TBOOLEAN = 1;
    public static final int LUA_TLIGHTUSERDATA = 2;
    public static final int LUA_TNUMBER = 3;
    public static final int LUA_TSTRING = 4;
    public static final int LUA_TTABLE = 5;
    public static final int LUA_TFUNCTION = 6;
    public static final int LUA_TUSERDATA = 7;

    public static final LuaValue[] empty() {
        return new LuaValue[0];
    }

    public static LuaValue Nil() {
        return LuaNil.NIL;
    }

    public static LuaValue True() {
        return LuaBoolean.TRUE;
    }

    public static LuaValue False() {
        return LuaBoolean.FALSE;
    }

    public static LuaValue[] rNil() {
        return varargsOf(Nil());
    }

    public static LuaValue[] rTrue() {
        return varargsOf(True());
    }

    public static LuaValue[] rFalse() {
        return varargsOf(False());
    }

    public static LuaValue[] rBoolean(boolean b) {
        return varargsOf(LuaBoolean.valueOf(b));
    }

    public static LuaValue[] rNumber(double d) {
        return varargsOf(LuaNumber.valueOf(d));
    }

    public static LuaValue[] rString(String s) {
        return varargsOf(LuaString.n(s));
    }

    public static LuaValue[] varargsOf(LuaValue... values) {
        return values;
    }

    public abstract int type();

    public String typeName() {
        switch (type()) {
            case LUA_TNIL: return "nil";
            case LUA_TBOOLEAN: return "boolean";
            case LUA_TNUMBER: return "number";
            case LUA_TSTRING: return "string";
            case LUA_TTABLE: return "table";
            case LUA_TFUNCTION: return "function";
            default: return "userdata";
        }
    }

    public boolean isNil() {
        return type() == LUA_TNIL;
    }

    public boolean isBoolean() {
        return type() == LUA_TBOOLEAN;
    }

    public boolean isNumber() {
        return type() == LUA_TNUMBER;
    }

    public boolean isString() {
        return type() == LUA_TSTRING || type() == LUA_TNUMBER;
    }

    public boolean isTable() {
        return type() == LUA_TTABLE;
    }

    public boolean isFunction() {
        return type() == LUA_TFUNCTION;
    }

    public boolean isUserdata() {
        return type() == LUA_TUSERDATA || type() == LUA_TLIGHTUSERDATA;
    }

    /** Lua truthiness: only nil and false are false. */
    public boolean toBoolean() {
        return true;
    }

    public double toDouble() {
        throw typeError("number");
    }

    public int toInt() {
        return (int) toDouble();
    }

    public long toLong() {
        return (long) toDouble();
    }

    public float toFloat() {
        return (float) toDouble();
    }

    public String toJavaString() {
        throw typeError("string");
    }

    public LuaFunction toLuaFunction() {
        throw typeError("function");
    }

    public LuaTable toLuaTable() {
        throw typeError("table");
    }

    public LuaUserdata toUserdata() {
        throw typeError("userdata");
    }

    /** Gives back what the value holds on the Lua side; values without native state keep none. */
    public void destroy() {
    }

    public boolean isDestroyed() {
        return false;
    }

    protected final IllegalStateException typeError(String wanted) {
        return new IllegalStateException(wanted + " expected, got " + typeName());
    }

    @Override
    public String toString() {
        return typeName();
    }
}
