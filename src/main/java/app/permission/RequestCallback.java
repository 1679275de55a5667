package app.permission;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Permission request hooks. Both getters are declared never to return null.
 */
public interface RequestCallback {
    void cancel();

    void request();

    void setTags(@NotNull List<String> list);

    @NotNull
    DeferredViewAction2 getConfig();

    @NotNull
    AppHolder getResponse();
}
