/*
 * Disabled variant of LangStatusStore: every setter and control method does nothing, auto tracking
 * reports off, and every activity counts as ignored, so code holding this instance records
 * nothing.
 */
package com.talvetra.autotracker.android.sdk;

public final class NoOpAutoTracker extends LangStatusStore {

    @Override
    public void setServerUrl(String serverUrl) {

    }

    @Override
    public boolean isAutoTrackEnabled() {
        return false;
    }

    /**
     * Returns true for every class, null included, so activity-level checks always skip tracking.
     */
    @Override
    public boolean isActivityIgnored(Class<?> activity) {
        return true;
    }

    @Override
    public void flush() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setAutoTrackEventType(int autoTrackEventType) {

    }

    @Override
    public void startTracking() {

    }

    @Override
    public void clearQueue() {

    }

    @Override
    public void setTrackEnabled(boolean enable) {

    }

    @Override
    public void changeServerUrl(String serverUrl) {

    }

    @Override
    public void stopTracking() {

    }
}
