package app.sdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the security SDK's device uuid (SdkHolder.sdk, stored under "uuid" in the "ssconfig"
 * preferences) with every request as the "uuid" header. While no uuid is stored the request goes
 * out unchanged.
 */
public final class SdkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String uuid = SdkHolder.sdk.getUuid();
        if (uuid == null || uuid.isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("uuid", uuid).build());
    }
}
