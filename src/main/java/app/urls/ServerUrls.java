package app.urls;

import config.EnvConfig;

import prefs.SpUtils;

import org.jetbrains.annotations.NotNull;

public final class ServerUrls {
    @NotNull
    public static final String baseUrl;
    static {
        // Read once at class load. Either the build flag or the "is_inner_env" preference selects
        // the test host.
        boolean isTest = EnvConfig.testMode | SpUtils.getBoolean("is_inner_env", false);
        baseUrl = isTest ? "https://test-s.example" : "https://s.example";
    }

}
