// Plain stand-in for the game engine's script layer (the engine is not in the project): a
// register callback is handed the Lua engine so it can add its own bindings.
package com.dorviria.xeengine.script;

import com.dorviria.xeengine.lua.XELuaEngine;

public class XEScriptEngine {
    public interface XEScriptEngineRegister {
        void onRegister(XELuaEngine engine);
    }
}
