// Stand-in for the maker's Lua UI framework (com.talvetra.mls, obfuscated as e.a.s.o0.h_2; no
// registry serves it): the callback that Lua hands to Java (a Lua function behind it), or that
// Java code implements itself. The app's type converter turns a Lua function into one of these.
package ni;

public interface AnimationEndCallback {
    /** Calls back with the given values; true when the call went through. */
    boolean call(Object... params);

    /** Lets go of the Lua function behind the callback; one that Java implements holds none. */
    default void destroy() {
    }
}
