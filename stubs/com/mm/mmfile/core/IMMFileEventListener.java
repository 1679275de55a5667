// Interface of the maker's mmfile log library (com.mm.mmfile, no registry serves it): hears the library's
// events as a code with a message.
package com.mm.mmfile.core;

public interface IMMFileEventListener {
    void onEvent(int code, String message);
}
