/*
 * Fetches a topic list and returns it as the coroutine's result instead of posting it to any
 * holder. create copies the parameters into a new instance tied to a fresh continuation, and
 * invoke runs that copy's invokeSuspend with Unit. The request goes synchronously through
 * listTopics. The result is the response data as a CommonListWrapper of TopicInfo, or null when
 * the body is null.
 */
package app.topic;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.net.ApiResponse;

import java.util.Map;

import api.PublishApi;
import app.net.GartalorApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.topic.TopicViewModel$getTopicList$1", f = "TopicViewModel.kt", l = {}, m = "invokeSuspend")
public final class TopicListCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final Map<String, String> params;

    public TopicListCoroutine(Map<String, String> map, Continuation<? super TopicListCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TopicListCoroutine(this.params, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((TopicListCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            Object createService = GartalorApi.createService(PublishApi.class);
            // execute() blocks the current thread until the response arrives; network errors are
            // thrown and reach the caller without wrapping.
            ApiResponse apiResponse = (ApiResponse) ((PublishApi) createService).listTopics(this.params).execute().body();
            if (apiResponse != null) {
                // The cast is unchecked, so a payload of another type fails only where the caller
                // uses the list; null data is returned as null.
                return (CommonListWrapper<TopicInfo>) apiResponse.data();
            }
            // A missing body gives the same null result as missing data, so the caller cannot tell
            // the two apart.
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // lets checked exceptions from the blocking request pass through unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
