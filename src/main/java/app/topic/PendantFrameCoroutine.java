/*
 * Runs one blocking decorator request as a single-step coroutine body and hands the returned
 * avatar frame to a PendantViewModel. create copies the request parameters and view model into a
 * new instance bound to a fresh continuation, and invoke does that and then runs invokeSuspend at
 * once with Unit. invokeSuspend sends the parameters to selectDecorator and posts the response
 * data to avatarFrameLiveData only when both the body and its data are non-null. In every
 * non-throwing case the result is Unit.
 */
package app.topic;

import com.normelix.gartalor.net.ApiResponse;
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame;

import java.util.Map;

import api.DecoratorApi;
import app.net.GartalorApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.local.topic.PendantViewModel$getPublishSuggestTopicList$1", f = "PendantViewModel.kt", l = {}, m = "invokeSuspend")
public final class PendantFrameCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // Sent unchanged to selectDecorator, and shared with each copy made by create.
    public final Map<String, String> params;
    public final PendantViewModel viewModel;

    public PendantFrameCoroutine(Map<String, String> map, PendantViewModel pendantViewModel, Continuation<? super PendantFrameCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.params = map;
        this.viewModel = pendantViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PendantFrameCoroutine(this.params, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call runs a fresh copy, so invokeSuspend always receives Unit rather than a failed
        // result.
        return ((PendantFrameCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            AvatarFrame avatarFrame;
            // Rethrows only if the resume value is a failed Result; the Unit passed by invoke goes
            // straight through.
            ResultKt.throwOnFailure(obj);
            Object createService = GartalorApi.createService(DecoratorApi.class);
            // execute() runs the request synchronously on the calling thread, so this body belongs
            // on a background thread; network errors are thrown here and rethrown below.
            ApiResponse apiResponse = (ApiResponse) ((DecoratorApi) createService).selectDecorator(this.params).execute().body();
            if (apiResponse != null) {
                avatarFrame = (AvatarFrame) apiResponse.data();
            } else {
                avatarFrame = null;
            }
            if (avatarFrame != null) {
                // postValue can be called from a background thread; observers get the frame later
                // on the main thread, and quick successive posts may collapse to the last one.
                this.viewModel.avatarFrameLiveData.postValue(avatarFrame);
            }
            return Unit.INSTANCE;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // lets checked exceptions from the blocking request pass through unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
