package listener;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the outcome of a finished step. The component registry maps it (as its state observer)
 * to a listener that discards every result.
 */
public interface ResultListener {
    /** The outcome handed to {@link #onResult}. */
    interface Result {
    }

    void onResult(@NotNull Result result);
}
