package app.env;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getAppSecret, getAppKey and getChannel return non-null strings; setChannel accepts null.
 */
public interface AppInfoProvider {
    @NotNull
    String getAppID();

    @NotNull
    String getAppSecret();

    @NotNull
    String getAppKey();

    @NotNull
    String getChannel();

    int getVersionCode();

    void setChannel(@Nullable String str);

    @NotNull
    String getVersionName();

    void init();

    /** The app's identity for outside SDKs: app id, version name and code and channel, as JSON. */
    @NotNull
    String getInfo();
}
