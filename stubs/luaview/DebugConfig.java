// Part of the plain stand-in for the maker's Lua framework (no registry serves it): whether the
// framework runs in debug mode, where Lua hosts register for hot reload. Off, as in a release.
package luaview;

public final class DebugConfig {
    public static boolean enabled;

    private DebugConfig() {
    }
}
