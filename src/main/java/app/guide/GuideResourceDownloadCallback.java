/*
 * Receives download events for one guide resource. Only a finished download changes state: it
 * records the file path in the config, marks it ready, then invokes readyCallback.
 */
package app.guide;

import com.normelix.gartalor.local.publish.dialog.GuideResourceConfig;

import app.net.DownloadModel;
import app.net.TaskCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import app.color.FlagHolder;

/**
 * Marks the guide resource ready once its download has finished.
 */
public final class GuideResourceDownloadCallback implements TaskCallback {

    public final GuideResourceConfig config;
    public final Function0<Unit> readyCallback;

    public GuideResourceDownloadCallback(GuideResourceConfig config, Function0<Unit> readyCallback) {
        this.config = config;
        this.readyCallback = readyCallback;
    }

    /**
     * A failure leaves the config untouched and never runs readyCallback.
     */
    @Override
    public final void onFail(@NotNull DownloadModel downloadModel) {
    }

    @Override
    public final void onFinish(@NotNull DownloadModel downloadModel, @NotNull String str) {
        "guide_download filePath.size:".concat(str);
        FlagHolder.checkFlag();
        // Ready flag and path are set before readyCallback runs, so the callback sees a complete
        // config.
        this.config.setReady(true);
        this.config.setPath(str);
        this.readyCallback.invoke();
    }

    @Override
    public final void onStart(@NotNull DownloadModel downloadModel) {
    }
}
