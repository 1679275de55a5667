package app.urls;

import com.normelix.gartalor.MuaApplication;

import prefs.SpUtils;

import org.jetbrains.annotations.NotNull;

public final class ServerUrls {
    @NotNull
    public static final String baseUrl;
    static {
        // Read once at class load. Either the stage environment or the "is_inner_env" preference
        // selects the test host.
        boolean isTest = MuaApplication.isStageEnv | SpUtils.getBoolean("is_inner_env", false);
        baseUrl = isTest ? "https://test-s.example" : "https://s.example";
    }

}
