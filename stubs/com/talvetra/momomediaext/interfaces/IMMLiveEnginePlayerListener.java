// Stand-in for the live media SDK's player callback (the maker's SDK, not in the first commit).
package com.talvetra.momomediaext.interfaces;

import com.talvetra.momomediaext.utils.MMLiveTranscoding;

public interface IMMLiveEnginePlayerListener {
    void onVideoSizeChanged(int width, int height, int sarWidth, int sarHeight);

    void onFirstFrameRendering();

    void onError(int what, int extra);

    void onBufferingStart();

    void onBufferingEnd();

    void onPrepared();

    void onCompletion();

    void onVideoMediacodecChanged(int mediacodec);

    void onRecvUserInfo(MMLiveTranscoding transcoding);
}
