// Stand-in for the maker's Lua engine (a luaj fork with a native core): the nil value.
package org.luaj.vm2;

final class LuaNil extends LuaValue {
    static final LuaNil NIL = new LuaNil();

    private LuaNil() {
    }

    @Override
    public int type() {
        return LUA_TNIL;
    }

    @Override
    public boolean toBoolean() {
        return false;
    }

    @Override
    public String toString() {
        return "nil";
    }
}
