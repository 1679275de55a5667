// Stand-in for the media SDK's stream metadata (served by no registry): what the player knows of
// the source it plays.
package tv.danmaku.ijk.media.momoplayer;

import android.os.Bundle;

public class IjkMediaMeta {
    public final Bundle mMediaMeta = new Bundle();
    public IjkStreamMeta mAudioStream = new IjkStreamMeta();
    public IjkStreamMeta mVideoStream = new IjkStreamMeta();
    /** 1 when the source was played from the local cache. */
    public int isCached;

    public int getInt(String key) {
        return mMediaMeta.getInt(key, 0);
    }

    public static class IjkStreamMeta {
        public long mBitrate;
        public int mWidth;
        public int mHeight;
    }
}
