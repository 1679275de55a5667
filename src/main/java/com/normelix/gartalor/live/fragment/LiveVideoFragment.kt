/*
 * Video variant of the enter screen: it keeps the preview and, on each resume without a preview
 * surface, restarts local preview after a delay.
 */
package com.normelix.gartalor.live.fragment

import app.convert.ActionTask
import app.handler.TaskScheduler
import app.live.callback.RoomLiveManager

class LiveVideoFragment : BaseLiveEnterFragment() {

    override fun getLiveType(): Int {
        return 10
    }

    override fun getButtonText(): String {
        return "开始视频直播"
    }

    override fun setupContent() {

    }

    override fun onResume() {
        val livePreview = viewBinding.preView
        // Preview is restarted only when no surface is attached.
        if (livePreview.surfaceView == null) {
            RoomLiveManager.stopLocalPreview()
            livePreview.surfaceLayout.removeAllViews()
            livePreview.released = false
            // Cancelling the same key first leaves one pending previewLocal task after repeated
            // resumes; it runs after 500 ms.
            TaskScheduler.cancel("previewLocal")
            TaskScheduler.schedule("previewLocal", ActionTask(7, livePreview), 500)
        }
        super.onResume()
    }


}
