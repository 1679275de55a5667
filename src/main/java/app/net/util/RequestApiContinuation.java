/*
 * Continuation for requestApi: when resumed, invokeSuspend stores the resumed value in rawResult,
 * flags the state and passes itself back into launchApiWithCallback to carry on.
 */
package app.net.util;

import com.normelix.gartalor.net.ApiException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.normelix.gartalor.net.util.RequestUtilKt", f = "RequestUtil.kt", l = {45, 51}, m = "requestApi")
public final class RequestApiContinuation extends ContinuationImpl {
    public Object savedResult;
    public ApiException error;
    public boolean useCache;
    public Object rawResult;
    public int suspendState;

    protected RequestApiContinuation() {
        super(null);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.rawResult = obj;
        // Setting the sign bit lets the re-entered function tell a resume from a fresh call before
        // it reads the state.
        this.suspendState |= Integer.MIN_VALUE;
        return RequestUtilKt.launchApiWithCallback(null, null, false, this);
    }
}
