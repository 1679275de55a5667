/*
 * Coroutine block that shows an error toast after a request that did not succeed. It captures the
 * success flag and the error; create copies both into a new instance bound to a given
 * continuation, and invoke builds such an instance and runs it at once with Unit. Nothing in the
 * block suspends.
 */
package app.net.util;

import app.toast.ToastShower;

import com.normelix.gartalor.net.ApiException;

import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.normelix.gartalor.net.util.RequestUtilKt$requestApi$5$1", f = "RequestUtil.kt", l = {}, m = "invokeSuspend")
public final class ShowErrorSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiException error;
    public final boolean success;

    public ShowErrorSuspendLambda(boolean z11, ApiException apiException, Continuation<? super ShowErrorSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.success = z11;
        this.error = apiException;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowErrorSuspendLambda(this.success, this.error, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((ShowErrorSuspendLambda) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if the block was resumed with a failure, so no toast is shown then.
        ResultKt.throwOnFailure(obj);
        // error is read only when success is false, so it may be null on success but must be
        // non-null otherwise.
        if (!this.success) {
            ToastShower.showSafely(this.error.getErrorMessage());
        }
        return Unit.INSTANCE;
    }
}
