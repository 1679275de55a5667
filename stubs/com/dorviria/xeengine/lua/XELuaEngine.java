// Plain stand-in for the game engine's Lua engine (the engine is not in the project; no Lua runs):
// scripts posted to its thread are kept in order, and script registers are called with it.
package com.dorviria.xeengine.lua;

import com.dorviria.xeengine.script.XEScriptEngine;

import java.util.ArrayList;
import java.util.List;

public class XELuaEngine {
    public final List<String> evaluated = new ArrayList<>();
    public final List<XEScriptEngine.XEScriptEngineRegister> registers = new ArrayList<>();

    /** Engine-thread task: evaluates one script; here it is kept in order. */
    public static void evalScript(XELuaEngine engine, String script) {
        engine.evaluated.add(script);
    }

    /** Engine-thread task: adds a script register and lets it add its bindings. */
    public static void registerScript(XELuaEngine engine, XEScriptEngine.XEScriptEngineRegister register) {
        engine.registers.add(register);
        register.onRegister(engine);
    }
}
