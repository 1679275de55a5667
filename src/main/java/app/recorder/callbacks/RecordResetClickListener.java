/*
 * Restores the record screen to its default state from a dialog button. It clears the face panel
 * when it is already inflated, drops the presenter's mask and resets the record controller,
 * resuming a render engine that was waiting to resume. It then clears the pending music and
 * segment, resets the face tip controller and switches to the pending page before dismissing the
 * dialog.
 */
package app.recorder.callbacks;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.moment.MomentFacePanelLayout;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

import album.picker.VideoRecordPresenter;
import app.host.BridgeHost;
import moment.LazyView;
import render.RenderEngine;

/**
 * 恢复默认
 */

public final class RecordResetClickListener implements DialogInterface.OnClickListener {
    public final VideoRecordFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment: VideoRecordFragment
     */
    public RecordResetClickListener(final VideoRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        final VideoRecordFragment fragment = this.fragment;

        LazyView<MomentFacePanelLayout> facePanelView = fragment.momentHolder.momentPresenter.panelHolder;
        // Only an already inflated panel is cleared, so the reset does not create the panel view.
        if (facePanelView.isInflated()) {
            facePanelView.inflate().clear();
        }

        VideoRecordPresenter presenter = fragment.presenter;
        presenter.maskModel = null;
        BridgeHost host = presenter.recordController;
        host.reset();
        if (host.pendingResume) {
            RenderEngine engine = host.renderEngine;
            if (engine != null) {
                // pendingResume is cleared as soon as an engine exists, even when the engine is
                // released and the resume is skipped.
                host.pendingResume = false;
                if (!engine.isReleased()) {
                    com.dorviria.xengine.ar.b arInstance = com.dorviria.xengine.ar.b.a_2.a;
                    host.renderEngine.resume(host.resumeParam);
                }
            }
        }

        fragment.pendingMusic = null;
        fragment.pendingSegment = null;
        if (fragment.faceTipController != null) {
            // tipInfo is cleared under the controller's own lock, before the reset and the normal
            // tip.
            synchronized (fragment.faceTipController) {
                fragment.faceTipController.tipInfo = null;
            }
            fragment.faceTipController.reset();
            fragment.faceTipController.showNormalTip();
        }
        fragment.switchPage(fragment.pendingPage, 2, null);
        // The tip controller is reset on both sides of switchPage.
        if (fragment.faceTipController != null) {
            fragment.faceTipController.reset();
        }

        dialog.dismiss();
    }
}
