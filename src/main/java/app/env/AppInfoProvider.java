package app.env;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getAppSecret, getAppKey and getChannel return non-null strings; setChannel accepts null.
 */
public interface AppInfoProvider {
    @NotNull
    void getAppID();

    @NotNull
    String getAppSecret();

    @NotNull
    String getAppKey();

    @NotNull
    String getChannel();

    void getVersionCode();

    void setChannel(@Nullable String str);

    @NotNull
    void getVersionName();

    @NotNull
    void init();
}
