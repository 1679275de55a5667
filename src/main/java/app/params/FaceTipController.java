/*
 * Drives the face tip text in a FaceTipView. It picks the front or back tip from the current
 * AdditionalInfo according to the camera side that the TipStateAdapter's presenter reports. A set
 * of boolean flags, shared with TriggerTipRunnable and the volume receiver, decides whether
 * updateTip shows or hides the normal tip. All UI work is posted through TaskScheduler under the
 * tag from taskKey, so reset can cancel it in one call. The constructor registers a volume-change
 * receiver on the activity. When the volume is no longer low while an update is pending, that
 * receiver posts a VolumeRestoredRunnable.
 */
package app.params;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.handler.TaskScheduler;

import album.picker.AlbumCallback;
import album.picker.VideoRecordPresenter;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.FaceTipView;
import com.dorviria.mcamera.mask.AdditionalInfo;

public final class FaceTipController {
    /**
     * When set, showNormalTip returns without touching the view; reset clears it.
     */
    public boolean disabled;
    /**
     * Set once the normal tip has been put on screen, and updateTip will not show it again while
     * it stays set. Only reset clears it.
     */
    public boolean normalTipShown;
    /**
     * While set, updateTip's posted task changes nothing. The volume receiver clears it once the
     * volume is at least half of the maximum.
     */
    public boolean pendingUpdate = false;
    public VolumeChangeReceiver receiver;
    public AdditionalInfo tipInfo;
    /**
     * When set, updateTip hides the tip instead of showing it. reset leaves this flag as it is.
     */
    public boolean suppressed;
    /**
     * Blocks both updateTip and showNormalTip; reset clears it.
     */
    public boolean suspended;
    /**
     * isFrontCamera casts this to TipStateAdapter, so any other TipSource would throw there.
     */
    public TipSource stateSource;
    public FaceTipView tipView;
    /**
     * Set by TriggerTipRunnable once trigger text is on screen. While it is set, further
     * TriggerTipRunnable runs do nothing.
     */
    public boolean triggerVisible = false;
    /**
     * Set together with triggerVisible. It keeps updateTip's task from replacing the trigger text
     * until it is cleared.
     */
    public boolean triggerPending = false;
    /**
     * True when updateTip last put the normal tip on screen. TriggerTipRunnable reads it to decide
     * whether to hide the view when there is no trigger text.
     */
    public boolean tipDisplayed = false;

    public FaceTipController(FragmentActivity activity) {
        this.receiver = new VolumeChangeReceiver();
        this.suppressed = false;
        this.suspended = false;
        this.disabled = false;
        this.normalTipShown = false;
        // Listens for the system volume broadcast, so that a deferred tip update can go ahead once
        // the volume rises.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        activity.registerReceiver(this.receiver, filter);
    }

    /**
     * Makes the view visible (0 is View.VISIBLE) only if it exists and is not already visible, and
     * passes the same change to VdsAgent.
     */
    public static void showTipView(FaceTipController controller) {
        FaceTipView tipView = controller.tipView;
        if (tipView != null && tipView.getVisibility() != 0) {
            tipView.setVisibility(0);
            VdsAgent.onSetViewVisibility(tipView, 0);
        }
    }

    /**
     * Returns the current camera side's tip content, or null when there is no tip info or no tip
     * for that side. It locks on the controller so that tipInfo is read under the same lock as the
     * synchronized methods.
     */
    public static String tipContent(FaceTipController controller) {
        synchronized (controller) {
            if (controller.tipInfo != null) {
                AdditionalInfo.TipInfo tip = controller.isFrontCamera() ? controller.tipInfo.getFrontTip() : controller.tipInfo.getBackTip();
                if (tip != null) {
                    return tip.getContent();
                }
            }
            return null;
        }
    }

    /**
     * Tag for every UI task this controller posts. hashCode is not overridden here, so the key
     * comes from the object's identity.
     */
    public final Integer taskKey() {
        return Integer.valueOf(hashCode());
    }

    /**
     * Acts only when the view is visible. It then sets the view to GONE (8), empties its text and
     * turns off the corner drawing. None of the controller's flags are changed.
     */
    public final void hideTip() {
        FaceTipView tipView = this.tipView;
        if (tipView == null) {
            return;
        }
        if (tipView.getVisibility() == 0) {
            this.tipView.setVisibility(8);
            VdsAgent.onSetViewVisibility(this.tipView, 8);
            this.tipView.setText("");
            FaceTipView faceTipView = this.tipView;
            if (faceTipView != null) {
                faceTipView.showCorners = false;
                faceTipView.invalidate();
            }
        }
    }

    /**
     * Returns false when no source is set, when the adapter holds no presenter, or when the
     * presenter reports the back camera.
     */
    public final boolean isFrontCamera() {
        TipSource tipSource = this.stateSource;
        boolean front = false;
        if (tipSource != null) {
            AlbumCallback callback = ((TipStateAdapter) tipSource).tipSource;
            if (callback != null && ((VideoRecordPresenter) callback).isFrontCamera()) {
                front = true;
            }
        }
        return front;
    }

