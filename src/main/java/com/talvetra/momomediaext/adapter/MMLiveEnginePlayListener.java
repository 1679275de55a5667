/*
 * Implements the live player listener with every callback left empty, so video size, first frame,
 * buffering, error, completion, codec and user-info events are accepted and discarded; it can be
 * passed wherever a player listener is required without reacting to playback.
 */
package com.talvetra.momomediaext.adapter;

import com.talvetra.momomediaext.interfaces.IMMLiveEnginePlayerListener;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;

public class MMLiveEnginePlayListener implements IMMLiveEnginePlayerListener {

    @Override
    public void onVideoSizeChanged(int width, int height, int sarWidth, int sarHeight) {

    }

    @Override
    public void onFirstFrameRendering() {

    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onVideoMediacodecChanged(int mediacodec) {

    }

    @Override
    public void onRecvUserInfo(MMLiveTranscoding transcoding) {

    }
}
