/*
 * Callback that receives a single string result, which may be null.
 */
package callback;

import org.jetbrains.annotations.Nullable;

public interface StringListener {
    void onResult(@Nullable String result);
}
