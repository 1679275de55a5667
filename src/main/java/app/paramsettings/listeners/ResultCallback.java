/*
 * Callback interface with five no-argument-or-string hooks; onResult receives two non-null
 * strings, a filtered image path and a thumbnail.
 */
package app.paramsettings.listeners;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void onReady();

    void onResult(@NotNull String filtedImagePath, @NotNull String thumbImg);

    void onCancel();

    void onError();

    void onFinish();
}
