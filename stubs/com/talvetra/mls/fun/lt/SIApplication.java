// Plain stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.lt.SIApplication, the Application object of Lua scripts. The app tells it
// when it comes to the foreground (true) or goes to the background (false); with no Lua engine here
// it only keeps that state.
package com.talvetra.mls.fun.lt;

public class SIApplication {
    private static volatile boolean foreground;

    public static void a(boolean isForeground) {
        foreground = isForeground;
    }
}
