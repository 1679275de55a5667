/*
 * Panel callback that stores the record fragment passed to its constructor and overrides no
 * methods.
 */
package app.recorder.callbacks;

import app.params.MomentPanelHolder;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

/**
 * 录制页面板回调
 */

public final class RecordFragmentListener implements MomentPanelHolder.PanelCallback {
    public final VideoRecordFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment: VideoRecordFragment
     */
    public RecordFragmentListener(final VideoRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
