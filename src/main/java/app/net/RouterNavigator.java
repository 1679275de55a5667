/*
 * Declares routing operations (opening URLs, navigating from a possibly null Activity, going back,
 * tracking pending routes) plus DNS configuration hooks.
 */
package app.net;

import android.app.Activity;

import com.talvetra.mmdns.IMDDNSConfig;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RouterNavigator {
    void clearRoutes();

    @NotNull
    IMDDNSConfig getDNSConfig();

    @NotNull
    HashSet getPendingRoutes();

    void goBack();

    void openUrl(@NotNull String url);

    void finishRouting();

    void afterDnsInit();

    void navigate(@Nullable Activity activity, @NotNull String route);
}
