package ni;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import ui.EditProcess;
import ui.JavaTypeConverter;

/**
 * The type converter's entry for AnimationEndCallback: a Lua function becomes a callback whose call
 * runs the function with the parameters as Lua values (true when it went through) and whose destroy
 * lets go of the function. Any other Lua value gives null.
 */
public final class CommentPanelController {
    public static final EditProcess ANIMATION_END_CALLBACK_CONVERTER = new EditProcess() {
        @Override
        public Object unwrap(LuaValue luaValue) {
            if (luaValue == null || !luaValue.isFunction()) {
                return null;
            }
            final LuaFunction function = luaValue.toLuaFunction();
            return new AnimationEndCallback() {
                @Override
                public boolean call(Object... params) {
                    if (function.isDestroyed()) {
                        return false;
                    }
                    Globals globals = function.globals;
                    JavaTypeConverter converter = globals != null ? JavaTypeConverter.fromGlobals(globals) : null;
                    LuaValue[] values = new LuaValue[params == null ? 0 : params.length];
                    for (int i = 0; i < values.length; i++) {
                        LuaValue value = params[i] == null ? LuaValue.Nil() : JavaTypeConverter.toLuaValue(params[i]);
                        if (value == null) {
                            value = converter != null ? converter.wrap(globals, params[i]) : LuaValue.Nil();
                        }
                        values[i] = value;
                    }
                    function.invoke(values);
                    return true;
                }

                @Override
                public void destroy() {
                    function.destroy();
                }
            };
        }
    };

    private CommentPanelController() {
    }
}
