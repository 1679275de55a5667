package app.ui.list;

import app.request.BaseViewModel;

import com.normelix.gartalor.local.bean.CommonListWrapper;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Subclasses supply content binding and action handling. All callback parameters are declared
 * non-null: the first runs on failure, the second receives the loaded page.
 */
public abstract class ListItemBinder<T> extends BaseViewModel {
    public abstract void bindContent(@NotNull Function0<Unit> bindCallback, @NotNull Function1<CommonListWrapper<T>, Unit> resultHandler);

    public abstract void handleAction(@NotNull Function0<Unit> angleListener, @NotNull Function1<CommonListWrapper<T>, Unit> anotherListener);

}
