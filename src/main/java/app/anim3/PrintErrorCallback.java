package app.anim3;

import j4.f0_2;

/**
 * Casts the result to Throwable, so any other type throws ClassCastException.
 */
public final class PrintErrorCallback implements f0_2 {
    @Override
    public final void onResult(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
