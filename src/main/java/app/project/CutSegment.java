/*
 * Serializable cut range with a name, start and end times, and a selection flag.
 */
package app.project;

import java.io.Serializable;

public final class CutSegment implements Serializable {
    public String name;
    public long startTime;
    public long endTime;
    public boolean selected;

    public CutSegment() {
    }

    /**
     * Leaves selected false; the four-argument form sets it, and the no-argument form leaves every
     * field at its default.
     */
    public CutSegment(long startTime, long endTime, String name) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.selected = false;
    }

    public CutSegment(long startTime, long endTime, String name, boolean isSelected) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.selected = isSelected;
    }
}
