/*
 * Runs the card receive request as a coroutine body. The params given at construction pass to each
 * copy that create makes, invoke starts such a copy with Unit, and invokeSuspend posts them
 * through the home API and unwraps the response.
 */
package app.profile;

import com.normelix.gartalor.local.bean.CardReceive;
import com.normelix.gartalor.net.ApiResponse;

import api.HomeApi;
import app.net.GartalorApi;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Request body of the author card's receive button: posts params to getCardReceive and returns the
 * card received, or null when the response has no body.
 */
public final class FollowPageRequest extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> params;

    public FollowPageRequest(Map<String, String> params, Continuation<? super FollowPageRequest> $completion) {
        super(1, (Continuation) $completion);
        this.params = params;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new FollowPageRequest(this.params, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object object) {
        return ((FollowPageRequest) (Object) create((Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failed resume result is thrown before the request is sent.
            ResultKt.throwOnFailure(obj);
            HomeApi api = GartalorApi.createService(HomeApi.class);
            // The map goes to getCardReceive as a raw Map, with its String-to-String entries
            // unchanged.
            ApiResponse apiResponse = (ApiResponse) api.getCardReceive((Map) this.params).execute().body();
            // With no body the result is null; otherwise the data is returned cast to CardReceive.
            return apiResponse != null ? (CardReceive) apiResponse.data() : null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so any throwable, checked or not, is thrown as itself; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
