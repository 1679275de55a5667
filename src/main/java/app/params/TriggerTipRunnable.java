/*
 * Shows the current camera side's trigger tip in place of the normal tip. When there is no trigger
 * text, it clears the pending flag instead, and hides the view unless the normal tip is displayed.
 */
package app.params;

import android.text.TextUtils;
import android.widget.TextView;

import com.mm.recorduisdk.widget.FaceTipView;
import com.dorviria.mcamera.mask.AdditionalInfo;
import com.dorviria.mcamera.mask.TriggerTip;

public final class TriggerTipRunnable implements Runnable {
    public final FaceTipController controller;

    public TriggerTipRunnable(FaceTipController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        String content = null;
        FaceTipController faceTipController = this.controller;
        // Does nothing while trigger text is already visible or pending.
        if (!faceTipController.triggerVisible && !faceTipController.triggerPending) {
            // Locks on the controller, as tipContent and isFaceTracking do, so that tipInfo is
            // read under one lock.
            synchronized (faceTipController) {
                if (faceTipController.tipInfo != null) {
                    AdditionalInfo.TipInfo frontTip = !faceTipController.isFrontCamera() ? faceTipController.tipInfo.getBackTip() : faceTipController.tipInfo.getFrontTip();
                    if (frontTip != null) {
                        TriggerTip trigger = frontTip.getTriggerTip();
                        if (trigger != null && trigger.getContent() != null) {
                            content = trigger.getContent();
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(content)) {
                // The view now shows trigger text, so the normal tip no longer counts as
                // displayed.
                this.controller.tipDisplayed = false;
                FaceTipController.showTipView(this.controller);
                TextView tipText = this.controller.tipView;
                if (tipText != null) {
                    tipText.setText(content);
                }
                this.controller.triggerVisible = true;
                // triggerPending keeps updateTip's task from replacing the trigger text.
                this.controller.triggerPending = true;
                FaceTipView faceTipView = this.controller.tipView;
                if (faceTipView != null) {
                    // The corners are turned off, whereas updateTip turns them on for the normal
                    // tip.
                    faceTipView.showCorners = false;
                    faceTipView.invalidate();
                    return;
                }
                return;
            }
            // Only triggerPending is cleared here; triggerVisible must already be false to reach
            // this line.
            this.controller.triggerPending = false;
            if (!this.controller.tipDisplayed) {
                this.controller.hideTip();
            }
        }
    }
}
