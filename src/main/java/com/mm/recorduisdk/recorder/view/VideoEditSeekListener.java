/*
 * Forwards ProgressNotifier updates to the edit fragment's progress controller, dropping any that
 * arrive while the fragment is not added or is detached.
 */
package com.mm.recorduisdk.recorder.view;

import progress.ProgressNotifier;

public final class VideoEditSeekListener implements ProgressNotifier.Listener {
    public final VideoEditFragment owner;

    public VideoEditSeekListener(VideoEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(int progress) {
        // 仅在 fragment 已添加且未脱离时转发进度
        if (owner.isAdded() && !owner.isDetached()) {
            owner.progressController.setProgress(progress);
        }
    }
}
