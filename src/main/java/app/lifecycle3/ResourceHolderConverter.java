package app.lifecycle3;

import org.luaj.vm2.LuaValue;

import ui.EditProcess;

/**
 * Turns a Lua function into a ResourceHolder whose destroy lets go of the function. Any other Lua
 * value gives null.
 */
public final class ResourceHolderConverter implements EditProcess {
    public static final ResourceHolderConverter INSTANCE = new ResourceHolderConverter();

    @Override
    public Object unwrap(LuaValue luaValue) {
        if (luaValue == null || !luaValue.isFunction()) {
            return null;
        }
        final LuaValue function = luaValue;
        return new ResourceHolder() {
            @Override
            public void destroy() {
                function.destroy();
            }
        };
    }
}
