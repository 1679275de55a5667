/*
 * A one-argument suspend lambda that fetches card-receive data. invoke makes a fresh copy through
 * create and runs invokeSuspend. That calls getCardReceive on the view model's HomeApi with the
 * stored params, executes the call synchronously on the current thread, and returns the response's
 * data or null. Any failure is rethrown unchanged.
 */
package app.rule;

import com.normelix.gartalor.local.bean.CardReceive;
import com.normelix.gartalor.net.ApiResponse;

import api.HomeApi;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.normelix.gartalor.local.rule.RuleCardViewModel$cardReceive$1",
        f = "RuleCardViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class CardReceiveFetcher extends SuspendLambda implements Function1<Object, Object> {
    public final RuleCardViewModel context;
    public final Map<String, String> params;

    public CardReceiveFetcher(RuleCardViewModel $receiver, Map<String, String> params, Continuation<? super CardReceiveFetcher> $completion) {
        super(1, (Continuation) $completion);
        this.context = $receiver;
        this.params = params;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@NotNull Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new CardReceiveFetcher(this.context, this.params, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object object) {
        // The argument is the completion continuation, and Unit starts the body, which has no
        // suspension points.
        return ((CardReceiveFetcher) (Object) create((Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // If the coroutine was resumed with a failure, that failure is thrown here, before any
            // request is made.
            ResultKt.throwOnFailure(obj);
            HomeApi ruleService = this.context.api;
            Map<String, String> params = this.params;
            ApiResponse apiResponse = (ApiResponse) ruleService.getCardReceive(params).execute().body();
            // A missing body yields a null result instead of an exception.
            CardReceive receive = apiResponse != null ? (CardReceive) apiResponse.data() : null;
            return receive;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates with its own
        // type and stack trace.
        throw (T) thrown;
    }
}
