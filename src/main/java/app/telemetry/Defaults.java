package app.telemetry;

import registry.Registry;

public final class Defaults {

    /**
     * Assigned in the static block rather than inline, so each first read runs that block.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
        // forces the registry to be initialised
        Registry.instance.getClass();
    }
}
