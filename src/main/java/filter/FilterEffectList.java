/*
 * Holds the fixed set of video filters offered for a clip, along with the timed effects applied to
 * it. The constructor registers nine filters through addFilter. Each one goes both into
 * filterItems and into the ResultDispatcher's target list in the same order, so the two lists stay
 * index-aligned. updateEffectTimes mirrors each pending effect's time range around a given time
 * and then reverses the pending list.
 */
package filter;

import com.mm.recorduisdk.R;
import com.dorviria.mcamera.mask.MirrImageFrameFilter;

import app.effect.FilmEffect;
import app.effect.GlitchEffect;
import effect.IndexedAction;
import effect.StyleEffect;

import app.talvotix.ResultDispatcher;

import model.FilterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import project.android.imageprocessing.EffectTimeInfo;
import project.android.imageprocessing.filter.b;
import project.android.imageprocessing.filter.effect.PlayerCore;

import shader.RainWindowFilter;
import shader.SoulOutFilter;
import app.shader.TimeScaleFilter;

import timing.TimeListener;

public final class FilterEffectList implements EffectController {
    public final LinkedList<FilterItem> effects = new LinkedList();
    public final ArrayList filterItems = new ArrayList();
    public final LinkedList<FilterItem> pendingEffects = new LinkedList();
    public boolean paused = false;
    public final ResultDispatcher frameQueue = new ResultDispatcher(4);

    public FilterEffectList() {
        // Label and tag are empty for every built-in filter, and the shake icon and color are
        // reused for the last four.
        addFilter(R.drawable.ic_filter_shake, "", androidx.media.b.H(R.color.filter_shake), new TimeScaleFilter(), "");
        addFilter(R.drawable.ic_filter_soul_out, "", androidx.media.b.H(R.color.filter_soul_out), new SoulOutFilter(), "");
        addFilter(R.drawable.ic_filter_artifact, "", androidx.media.b.H(R.color.filter_artifact), new PlayerCore(), "");
        addFilter(R.drawable.ic_filter_rainwindow, "", androidx.media.b.H(R.color.filter_rainwindow), new RainWindowFilter(), "");
        addFilter(R.drawable.ic_filter_mirror_image, "", androidx.media.b.H(R.color.filter_mirror_image), new MirrImageFrameFilter(), "");
        addFilter(R.drawable.ic_filter_shake, "", androidx.media.b.H(R.color.filter_shake), new FilmEffect(), "");
        addFilter(R.drawable.ic_filter_shake, "", androidx.media.b.H(R.color.filter_shake), new GlitchEffect(), "");
        addFilter(R.drawable.ic_filter_shake, "", androidx.media.b.H(R.color.filter_shake), new StyleEffect(), "");
        addFilter(R.drawable.ic_filter_shake, "", androidx.media.b.H(R.color.filter_shake), new IndexedAction(), "");
    }

    /**
     * Each range is reflected about time. For example, with time 10000, an effect spanning
     * 2000–3000 becomes 7000–8000. Mirroring flips the start order, so a list sorted by start
     * stays sorted after the reverse at the end.
     */
    public final void updateEffectTimes(long time) {
        frameQueue.clearEffects();
        LinkedList<FilterItem> pending = pendingEffects;
        for (FilterItem item : pending) {
            // The old start is saved first because the next line overwrites it, yet it is still
            // needed to compute the new end.
            long startTime = item.startTime;
            long newStart = item.startTime = time - item.endTime;
            long newEnd = item.endTime = time - startTime;
            TimeListener listener = item.timeListener;
            // Only items with a timeListener get the new range reported; the others have their
            // times changed silently.
            if (listener != null) {
                listener.addEffectTimeInfo(new EffectTimeInfo(newStart, newEnd));
            }
        }
        Collections.reverse(pending);
    }

    public final void addFilter(int iconRes, String label, int colorRes, b filter, String tag) {
        FilterItem item = new FilterItem(iconRes, label, colorRes, filter, tag);
        // The item list and the dispatcher's target list receive the same filter at the same
        // position. The cast assumes target holds a List.
        filterItems.add(item);
        ((List) frameQueue.target).add(filter);
    }
}
