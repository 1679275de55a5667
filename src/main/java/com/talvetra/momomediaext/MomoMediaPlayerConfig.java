/*
 * Stores the playback cache time given to setCacheTime; the class offers no getter for it.
 */
package com.talvetra.momomediaext;

public class MomoMediaPlayerConfig {

    private int mCatchTimeMs;

    public void setCacheTime(int cacheTime) {
        mCatchTimeMs = cacheTime;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

}
