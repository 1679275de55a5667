/*
 * A one-argument suspend lambda that loads the rule conventions. invokeSuspend builds a new
 * HomeApi service on each run, executes getConvention synchronously and returns the response data,
 * or null when no body comes back. It captures no state, so create only wraps the new
 * continuation, and any failure is rethrown unchanged.
 */
package app.rule;

import com.normelix.gartalor.local.bean.RuleConvention;
import com.normelix.gartalor.net.ApiResponse;

import app.net.GartalorApi;

import api.HomeApi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.normelix.gartalor.local.rule.HertownRuleListViewModel$getRuleConventions$1",
        f = "HertownRuleListViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class RuleConventionsFetcher extends SuspendLambda implements Function1<Object, Object> {
    public RuleConventionsFetcher(Continuation<? super RuleConventionsFetcher> continuation) {
        super(1, (Continuation) continuation);
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RuleConventionsFetcher((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // invoke builds a fresh instance through create and starts it with Unit, since the body
        // never suspends.
        return ((RuleConventionsFetcher) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // No view model is captured here, unlike CardReceiveFetcher, so a service is created
            // on every call.
            HomeApi ruleService = GartalorApi.createService(HomeApi.class);
            ApiResponse apiResponse = (ApiResponse) ruleService.getConvention().execute().body();
            RuleConvention conventionData = apiResponse != null ? (RuleConvention) apiResponse.data() : null;
            return conventionData;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
