/*
 * Receives start, failure and finish events for a DownloadModel, with a non-null result on finish.
 */
package app.net;

import org.jetbrains.annotations.NotNull;

public interface TaskCallback {
    void onFail(@NotNull DownloadModel downloadModel);

    void onFinish(@NotNull DownloadModel downloadModel, @NotNull String result);

    void onStart(@NotNull DownloadModel downloadModel);
}
