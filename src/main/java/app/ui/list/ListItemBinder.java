package app.ui.list;

import app.request.BaseViewModel;

import com.normelix.gartalor.local.bean.CommonListWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply content binding and action handling. All callback parameters are declared
 * non-null. bindContent loads the next page and handleAction reloads from the first; each reports
 * a failure through its first callback and a page through its second.
 */
public abstract class ListItemBinder<T> extends BaseViewModel {
    public abstract void bindContent(@NotNull Function0<Unit> bindCallback, @NotNull Function1<? super CommonListWrapper<T>, Unit> resultHandler);

    public abstract void handleAction(@NotNull Function0<Unit> angleListener, @NotNull Function1<? super CommonListWrapper<T>, Unit> anotherListener);

}
