/*
 * Lottie listener that casts each result to Throwable and prints its stack trace.
 */
package app.anim3;

import com.airbnb.lottie.LottieListener;

public final class PrintErrorCallback implements LottieListener<Object> {
    @Override
    public final void onResult(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
