// Plain stand-in for the game engine's script bridge (the engine is not in the project): the app registers
// objects under a bridge name; a call names a bridge, a method and a message, and reaches the method
// (String message, Callback callback) of the object registered under that name, if there is one.
package com.dorviria.xeengine.script;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ScriptBridge {
    public interface Callback {
        void call(String result);
    }

    private final Map<String, Object> bridges = new HashMap<>();

    public void add(Object bridge, String name) {
        bridges.put(name, bridge);
    }

    public void call(String bridgeName, String method, String message) {
        Object bridge = bridges.get(bridgeName);
        if (bridge == null) {
            return;
        }
        try {
            Method m = bridge.getClass().getMethod(method, String.class, Callback.class);
            m.invoke(bridge, message, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(bridgeName + "." + method, e);
        }
    }
}
