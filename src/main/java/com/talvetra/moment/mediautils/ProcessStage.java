/*
 * Abstract stage holding start, end and step bounds; subclasses define execute and how another
 * stage attaches.
 */
package com.talvetra.moment.mediautils;

public abstract class ProcessStage {

    public int start;

    public int end;

    public int step;

    public ProcessStage(int mode) {
        if (mode != 1) {
            start = 0;
            end = 0;
            step = 0;
        }
    }

    public abstract void execute();

    public abstract void attach(ProcessStage other);
}
