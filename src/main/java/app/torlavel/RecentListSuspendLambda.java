/*
 * Suspend block that runs the recent-view request for MyRecentListViewModel. invoke builds a fresh
 * copy through create and runs its invokeSuspend. That posts the form-encoded parameter map
 * through the view model's api and returns the FeedList payload or null, and any throwable
 * propagates unwrapped.
 */
package app.torlavel;

import app.request.BaseViewModel;

import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.setting.recent.MyRecentListViewModel$getRecentList$1", f = "MyRecentListViewModel.kt", l = {}, m = "invokeSuspend")
public final class RecentListSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final MyRecentListViewModel viewModel;
    public final Map<String, String> params;

    public RecentListSuspendLambda(MyRecentListViewModel viewModel, Map<String, String> params, Continuation<? super RecentListSuspendLambda> completion) {
        // Arity 1 matches Function1, whose single argument is the completion continuation.
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
        this.params = params;
    }

    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        // Each run gets a new instance bound to the given continuation, sharing the same view
        // model and parameter map.
        return (Continuation) (new RecentListSuspendLambda(this.viewModel, this.params, (Continuation) completion));
    }

    @Nullable
    public final Object invoke(Object completion) {
        return ((RecentListSuspendLambda) (Object) this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            // Rethrows if the resumed result carries a failure, before any request is sent.
            ResultKt.throwOnFailure(result);
            ApiResponse data = (ApiResponse) this.viewModel.api.getRecentView(BaseViewModel.toFormBody(this.params)).execute().body();
            // A null body yields null rather than an exception; otherwise data() is cast to
            // FeedList.
            return data != null ? (FeedList) data.data() : null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged, as the Kotlin original does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions pass through undeclared;
        // the method never returns, and its RuntimeException type only lets callers write throw.
        throw (T) thrown;
    }
}
