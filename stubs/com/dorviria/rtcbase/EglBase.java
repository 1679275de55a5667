// Plain stand-in for the RTC library's EGL wrapper (the library is not in the project): a renderer
// is created against a shared EGL context, which here is only a handle passed along.
package com.dorviria.rtcbase;

public interface EglBase {
    interface Context {
    }
}
