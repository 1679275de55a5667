// Stand-in for the Lua UI framework's content mode constants (the maker's framework, not in the
// first commit): how a view's content fills its bounds, numbered as the script side passes them.
package com.talvetra.mls.fun.constants;

public final class ContentMode {
    public static final int SCALE_TO_FILL = 0;
    public static final int SCALE_ASPECT_FIT = 1;
    public static final int SCALE_ASPECT_FILL = 2;
    public static final int CENTER = 3;

    private ContentMode() {
    }
}
