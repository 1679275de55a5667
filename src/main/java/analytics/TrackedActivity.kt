package analytics

/**
 * Marks an activity whose start brings the app to the foreground for the page tracker.
 */
interface TrackedActivity
