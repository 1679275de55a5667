/*
 * Passes each request down the chain and makes sure failures reach OkHttp as IOException.
 */
package app.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class NetworkErrorInterceptor implements Interceptor {
    @Override
    @NotNull
    public final Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            // IOExceptions pass through as they are. Any other Exception becomes an IOException
            // with a fixed message and without the original as its cause. Errors are not caught.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("网络错误");
        }
    }
}
