package app.camera2

import app.effects.FrameInfo
import app.events.Listener

import com.talvetra.camera.YoRecordCameraHelper

/**
 * Listener for FrameInfo events; the handler does nothing with them.
 */
class CameraInfoListener(val cameraHelper: YoRecordCameraHelper) : Listener {
    override fun handle(mmcvInfo: FrameInfo) {
        // The frame info is not used.
    }
}
