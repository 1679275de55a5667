package model;

import project.android.imageprocessing.filter.b;

import timing.TimeListener;

/**
 * One effect of the effect timeline: its icon, label, colour and GL filter, and, once laid over the
 * video, the stretch it covers (ms) and the listener its filter takes the stretch through.
 */
public final class FilterItem {
    public final int iconRes;
    public final String label;
    public final int color;
    public final b filter;
    public final String tag;
    public long startTime;
    public long endTime;
    public TimeListener timeListener;

    public FilterItem(int iconRes, String label, int color, b filter, String tag) {
        this.iconRes = iconRes;
        this.label = label;
        this.color = color;
        this.filter = filter;
        this.tag = tag;
        if (filter instanceof TimeListener) {
            this.timeListener = (TimeListener) filter;
        }
    }
}
