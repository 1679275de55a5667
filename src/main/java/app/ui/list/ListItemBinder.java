package app.ui.list;

import app.request.BaseViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply content binding and action handling. All callback parameters are declared
 * non-null.
 */
public abstract class ListItemBinder<T> extends BaseViewModel {
    public abstract void bindContent(@NotNull NoOpCallback bindCallback, @NotNull ListResultHandler resultHandler);

    public abstract void handleAction(@NotNull AngleChangeCallback angleListener, @NotNull SceneReadyCallback anotherListener);

}
