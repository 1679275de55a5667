package app.timeline;

import java.util.List;

import app.timing.Entry;

/**
 * Timed entries kept in start order, answering which samples show at a time and where the next and
 * previous changes are.
 */
public interface SampleQueue {
    void clear();

    List getSample(long timeUs);

    void empty();

    long findPreviousTime(long timeUs);

    long findNextTime(long timeUs);

    boolean insertSample(Entry entry, long timeUs);

    void discardBefore(long timeUs);
}
