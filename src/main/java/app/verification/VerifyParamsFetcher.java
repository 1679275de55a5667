/*
 * Requests verification parameters in one blocking call. invokeSuspend builds a form from the
 * captured name, ID number and meta info plus a fixed scene value, posts it through the owning
 * VerificationViewModel's verification service with execute() on the calling thread, and returns
 * the ApiResponse's data, or null when there is no body. invoke copies the lambda through create
 * with the same four values, then runs it with Unit.
 */
package app.verification;

import com.normelix.gartalor.local.bean.VerifyParams;
import com.normelix.gartalor.net.ApiResponse;

import okhttp3.FormBody;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* compiled from: VerificationViewModel.kt */
@DebugMetadata(c = "com.normelix.gartalor.local.verification.VerificationViewModel$getVerifyParams$1", f = "VerificationViewModel.kt", l = {}, m = "invokeSuspend")
public final class VerifyParamsFetcher extends SuspendLambda implements Function1<Continuation<? super VerifyParams>, Object> {
    public final VerificationViewModel this$0;
    // Sent as the name form field.
    public final String $name;
    // Sent under the lower-case key idnumber.
    public final String $idNumber;
    // Sent as the metaInfo form field.
    public final String $metaInfo;

    public VerifyParamsFetcher(VerificationViewModel verificationViewModel, String str, String str2, String str3, Continuation<? super VerifyParamsFetcher> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = verificationViewModel;
        this.$name = str;
        this.$idNumber = str2;
        this.$metaInfo = str3;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VerifyParamsFetcher(this.this$0, this.$name, this.$idNumber, this.$metaInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super VerifyParams> continuation) {
        return ((VerifyParamsFetcher) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        try {
            // Throws if the resume result holds a failure, before the form is built.
            ResultKt.throwOnFailure(obj);
            VerificationViewModel verificationViewModel = this.this$0;
            String str = this.$name;
            String str2 = this.$idNumber;
            String str3 = this.$metaInfo;
            // Fields are encoded in the order added, and scene is always register. OkHttp's
            // FormBody.Builder.add rejects null, so name, idNumber and metaInfo must be non-null;
            // otherwise the exception is rethrown by the catch below.
            FormBody.Builder requestParamsBuilder = new FormBody.Builder();
            requestParamsBuilder.add("name", str);
            requestParamsBuilder.add("idnumber", str2);
            requestParamsBuilder.add("scene", "register");
            requestParamsBuilder.add("metaInfo", str3);
            FormBody formBody = requestParamsBuilder.build();
            ApiResponse<VerifyParams> body = (ApiResponse) verificationViewModel.verificationService.getVerifyParams(formBody).execute().body();
            // A missing body gives null, and otherwise the wrapper's data is returned, which may
            // itself be null.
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
