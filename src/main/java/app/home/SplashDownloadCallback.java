/*
 * Marks one splash item ready when its file finishes downloading, then saves the whole SplashList
 * as JSON in preferences under the view model's splash key. Start and failure events do nothing,
 * so a failed download does not mark the item ready.
 */
package app.home;

import app.color.FlagHolder;
import app.net.DownloadModel;
import app.net.TaskCallback;
import prefs.SpUtils;
import com.google.gson.Gson;
import com.normelix.gartalor.local.bean.SplashItem;
import com.normelix.gartalor.local.bean.SplashList;

import org.jetbrains.annotations.NotNull;

public final class SplashDownloadCallback implements TaskCallback {
        public final SplashItem splashItem;
        public final MainViewModel viewModel;
        public final SplashList splashList;

        public SplashDownloadCallback(SplashItem splashItem, MainViewModel viewModel, SplashList splashList) {
            this.splashItem = splashItem;
            this.viewModel = viewModel;
            this.splashList = splashList;
        }

        @Override
        public final void onStart(@NotNull DownloadModel downloadModel) {
        }

        @Override
        public final void onFail(@NotNull DownloadModel downloadModel) {
        }

        @Override
        public final void onFinish(@NotNull DownloadModel downloadModel, @NotNull String filePath) {
            // Set before serializing, so the saved JSON carries the ready flag, provided the item
            // belongs to this list.
            splashItem.setReady(true);
            String str = viewModel.splashConfigKey;
            String json = new Gson().toJson(splashList);
            SpUtils.put(json, str);
            "splish file:".concat(filePath);
            FlagHolder.checkFlagAlt();
        }
    }
