package lib.feed.publish.status.store;

/**
 * The publish status string that the Lua pages store and read back through LTFeedManager; one value
 * for the whole process, null until a page stores one.
 */
public final class PublishStatus {
    public static String value;

    private PublishStatus() {
    }
}
