/*
 * Bridges a Lua function to a Java varargs callback. Each Java argument becomes a Lua value,
 * through the direct converter first and then through the converter of the function's globals, and
 * the function is then called with the whole array.
 */
package app.lifecycle3;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import ui.EditProcess;
import ui.JavaTypeConverter;

/**
 * Turns a Lua function into a VarargsCallback: invoke calls the function with the arguments as Lua
 * values, destroy lets go of the function. Any other Lua value gives null.
 */
public final class VarargsCallbackConverter implements EditProcess {
    public static final VarargsCallbackConverter INSTANCE = new VarargsCallbackConverter();

    @Override
    public Object unwrap(LuaValue luaValue) {
        if (luaValue == null || !luaValue.isFunction()) {
            return null;
        }
        final LuaFunction function = luaValue.toLuaFunction();
        return new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                Globals globals = function.globals;
                JavaTypeConverter converter = globals != null ? JavaTypeConverter.fromGlobals(globals) : null;
                // A null args array gives an empty array, so the function runs with no arguments;
                // invoke("a", null) gives two values, the second one Nil.
                LuaValue[] values = new LuaValue[args == null ? 0 : args.length];
                for (int i = 0; i < values.length; i++) {
                    LuaValue value = args[i] == null ? LuaValue.Nil() : JavaTypeConverter.toLuaValue(args[i]);
                    // Null means toLuaValue had no direct mapping for the argument; if the
                    // function has no globals, such an argument also becomes Nil.
                    if (value == null) {
                        value = converter != null ? converter.wrap(globals, args[i]) : LuaValue.Nil();
                    }
                    values[i] = value;
                }
                function.invoke(values);
            }

            @Override
            public void destroy() {
                function.destroy();
            }
        };
    }
}
