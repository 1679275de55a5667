/*
 * Hooks the goto executor reaches through the registry: interceptors it collects run before the
 * action lookup, and keys with no registered action go to handleFallback.
 */
package bellanix;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

//导航器协议
public interface GotoCallback {

    @NotNull
    ArrayList getInterceptors();

    void handleFallback(@NotNull GotoRequest request);

    @NotNull
    ArrayList collectInterceptors(@NotNull GotoRequest request);

    void onComplete(@NotNull HashMap flowStack, @NotNull Bundle bundle);

    /**
     * Called after an action's executeGoto() throws.
     */
    void clearState();

}
