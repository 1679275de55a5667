/*
 * Tracks only whether a recording is started: startRecord deletes any existing file at the output
 * path and sets the flag, and stopRecord clears it.
 */
package com.galravan.photonim.imbase.recoder

import android.graphics.Bitmap
import java.io.File

class ImageRecorder(
    private val width: Int,
    private val height: Int
) {
    private var isStarted = false

    // CH: 开始记录
    fun startRecord(outputPath: String) {
        val outputFile = File(outputPath)
        if (outputFile.exists()) {
            outputFile.delete()
        }
        System.currentTimeMillis()
        System.currentTimeMillis()
        isStarted = true
    }

    // CH: 停止录制
    fun stopRecord() {
        // Calling stop without a prior start returns here and changes nothing.
        if (!isStarted) {
            return
        }

        isStarted = false
    }

    fun drainFrame(b: Bitmap, timestamp: Int) {

    }

}
