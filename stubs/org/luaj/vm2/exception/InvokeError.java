// Stand-in for the maker's Lua engine (a luaj fork with a native core): the error that a call
// into Lua ends with.
package org.luaj.vm2.exception;

public class InvokeError extends RuntimeException {
    public InvokeError(String message) {
        super(message);
    }

    public InvokeError(String message, Throwable cause) {
        super(message, cause);
    }
}
