/*
 * Records a finished badge download. On completion it appends the badge id to the shared
 * BadgeList, saves the whole list as JSON in preferences under the view model's badge key, and
 * then posts MedalDownloadSuccess on the default EventBus so listeners can react. Start and
 * failure events do nothing.
 */
package app.home;

import app.color.FlagHolder;
import app.net.DownloadModel;
import app.net.TaskCallback;
import prefs.SpUtils;
import com.google.gson.Gson;
import com.normelix.gartalor.local.bean.BadgeList;
import com.normelix.gartalor.local.event.MedalDownloadSuccess;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class BadgeDownloadCallback implements TaskCallback {
        /**
         * This is the same object the caller passed in, and onFinish adds to it in place.
         */
        public final BadgeList badgeList;
        public final String badgeId;
        public final MainViewModel viewModel;

        public BadgeDownloadCallback(BadgeList badgeList, String badgeId, MainViewModel viewModel) {
            this.badgeList = badgeList;
            this.badgeId = badgeId;
            this.viewModel = viewModel;
        }

        @Override
        public final void onStart(@NotNull DownloadModel downloadModel) {
        }

        /**
         * A failed download leaves the stored list untouched, so the badge id is not recorded.
         */
        @Override
        public final void onFail(@NotNull DownloadModel downloadModel) {
        }

        @Override
        public final void onFinish(@NotNull DownloadModel downloadModel, @NotNull String filePath) {
            BadgeList badgeList2 = this.badgeList;
            badgeList2.getBadgeList().size();
            FlagHolder.checkFlagAlt();
            FlagHolder.checkFlagAlt();
            badgeList2.getBadgeList().add(this.badgeId);
            String str = viewModel.badgeConfigKey;
            String json = new Gson().toJson(badgeList2);
            SpUtils.put(json, str);
            "badge:".concat(filePath);
            FlagHolder.checkFlagAlt();
            EventBus.getDefault().post(new MedalDownloadSuccess());
        }
    }
