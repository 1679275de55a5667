package app.env;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserSessionProvider {
    @NotNull
    String getToken();

    @NotNull
    String getUserId();

    boolean isLoggedIn();

    @NotNull
    String getProfileAvatar();

    /**
     * Implementations end the session and then show the login screen.
     */
    void logoutAndOpenLogin();

    @NotNull
    String getSessionId();

    /** Whether a locale is set; only then do requests carry the "fr" query parameter. */
    boolean hasLocale();

    @Nullable
    String getLocale();
}
