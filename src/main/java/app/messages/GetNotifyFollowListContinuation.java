package app.messages;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.local.bean.Notify;
import com.normelix.gartalor.net.ApiResponse;

import api.RelationApi;

import app.net.GartalorApi;

import java.util.Map;

import lw.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sw.g_2;

import yw.l_2;

/**
 * This coroutine body fetches the notify follow list for params. A new instance is built for every
 * run.
 */
@sw.e_2(c = "com.normelix.gartalor.local.messages.MsgFollowViewModel$getNotifyFollowList$1", f = "MsgFollowViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetNotifyFollowListContinuation extends g_2 implements l_2 {
    public final Map<String, String> params;

    public GetNotifyFollowListContinuation(Map<String, String> map, qw.d_2<? super GetNotifyFollowListContinuation> continuation) {
        super(1, (qw.d_2) continuation);
        this.params = map;
    }

    @Override
    @NotNull
    public final qw.d_2<q_2> create(@NotNull qw.d_2<?> continuation) {
        // The copy shares the same params map rather than a copy, so later changes to the map
        // affect runs not yet started.
        return (qw.d_2<q_2>) (qw.d_2) new GetNotifyFollowListContinuation(this.params, (qw.d_2) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((GetNotifyFollowListContinuation) (Object) create((qw.d_2) continuation)).invokeSuspend(q_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        try {
            lw.a_2.c(result);
            ApiResponse<CommonListWrapper<Notify>> response = (ApiResponse) ((RelationApi) GartalorApi.createService(RelationApi.class)).fetchNotifyList(this.params).execute().body();
            // A null response gives null instead of an empty wrapper. Callers must handle null as
            // well as whatever data() returns.
            return response != null ? (CommonListWrapper<Notify>) response.data() : null;
        } catch (Throwable throwable) {
            // Any failure, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
