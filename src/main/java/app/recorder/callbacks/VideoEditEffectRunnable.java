/*
 * Runnable that shows the effect panel and re-sends each pending effect's time span to its
 * listener, once the effect holder is ready.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import effect.EffectItem;
import effectpanel.EffectHolder;
import filter.FilterEffectList;
import project.android.imageprocessing.EffectTimeInfo;
import timing.TimeListener;

import java.util.Iterator;

public final class VideoEditEffectRunnable implements Runnable {

    public final VideoEditFragment fragment;

    public VideoEditEffectRunnable(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EffectHolder holder = fragment.effectHolder;
        // With no holder, or before it is ready, the run does nothing and the pending task stays
        // in place.
        if (holder == null || !holder.ready) {
            return;
        }
        View view = holder.view;
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);

        FilterEffectList effectList = (FilterEffectList) holder.effectList;
        // Queued frames are dropped before the pending effects' spans are sent again.
        effectList.frameQueue.clear();
        Iterator<EffectItem> it = effectList.pendingEffects.iterator();
        while (it.hasNext()) {
            EffectItem item = it.next();
            TimeListener listener = item.listener;
            long startTime = item.startTime;
            long endTime = item.endTime;
            // Effects without a listener are skipped. Each of the others gets a new EffectTimeInfo
            // built from its start and end times.
            if (listener != null) {
                EffectTimeInfo info = new EffectTimeInfo(startTime, endTime);
                listener.addEffectTimeInfo(info);
            }
        }
        // The pending task is cleared only after a full run, never on the early return.
        holder.pendingTask = null;
    }
}
