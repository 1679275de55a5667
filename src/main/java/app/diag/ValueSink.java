package app.diag;

import org.jetbrains.annotations.Nullable;

/**
 * Receives named trace values (a name and its data) from code that reports what it is doing.
 */
public interface ValueSink {
    void accept(@Nullable String name, @Nullable String data);
}
