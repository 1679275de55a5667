package com.talvetra.momomediaext;

import android.os.Bundle;

/**
 * Receives player events as an id with a Bundle of details.
 */
public interface MomoMediaPlayerListener {

    /**
     * 拉流事件回调
     *
     * @param evtID     事件ID
     * @param param     事件包含的信息
     */
     void onPlayEvent(int evtID, Bundle param);
}
