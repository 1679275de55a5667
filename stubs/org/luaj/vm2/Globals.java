// Stand-in for the maker's Lua engine (a luaj fork with a native core): org.luaj.vm2.Globals, one
// Lua state and its global table. The state is kept on the Java side under a made-up pointer;
// no script runs here.
package org.luaj.vm2;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Globals extends LuaTable {
    /** Whether the engine runs as a 32-bit library. */
    public static final boolean D = !String.valueOf(System.getProperty("os.arch")).contains("64");

    private static final Map<Long, Globals> STATES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_STATE = new AtomicLong(1);

    /** The state pointer. */
    public final long c;
    /** Native calls that their caller has not settled yet. */
    public long e_4;
    /** The page that runs in this state. */
    public com.talvetra.mls.LuaPage n;

    private Object javaUserdata;
    private boolean running;
    private boolean destroyed;
    private long nextKey = 1;
    private final Map<Long, LuaValue> kept = new HashMap<>();
    private final Map<Class<?>, String> luaClassNames = new HashMap<>();

    protected Globals() {
        super(null);
        this.globals = this;
        this.c = NEXT_STATE.getAndIncrement();
        STATES.put(c, this);
    }

    public static Globals createLState() {
        return new Globals();
    }

    /** Whether the engine is loaded; its native core is not here and no script runs, so it is not. */
    public static boolean isInit() {
        return false;
    }

    public static Globals getGlobalsByLState(long L) {
        return STATES.get(L);
    }

    public static Globals L(long L) {
        return getGlobalsByLState(L);
    }

    public long getL_State() {
        return c;
    }

    public Object getJavaUserdata() {
        return javaUserdata;
    }

    public void setJavaUserdata(Object javaUserdata) {
        this.javaUserdata = javaUserdata;
    }

    public boolean isRunning() {
        return running && !destroyed;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Registers the Lua name a userdata class goes by. */
    public void registerLuaClassName(Class<?> clz, String luaName) {
        luaClassNames.put(clz, luaName);
    }

    public String getLuaClassName(Class<?> clz) {
        String name = luaClassNames.get(clz);
        return name != null ? name : clz.getSimpleName();
    }

    long keep(LuaValue value) {
        long key = nextKey++;
        kept.put(key, value);
        return key;
    }

    void release(long key) {
        kept.remove(key);
    }

    void onError(Throwable error) {
        Log.e("Globals", "lua call failed", error);
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        running = false;
        for (LuaValue v : kept.values().toArray(new LuaValue[0])) {
            v.destroy();
        }
        kept.clear();
        STATES.remove(c);
    }
}
