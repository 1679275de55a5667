package app.topic;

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

/**
 * Coroutine body that posts params to createTopic and returns the new TopicInfo or null. A service
 * instance is created on every run.
 */
@DebugMetadata(
        c = "com.normelix.gartalor.local.topic.TopicViewModel$createTopic$1",
        f = "TopicViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CreateTopicCall extends SuspendLambda implements Function1<Object, Object> {

    public final Map<String, String> params;

    public CreateTopicCall(Map<String, String> params, Continuation<?> continuation) {
        super(1, (Continuation) continuation);
        this.params = params;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public final Continuation<Unit> create(@org.jetbrains.annotations.NotNull Continuation continuation) {
        return (Continuation)new CreateTopicCall(this.params, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((CreateTopicCall) (Object) this.create(((Continuation<? super Unit>)p1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object outcome) {
        try {
            // A failed earlier result is rethrown here, before the request is sent.
            ResultKt.throwOnFailure(outcome);
            PublishApi publishApi = GartalorApi.createService(PublishApi.class);
            // execute() blocks. A non-2xx status gives a null body, so the result is null. Network
            // errors propagate instead.
            ApiResponse response = (ApiResponse) publishApi.createTopic(this.params).execute().body();
            TopicInfo topicInfo = null;

            if (response != null) {
                topicInfo = (TopicInfo)response.data();
            }

            return topicInfo;
        } catch (Throwable throwable) {
            // Exceptions, including IOException, reach the coroutine unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
