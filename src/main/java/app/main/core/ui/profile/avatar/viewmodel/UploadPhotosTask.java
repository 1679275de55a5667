/*
 * Sends the avatar order as a coroutine body. The params map given at construction passes to every
 * copy that create makes, invoke starts such a copy with Unit, and invokeSuspend posts the params
 * through uploadPhotos and unwraps the body.
 */
package app.main.core.ui.profile.avatar.viewmodel;

import com.normelix.gartalor.net.ApiResponse;

import api.ProfileApi;

import app.net.GartalorApi;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend block that sends the avatar order ("photos": the avatars' guids, comma-joined) and
 * returns the response's data, or null when no response body comes back.
 */
public final class UploadPhotosTask extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Held by reference and passed to the request as is, so changes made to the map before the
     * block runs reach the request.
     */
    public final Map<String, String> params;

    public UploadPhotosTask(Map<String, String> params, Continuation<? super UploadPhotosTask> continuation) {
        super(1, (Continuation) continuation);
        this.params = params;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        // The copy shares the same params map, so each run sends the same order.
        return (Continuation<Unit>) (Continuation) new UploadPhotosTask(this.params, (Continuation<? super UploadPhotosTask>) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((UploadPhotosTask) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // A failed resume result is rethrown before the upload starts.
            ResultKt.throwOnFailure(obj);
            ApiResponse<Object> response = GartalorApi.createService(ProfileApi.class).uploadPhotos(this.params).execute().body();
            // An empty body gives null, not an error.
            return response != null ? response.data() : null;
        } catch (Throwable throwable) {
            // Checked exceptions from the upload leave unwrapped.
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