    /**
     * True only when a tip exists for the current camera side and that tip asks for face tracking.
     */
    public final synchronized boolean isFaceTracking() {
        if (this.tipInfo != null) {
            AdditionalInfo.TipInfo frontTip = !isFrontCamera() ? this.tipInfo.getBackTip() : this.tipInfo.getFrontTip();
            return frontTip != null && frontTip.isFaceTrack();
        }
        return false;
    }

    /**
     * Compares the music stream (3) volume with half its maximum. For example, 7 of 15 is low
     * because 7 < 7.5, while 8 is not. A zero maximum, a missing view or audio service, or any
     * exception counts as not low.
     */
    public final boolean isVolumeLow() {
        FaceTipView faceTipView = this.tipView;
        if (faceTipView != null) {
            try {
                AudioManager audioManager = (AudioManager) faceTipView.getContext().getSystemService("audio");
                if (audioManager != null) {
                    int maxVolume = audioManager.getStreamMaxVolume(3);
                    int currentVolume = audioManager.getStreamVolume(3);
                    if (maxVolume > 0) {
                        return ((double) currentVolume) < ((double) maxVolume) * 0.5d;
                    }
                    return false;
                }
            } catch (Exception e) {
                MDLog.printErrStackTrace("VideoRecord", e);
            }
        }
        return false;
    }

    /**
     * The lock is held only while the task is posted, not while it runs on the UI thread. The task
     * reads the flags as they stand at run time.
     */
    public final synchronized void updateTip() {
        TaskScheduler.runOnUiTagged(taskKey(), new Runnable() {
            @Override
            public final void run() {
                FaceTipController controller = FaceTipController.this;
                // With no tip info, the task hides the view and clears pendingUpdate, whatever the
                // other flags say.
                if (controller.tipInfo == null) {
                    controller.hideTip();
                    controller.pendingUpdate = false;
                    return;
                }
                // A pending update, a pending trigger tip or suspension leaves everything
                // unchanged, pendingUpdate included.
                if (!controller.pendingUpdate && !controller.triggerPending && !controller.suspended) {
                    if (!controller.suppressed) {
                        // Shows the normal tip at most once, with its text and corners, until
                        // reset clears normalTipShown.
                        if (!controller.normalTipShown) {
                            FaceTipController.showTipView(controller);
                            TextView tipText = controller.tipView;
                            if (tipText != null) {
                                tipText.setText(FaceTipController.tipContent(controller));
                            }
                            FaceTipView faceTipView = controller.tipView;
                            if (faceTipView != null) {
                                faceTipView.showCorners = true;
                                faceTipView.invalidate();
                            }
                            controller.tipDisplayed = true;
                            controller.normalTipShown = true;
                        }
                    } else {
                        // When suppressed, the task hides the view and marks the normal tip as not
                        // displayed. normalTipShown stays set, so a later unsuppressed update will
                        // not show the tip again.
                        controller.hideTip();
                        controller.tipDisplayed = false;
                    }
                    // Reached only when none of the blocking flags were set.
                    controller.pendingUpdate = false;
                }
            }
        });
    }

    /** Shows the current camera side's tip text, unless tips are off or there is no text. */
    public final void showNormalTip() {
        String content = tipContent(this);
        if (this.tipView == null || this.disabled || this.suspended || TextUtils.isEmpty(content)) {
            return;
        }
        this.tipView.setText(content);
        showTipView(this);
        // Unlike updateTip, this path neither sets tipDisplayed nor turns the corners on.
        this.normalTipShown = true;
    }

    /**
     * Requires tipView to be set, because it is dereferenced without a check. It clears every flag
     * except suppressed and tipDisplayed, and then drops tipInfo.
     */
    public final synchronized void reset() {
        FaceTipView tipView = this.tipView;
        tipView.setVisibility(8);
        VdsAgent.onSetViewVisibility(tipView, 8);
        this.triggerVisible = false;
        this.triggerPending = false;
        this.disabled = false;
        this.suspended = false;
        this.normalTipShown = false;
        this.pendingUpdate = false;
        // Uses the same tag as runOnUiTagged, so tasks posted by updateTip and by the volume
        // receiver are targeted together.
        TaskScheduler.cancelTagged(taskKey());
        this.tipInfo = null;
    }

    /**
     * Marker type. In practice isFrontCamera needs a TipStateAdapter here.
     */
    public interface TipSource {
    }

    /**
     * Runs on every volume broadcast, but reacts only under the conditions on the next lines.
     */
    public final class VolumeChangeReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // Posts the restore task only when an update was pending and the volume is no longer
            // low. pendingUpdate is cleared first, so later broadcasts do not post the task again.
            if (TextUtils.equals(intent.getAction(), "android.media.VOLUME_CHANGED_ACTION") && !FaceTipController.this.isVolumeLow() && FaceTipController.this.pendingUpdate) {
                FaceTipController.this.pendingUpdate = false;
                TaskScheduler.runOnUiTagged(FaceTipController.this.taskKey(), new VolumeRestoredRunnable(FaceTipController.this));
            }
        }
    }
}
