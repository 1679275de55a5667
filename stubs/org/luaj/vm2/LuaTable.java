// Stand-in for the maker's Lua engine (a luaj fork with a native core): org.luaj.vm2.LuaTable,
// kept as an ordered map on the Java side.
package org.luaj.vm2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LuaTable extends LuaValue {
    /** A snapshot of a table's keys and values, in insertion order. */
    public static final class Entrys {
        public final LuaValue[] keys;
        public final LuaValue[] values;

        Entrys(LuaValue[] keys, LuaValue[] values) {
            this.keys = keys;
            this.values = values;
        }

        public LuaValue[] keys() {
            return keys;
        }

        public LuaValue[] values() {
            return values;
        }

        public int length() {
            return keys.length;
        }
    }

    public Globals globals;
    private final LinkedHashMap<Object, LuaValue[]> map = new LinkedHashMap<>();
    private Iterator<LuaValue[]> traversal;

    protected LuaTable(Globals globals) {
        this.globals = globals;
    }

    public static LuaTable create(Globals globals) {
        return new LuaTable(globals);
    }

    @Override
    public int type() {
        return LUA_TTABLE;
    }

    @Override
    public LuaTable toLuaTable() {
        return this;
    }

    private static Object keyOf(LuaValue key) {
        return key.isNumber() ? (Object) key.toDouble() : key;
    }

    public void set(LuaValue key, LuaValue value) {
        if (value == null || value.isNil()) {
            map.remove(keyOf(key));
        } else {
            map.put(keyOf(key), new LuaValue[]{key, value});
        }
    }

    public void set(String key, LuaValue value) {
        set(LuaString.valueOf(key), value);
    }

    public void set(int index, LuaValue value) {
        set(LuaNumber.valueOf(index), value);
    }

    public void set(String key, String value) {
        set(key, LuaString.n(value));
    }

    public void set(String key, double value) {
        set(key, LuaNumber.valueOf(value));
    }

    public void set(String key, boolean value) {
        set(key, LuaBoolean.valueOf(value));
    }

    public LuaValue get(LuaValue key) {
        LuaValue[] kv = map.get(keyOf(key));
        return kv != null ? kv[1] : Nil();
    }

    public LuaValue get(String key) {
        return get(LuaString.valueOf(key));
    }

    public LuaValue get(int index) {
        return get(LuaNumber.valueOf(index));
    }

    /** The border of the array part: the last n with t[1..n] all set. */
    public int getn() {
        int n = 0;
        while (map.containsKey((double) (n + 1))) {
            n++;
        }
        return n;
    }

    /** All entries. */
    public Entrys u() {
        LuaValue[] keys = new LuaValue[map.size()];
        LuaValue[] values = new LuaValue[map.size()];
        int i = 0;
        for (Map.Entry<Object, LuaValue[]> e : map.entrySet()) {
            keys[i] = e.getValue()[0];
            values[i] = e.getValue()[1];
            i++;
        }
        return new Entrys(keys, values);
    }

    public int size() {
        return map.size();
    }

    /** Starts a walk over the entries as they are now, in insertion order; false once the table is destroyed. */
    public boolean startTraverseTable() {
        if (isDestroyed()) {
            return false;
        }
        traversal = new ArrayList<>(map.values()).iterator();
        return true;
    }

    /** The next {key, value} pair of the walk, or null when it is over. */
    public LuaValue[] next() {
        if (traversal == null || !traversal.hasNext()) {
            return null;
        }
        LuaValue[] kv = traversal.next();
        return new LuaValue[]{kv[0], kv[1]};
    }

    /** Ends the walk. */
    public void endTraverseTable() {
        traversal = null;
    }
}
