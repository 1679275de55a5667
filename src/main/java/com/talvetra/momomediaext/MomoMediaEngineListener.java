package com.talvetra.momomediaext;

import android.os.Bundle;

/**
 *  Push SDK 事件通知
 */
public interface MomoMediaEngineListener {

    /**
     * 推流事件回调
     *
     * @param evtID     事件ID
     * @param param     事件包含的信息
     */
    void onPushEvent(int evtID, Bundle param);

}
