// Plain stand-in for the maker's Lua engine bridge (MLN), which no registry serves: keeps the Java
// classes that each generated Register hands it (userdata, single instances, static tables,
// constants, converters), which the engine would expose to Lua. No Lua runs here.
package mlnbridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MlnBridge {
    private static final Registry REGISTRY = new Registry();

    private MlnBridge() {
    }

    /** The one registry of the process. */
    public static Registry registry(Context context) {
        return REGISTRY;
    }

    public static final class Registry {
        public final List<Class<?>> userdata = new ArrayList<>();
        public final List<Class<?>> singleInstances = new ArrayList<>();
        public final List<Class<?>> staticTables = new ArrayList<>();
        public final List<Class<?>> constants = new ArrayList<>();
        public final List<Class<?>> converters = new ArrayList<>();

        public synchronized Registry addUD(Class<?>[] classes) {
            Collections.addAll(userdata, classes);
            return this;
        }

        public synchronized Registry addSingleInstance(Class<?>[] classes) {
            Collections.addAll(singleInstances, classes);
            return this;
        }

        public synchronized Registry addLT(Class<?>[] classes) {
            Collections.addAll(staticTables, classes);
            return this;
        }

        public synchronized Registry addConstants(Class<?>[] classes) {
            Collections.addAll(constants, classes);
            return this;
        }

        public synchronized Registry addCovert(Class<?>[] classes) {
            Collections.addAll(converters, classes);
            return this;
        }
    }
}
