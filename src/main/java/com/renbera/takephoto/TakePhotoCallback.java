/*
 * Logs the integer result of each completed photo capture at error level under the VideoRecord
 * tag.
 */
package com.renbera.takephoto;

import com.galravan.mdlog.MDLog;

import callback.OnTakePhotoListener;

public class TakePhotoCallback implements OnTakePhotoListener {

    @Override
    public void onTakePhotoComplete(int result, Exception exception) {
        MDLog.e("VideoRecord", "onTakePhotoComplete %d", result);
    }
}
