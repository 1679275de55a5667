/*
 * Tracks playback sessions keyed by random string ids, with one CacheEntry per content window or
 * ad period, and tells a listener when an entry is loaded while current and when it is released.
 * Events come in through onEventLoaded, removeEvents and updateFromEvent, and each of these
 * resolves the event to an entry through obtainEntry. obtainEntry either reuses the best matching
 * entry or creates a new one with an id from idGenerator. currentKey names the entry now playing.
 * pendingPosition keeps the sequence number of the last current entry that ended, so later events
 * with lower numbers are ignored. The synchronized methods share entries, currentKey and the
 * scratch window and period objects, which are reused rather than allocated per call.
 */
package app.callbacks;

import app.dispatch3.MediaConstants;
import app.media.Timeline;
import app.media.source.MediaSource.MediaPeriodId;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class CacheTracker {
    /**
     * Shared by every tracker; kind 0 makes get return a random 16-character id string.
     */
    public static final DynamicSupplier idGenerator = new DynamicSupplier(0);
    public static final Random random = new Random();
    public FeedStateListener listener;
    public String currentKey;
    public final Timeline.Window window = new Timeline.Window();
    public final Timeline.Period period = new Timeline.Period();
    public final HashMap<String, CacheEntry> entries = new HashMap<>();
    public Timeline timeline = Timeline.EMPTY;
    /**
     * Sequence number of the last current entry that was left, or -1 when there is none, so the
     * lowest accepted number then starts at 0.
     */
    public long pendingPosition = -1L;

    /**
     * Called when an entry stops being current. It keeps the entry's position unless that is still
     * -1, and clears currentKey so the next accepted event picks a new current entry.
     */
    public final void onEntryUpdated(CacheEntry entry) {
        long position = entry.position;
        if (position != -1L) {
            this.pendingPosition = position;
        }
        this.currentKey = null;
    }

    /**
     * Empties the tracker and reports every started entry as released, after first recording the
     * current entry's position; the listener must be a ShareChannel because the call goes through
     * that cast.
     */
    public final synchronized void release(FollowPageRequest.EventTime eventTime) {
        String key = this.currentKey;
        if (key != null) {
            CacheEntry current = this.entries.get(key);
            // currentKey is expected to name an entry in the map; a stale key fails here with
            // NullPointerException.
            Objects.requireNonNull(current);
            this.onEntryUpdated(current);
        }

        Iterator<CacheEntry> iterator = this.entries.values().iterator();
        while (iterator.hasNext()) {
            CacheEntry entry = iterator.next();
            // Removal goes through the iterator so the map can be emptied while it is walked,
            // without ConcurrentModificationException.
            iterator.remove();
            if (entry.hasStarted) {
                FeedStateListener listener = this.listener;
                if (listener != null) {
                    String entryKey = entry.key;
                    ((ShareChannel) listener).onEntryReleased(eventTime, entryKey);
                }
            }
        }
    }

    // Returns the matching entry with the lowest position, creating a new one when none matches.
    public final CacheEntry obtainEntry(int windowIndex, MediaPeriodId mediaPeriodId) {
        CacheEntry best = null;
        long lowestPosition = Long.MAX_VALUE;
        for (CacheEntry entry : this.entries.values()) {
            // An entry with no sequence number yet (position -1) in the same window adopts the
            // event's number, but only if that number is not below the lowest accepted one. The
            // minimum is the current entry's position, or pendingPosition + 1 when there is none.
            // Example: pendingPosition 4 and no current entry give a minimum of 5, so a number of
            // 3 is not adopted.
            if (entry.position == -1L && windowIndex == entry.windowIndex && mediaPeriodId != null) {
                CacheEntry current = this.entries.get(this.currentKey);
                long minPosition;
                if (current == null || (minPosition = current.position) == -1L) {
                    minPosition = 1L + this.pendingPosition;
                }
                long sequenceNumber = mediaPeriodId.windowSequenceNumber;
                if (sequenceNumber >= minPosition) {
                    entry.position = sequenceNumber;
                }
            }

            MediaPeriodId entryPeriodId = entry.mediaPeriodId;
            boolean matches;
            // With no period id, the window index alone decides. A content entry needs a content
            // event with the same sequence number. An ad entry needs the same sequence number, ad
            // group and ad index.
            if (mediaPeriodId == null) {
                matches = windowIndex == entry.windowIndex;
            } else {
                long sequenceNumber = mediaPeriodId.windowSequenceNumber;
                if (entryPeriodId == null) {
                    matches = !mediaPeriodId.isAd() && sequenceNumber == entry.position;
                } else {
                    matches = sequenceNumber == entryPeriodId.windowSequenceNumber
                            && mediaPeriodId.adGroupIndex == entryPeriodId.adGroupIndex
                            && mediaPeriodId.adIndexInAdGroup == entryPeriodId.adIndexInAdGroup;
                }
            }

            if (matches) {
                long position = entry.position;
                // A match whose position is -1 always becomes the candidate, and otherwise a lower
                // position wins. On a tie, the later entry replaces the candidate only when both
                // are ad entries.
                if (position != -1L && position >= lowestPosition) {
                    if (position == lowestPosition) {
                        int sdkInt = MediaConstants.sdkInt;
                        if (best.mediaPeriodId != null && entryPeriodId != null) {
                            best = entry;
                        }
                    }
                    continue;
                }
                best = entry;
                lowestPosition = position;
            }
        }

        // When nothing matches, a new entry with a fresh id is stored and returned, so the result
        // is never null.
        if (best == null) {
            String key = (String) idGenerator.get();
            best = new CacheEntry(key, windowIndex, mediaPeriodId);
            this.entries.put(key, best);
        }
        return best;
    }

    @RequiresNonNull("listener")
    public final void updateFromEvent(FollowPageRequest.EventTime eventTime) {
        boolean empty = eventTime.timeline.isEmpty();
        if (empty) {
            String key = this.currentKey;
            if (key != null) {
                CacheEntry current = this.entries.get(key);
                Objects.requireNonNull(current);
                this.onEntryUpdated(current);
            }
            return;
        }

        // Read before currentKey changes, so the ad check below compares against the entry that
        // was current.
        CacheEntry previous = this.entries.get(this.currentKey);
        int windowIndex = eventTime.windowIndex;
        MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
        this.currentKey = this.obtainEntry(windowIndex, mediaPeriodId).key;
        this.onEventLoaded(eventTime);
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            long sequenceNumber = mediaPeriodId.windowSequenceNumber;
            // Staying on the same ad as before (same sequence number, group and index) needs no
            // extra entry, so the method returns early.
            if (previous != null && previous.position == sequenceNumber) {
                MediaPeriodId previousPeriodId = previous.mediaPeriodId;
                if (previousPeriodId != null
                        && previousPeriodId.adGroupIndex == mediaPeriodId.adGroupIndex
                        && previousPeriodId.adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup) {
                    return;
                }
            }
            this.obtainEntry(windowIndex, new MediaPeriodId(mediaPeriodId.periodUid, sequenceNumber));
            Objects.requireNonNull(this.listener);
        }
    }

    /**
     * Ignores the event if the timeline is empty, if its sequence number is below the lowest
     * accepted one, or if the current entry has no position yet and lies in another window.
     * Otherwise it marks the entries started, and once per entry tells the listener that the entry
     * loaded while it is current.
     */
    public final synchronized void onEventLoaded(FollowPageRequest.EventTime eventTime) {
        Objects.requireNonNull(this.listener);
        if (eventTime.timeline.isEmpty()) {
            return;
        }

        MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
        if (mediaPeriodId != null) {
            long sequenceNumber = mediaPeriodId.windowSequenceNumber;
            CacheEntry current = this.entries.get(this.currentKey);
            long minPosition;
            if (current == null || (minPosition = current.position) == -1L) {
                minPosition = this.pendingPosition + 1L;
            }
            if (sequenceNumber < minPosition) {
                return;
            }
            CacheEntry currentEntry = this.entries.get(this.currentKey);
            if (currentEntry != null && currentEntry.position == -1L && currentEntry.windowIndex != eventTime.windowIndex) {
                return;
            }
        }

        CacheEntry entry = this.obtainEntry(eventTime.windowIndex, eventTime.mediaPeriodId);
        // The first accepted event that finds no current entry makes its own entry current.
        if (this.currentKey == null) {
            this.currentKey = entry.key;
        }

        MediaPeriodId eventPeriodId = eventTime.mediaPeriodId;
        if (eventPeriodId != null && eventPeriodId.isAd()) {
            MediaPeriodId adPeriodId = eventTime.mediaPeriodId;
            Object periodUid = adPeriodId.periodUid;
            long sequenceNumber = adPeriodId.windowSequenceNumber;
            int adGroupIndex = adPeriodId.adGroupIndex;
            // For an ad event, an entry for a period id built from the ad's sequence number, ad
            // group and period uid is also obtained and marked started.
            MediaPeriodId contentPeriodId = new MediaPeriodId(sequenceNumber, adGroupIndex, periodUid);
            CacheEntry contentEntry = this.obtainEntry(eventTime.windowIndex, contentPeriodId);
            if (!contentEntry.hasStarted) {
                contentEntry.hasStarted = true;
                eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, this.period);
                Math.max(0L, MediaConstants.usToMs(this.period.getDurationUs(eventTime.mediaPeriodId.adGroupIndex))
                        + MediaConstants.usToMs(this.period.durationUs));
                Objects.requireNonNull(this.listener);
            }
        }

        if (!entry.hasStarted) {
            entry.hasStarted = true;
            Objects.requireNonNull(this.listener);
        }

        // isFinished makes onEntryLoaded fire at most once per entry, and only while that entry is
        // current.
        if (entry.key.equals(this.currentKey) && !entry.isFinished) {
            entry.isFinished = true;
            FeedStateListener listener = this.listener;
            String entryKey = entry.key;
            ((ShareChannel) listener).onEntryLoaded(eventTime, entryKey);
        }
    }

    /**
     * Removes every entry the event has moved past and reports the started ones as released. If
     * the current entry is among them, it is ended first so its position feeds pendingPosition.
     */
    public final synchronized void removeEvents(FollowPageRequest.EventTime eventTime, int reason) {
        Objects.requireNonNull(this.listener);
        boolean isAutoTransition = reason == 0;
        Iterator<CacheEntry> iterator = this.entries.values().iterator();
        while (iterator.hasNext()) {
            CacheEntry entry = iterator.next();
            if (entry.isReadyFor(eventTime)) {
                iterator.remove();
                if (entry.hasStarted) {
                    boolean isCurrent = entry.key.equals(this.currentKey);
                    if (isAutoTransition && isCurrent) {
                        boolean wasFinished = entry.isFinished;
                    }
                    if (isCurrent) {
                        this.onEntryUpdated(entry);
                    }
                    FeedStateListener listener = this.listener;
                    String entryKey = entry.key;
                    ((ShareChannel) listener).onEntryReleased(eventTime, entryKey);
                }
            }
        }
        // Runs after the removal so the new current entry is chosen only from the entries that
        // remain.
        this.updateFromEvent(eventTime);
    }

    /**
     * One tracked session. key is its id in entries, and position is the window sequence number,
     * or -1 until one is known. mediaPeriodId is kept only for ad periods, so null marks a content
     * entry.
     */
    public final class CacheEntry {
        public boolean hasStarted;
        public boolean isFinished;
        public final String key;
        public int windowIndex;
        public long position;
        public MediaPeriodId mediaPeriodId;

        public CacheEntry(String key, int windowIndex, MediaPeriodId mediaPeriodId) {
            this.key = key;
            this.windowIndex = windowIndex;
            this.position = mediaPeriodId == null ? -1L : mediaPeriodId.windowSequenceNumber;
            if (mediaPeriodId != null && mediaPeriodId.isAd()) {
                this.mediaPeriodId = mediaPeriodId;
            }
        }

        /**
         * True when the event has moved past this entry. With no period id, any other window
         * counts. Otherwise a later sequence number counts. For an ad entry, a later period, a
         * later ad group or a later ad in the same group also counts, as does a content event
         * whose next ad group is absent (-1) or later. Example: own group 1, content event with
         * nextAdGroupIndex 2 gives true, with 1 gives false.
         */
        public final boolean isReadyFor(FollowPageRequest.EventTime eventTime) {
            MediaPeriodId eventPeriodId = eventTime.mediaPeriodId;
            if (eventPeriodId == null) {
                return this.windowIndex != eventTime.windowIndex;
            }
            long position = this.position;
            if (position == -1L) {
                return false;
            }
            if (eventPeriodId.windowSequenceNumber > position) {
                return true;
            }
            MediaPeriodId ownPeriodId = this.mediaPeriodId;
            if (ownPeriodId == null) {
                return false;
            }
            Timeline timeline = eventTime.timeline;
            int eventPeriodIndex = timeline.getIndexOfPeriod(eventPeriodId.periodUid);
            int ownPeriodIndex = timeline.getIndexOfPeriod(ownPeriodId.periodUid);
            if (eventPeriodId.windowSequenceNumber >= ownPeriodId.windowSequenceNumber && eventPeriodIndex >= ownPeriodIndex) {
                if (eventPeriodIndex > ownPeriodIndex) {
                    return true;
                }
                int ownAdGroupIndex = ownPeriodId.adGroupIndex;
                if (eventPeriodId.isAd()) {
                    int adGroupIndex = eventPeriodId.adGroupIndex;
                    if (adGroupIndex > ownAdGroupIndex) {
                        return true;
                    }
                    return adGroupIndex == ownAdGroupIndex && eventPeriodId.adIndexInAdGroup > ownPeriodId.adIndexInAdGroup;
                }
                int nextAdGroupIndex = eventPeriodId.nextAdGroupIndex;
                return nextAdGroupIndex == -1 || nextAdGroupIndex > ownAdGroupIndex;
            }
            return false;
        }

        // Maps the window index from the old timeline to the new one; false if the entry no longer exists.
        public final boolean advanceWindow(Timeline oldTimeline, Timeline newTimeline) {
            int index = this.windowIndex;
            // In range of the old timeline, the window is followed through its periods, and the
            // first period uid that still exists in the new timeline gives the new window index.
            // Out of range, the index is kept only if the new timeline has that many windows.
            if (index < oldTimeline.getWindowCount()) {
                oldTimeline.getWindow(index, CacheTracker.this.window);
                Timeline.Window oldWindow = CacheTracker.this.window;
                int newIndex = -1;
                for (int periodIndex = oldWindow.firstPeriodIndex; periodIndex <= oldWindow.lastPeriodIndex; periodIndex++) {
                    int newPeriodIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(periodIndex));
                    if (newPeriodIndex != -1) {
                        newIndex = newTimeline.getPeriod(newPeriodIndex, CacheTracker.this.period, false).windowIndex;
                        break;
                    }
                }
                index = newIndex;
            } else if (index >= newTimeline.getWindowCount()) {
                index = -1;
            }

            this.windowIndex = index;
            if (index == -1) {
                return false;
            }
            MediaPeriodId ownPeriodId = this.mediaPeriodId;
            // A content entry survives once its window does; an ad entry also needs its own period
            // to remain in the new timeline.
            if (ownPeriodId == null) {
                return true;
            }
            return newTimeline.getIndexOfPeriod(ownPeriodId.periodUid) != -1;
        }
    }
}
