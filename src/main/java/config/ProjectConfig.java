package config;

import android.os.Build;

/**
 * Shared project settings, created on first use with the kind of config its caller needs
 * (EventBuilder uses kind 3). osVersion is the Android release this build runs on.
 */
public final class ProjectConfig {
    public static volatile ProjectConfig instance;

    public final int kind;
    public final Object osVersion;

    public ProjectConfig(int kind) {
        this.kind = kind;
        this.osVersion = Build.VERSION.RELEASE;
    }
}
