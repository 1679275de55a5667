/*
 * Builds an OkHttp client whose inner interceptor throws an unchecked exception. It checks that
 * NetworkErrorInterceptor, added first and so wrapping the other, gives the caller an IOException
 * with the message "网络错误" instead.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

public class NetworkErrorInterceptorTest {
    @Test
    public void failureOtherThanIoBecomesNetworkError() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkErrorInterceptor())
                .addInterceptor(chain -> {
                    throw new IllegalStateException("boom");
                })
                .build();
        try {
            // The throwing interceptor runs before any connection is made, so nothing is sent to
            // this address.
            client.newCall(new Request.Builder().url("http://127.0.0.1/").build()).execute();
            // Reached only if execute returns; fail throws an AssertionError, which the
            // IOException catch does not take.
            fail();
        } catch (IOException e) {
            assertEquals("网络错误", e.getMessage());
        }
    }
}
