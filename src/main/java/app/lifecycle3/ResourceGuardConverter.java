package app.lifecycle3;

import org.luaj.vm2.LuaValue;

import ui.EditProcess;

/**
 * Turns a Lua function into a ResourceGuard whose destroy lets go of the function. Any other Lua
 * value gives null.
 */
public final class ResourceGuardConverter implements EditProcess {
    public static final ResourceGuardConverter INSTANCE = new ResourceGuardConverter();

    @Override
    public Object unwrap(LuaValue luaValue) {
        if (luaValue == null || !luaValue.isFunction()) {
            return null;
        }
        final LuaValue function = luaValue;
        return new ResourceGuard() {
            @Override
            public void destroy() {
                function.destroy();
            }
        };
    }
}
