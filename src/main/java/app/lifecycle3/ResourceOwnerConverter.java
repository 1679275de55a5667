package app.lifecycle3;

import org.luaj.vm2.LuaValue;

import ui.EditProcess;

/**
 * Turns a Lua function into a ResourceOwner whose destroy lets go of the function. Any other Lua
 * value gives null.
 */
public final class ResourceOwnerConverter implements EditProcess {
    public static final ResourceOwnerConverter INSTANCE = new ResourceOwnerConverter();

    @Override
    public Object unwrap(LuaValue luaValue) {
        if (luaValue == null || !luaValue.isFunction()) {
            return null;
        }
        final LuaValue function = luaValue;
        return new ResourceOwner() {
            @Override
            public void destroy() {
                function.destroy();
            }
        };
    }
}
