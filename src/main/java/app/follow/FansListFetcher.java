/*
 * Performs one blocking fetchFans request. invokeSuspend gets a RelationApi from GartalorApi,
 * passes it the captured parameter map, runs the call with execute() on the calling thread and
 * returns the ApiResponse's data, or null when the call has no body. invoke first makes a fresh
 * copy through create, so each run is a new instance sharing the same map.
 */
package app.follow;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.FollowItemBean;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import api.RelationApi;
import app.net.GartalorApi;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: FollowViewModel.kt */
@DebugMetadata(c = "com.normelix.gartalor.local.follow.FollowViewModel$getFansList$1", f = "FollowViewModel.kt", l = {}, m = "invokeSuspend")
public final class FansListFetcher extends SuspendLambda implements Function1<Continuation<? super CommonListWrapper<FollowItemBean>>, Object> {
    // Request parameters passed unchanged to fetchFans; create hands the same map to every copy.
    public final Map<String, String> $params;

    public FansListFetcher(Map<String, String> map, Continuation<? super FansListFetcher> continuation) {
        super(1, (Continuation) continuation);
        this.$params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FansListFetcher(this.$params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super CommonListWrapper<FollowItemBean>> continuation) {
        // create binds the new copy to the caller's continuation, and Unit is passed as the
        // starting result because the body takes no input.
        return ((FansListFetcher) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Throws if the resume result holds a failure; a successful value is ignored.
            ResultKt.throwOnFailure(obj);
            RelationApi relationApi = GartalorApi.createService(RelationApi.class);
            ApiResponse<CommonListWrapper<FollowItemBean>> body = (ApiResponse) relationApi.fetchFans(this.$params).execute().body();
            if (body != null) {
                return body.data();
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, as the Kotlin source does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
