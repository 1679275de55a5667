// Plain stand-in for the engine SDK's AR module (device and renderer parts; no AR runs here): the one
// module instance, held in a_2.a, that the app adds to the engine.
package com.dorviria.xengine.ar;

public final class b {
    private b() {
    }

    public static final class a_2 {
        public static final b a = new b();
    }
}
