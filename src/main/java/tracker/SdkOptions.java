/*
 * A settings holder for the tracking SDK with public fields. clone returns a shallow
 * field-by-field copy.
 */
package tracker;

public final class SdkOptions implements Cloneable {
    public int flushInterval;
    public int flushBulkSize;
    public int maxRetries;
    public boolean debug;
    public boolean autoTrack;
    public boolean trackCrash;
    /** Whether reports are sent encrypted. */
    public boolean encrypt;
    // 32 MB
    public long maxCacheBytes = 33554432L;
    /**
     * Both constructors set enabled to true, and as a final field it cannot change afterwards.
     */
    public final boolean enabled;
    public String serverUrl;

    public SdkOptions() {
        enabled = true;
    }

    @Override
    public final SdkOptions clone() {
        SdkOptions options;
        try {
            options = (SdkOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, this branch is not expected; if it ran, the
            // caller would get the same object back.
            options = this;
        }
        return options;
    }

    public SdkOptions(final String serverUrl) {
        enabled = true;
        this.serverUrl = serverUrl;
    }
}
