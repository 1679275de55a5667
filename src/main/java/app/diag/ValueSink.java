package app.diag;

import org.jetbrains.annotations.Nullable;

/**
 * Receives named trace values (the name of a step and its data, often JSON) from the device and
 * risk reporting code.
 */
public interface ValueSink {
    void accept(@Nullable String name, @Nullable String data);
}
