// Stand-in for the media SDK's remote log-config fetch (the maker's config server, which can't be reached
// here): a refresh records when it was tried, so the recorder asks again only after the config's valid
// time has passed.
package app.telemetry;

public final class TelemetryHub {
    public static final class InstanceHolder {
        public static final TelemetryHub instance = new TelemetryHub();
    }

    public final synchronized void refresh() {
        SdkConfig config = SdkConfig.InstanceHolder.instance;
        config.lastSyncTime = System.currentTimeMillis();
    }
}
