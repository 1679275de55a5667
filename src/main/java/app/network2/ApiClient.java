/*
 * Sends a device-identifying form POST and retries it under an attempt and time budget.
 * requestWithRetry runs up to four attempts, each calling deviceInfoRequest. That method checks
 * connectivity, builds the form body and headers from a DeviceInfo, and runs the call
 * synchronously on one of two lazily built shared OkHttp clients. The first attempt uses the plain
 * client; later attempts use the client whose name lookups go through DnsResolver. The start,
 * result and failure of each attempt are reported to an optional ValueSink as JSON payloads built
 * by CommonUtils.
 */
package app.network2;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import app.error.ErrorCodeException;
import net.gardanex.NetworkUnreachableException;
import app.error.PlayerException;
import app.report2.DeviceInfo;
import deviceid.NetworkUtil;
import app.router.CommonUtils;
import app.diag.ValueSink;

import java.net.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class ApiClient {
    /**
     * Name handed to each DnsResolver this class creates, which stores it in a static field shared
     * by all resolvers.
     */
    public static final String dnsAppName = androidx.media.b.z(new byte[]{});
    /**
     * Shared plain client that uses the system resolver; it is built on the first mode-0 request
     * and reused by all later ones.
     */
    public static OkHttpClient client = null;
    /**
     * Shared client whose host lookups go through DnsResolver; getDnsClient builds it on first
     * use.
     */
    public static OkHttpClient dnsClient = null;

    /**
     * Builds the DNS-routed client on first call with the same settings as the plain client (10
     * second connect, 60 second read, HTTP/1.1 and HTTP/2, no proxy) plus a DnsResolver, then
     * returns the cached instance.
     */
    public static OkHttpClient getDnsClient() {
        if (dnsClient == null) {
            synchronized (ApiClient.class) {
                OkHttpClient baseClient = new OkHttpClient();
                OkHttpClient.Builder builder = baseClient.newBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(10L, timeUnit);
                builder.readTimeout(60L, timeUnit);
                // HTTP/1.1 stays in the list because OkHttp rejects a protocol list that offers
                // HTTP/2 without it.
                builder.protocols(Collections.unmodifiableList(Arrays.asList(new Protocol[]{Protocol.HTTP_1_1, Protocol.HTTP_2})));
                builder.dns(new DnsResolver(dnsAppName));
                // NO_PROXY makes connections go direct, so the addresses the resolver returns are
                // the ones dialled.
                builder.proxy(Proxy.NO_PROXY);
                dnsClient = builder.build();
            }
        }
        return dnsClient;
    }

    /**
     * Makes one synchronous POST, where i selects the client: 0 uses the plain shared client and 1
     * uses the DNS-routed one. If NetworkUtil reports no connection, it throws
     * NetworkUnreachableException before building anything. Otherwise it returns the raw Response
     * whatever its status, so status handling and closing are left to the caller.
     */
    public static Response deviceInfoRequest(String url, String formValue, DeviceInfo deviceInfo, int i) throws Exception {
        boolean useDefaultClient = i == 0;
        boolean useDnsClient = i == 1;
        if (NetworkUtil.isNetworkConnected()) {
            // The form carries the caller's formValue, the device's udid and serial, and one fixed
            // value.
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add(androidx.media.b.z(new byte[]{}), formValue);
            formBuilder.add(androidx.media.b.z(new byte[]{}), deviceInfo.udid);
            formBuilder.add(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            formBuilder.add(androidx.media.b.z(new byte[]{}), deviceInfo.serial);
            FormBody formBody = formBuilder.build();
            OkHttpClient httpClient = null;
            if (useDefaultClient) {
                // The second null test inside the lock stops two threads that both saw null from
                // each building a client.
                if (client == null) {
                    synchronized (ApiClient.class) {
                        if (client == null) {
                            OkHttpClient baseClient = new OkHttpClient();
                            OkHttpClient.Builder builder = baseClient.newBuilder();
                            TimeUnit timeUnit = TimeUnit.SECONDS;
                            builder.connectTimeout(10L, timeUnit);
                            builder.readTimeout(60L, timeUnit);
                            builder.protocols(Collections.unmodifiableList(Arrays.asList(new Protocol[]{Protocol.HTTP_1_1, Protocol.HTTP_2})));
                            builder.proxy(Proxy.NO_PROXY);
                            client = builder.build();
                        }
                    }
                }
                httpClient = client;
            } else if (useDnsClient) {
                httpClient = getDnsClient();
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.addHeader(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            requestBuilder.addHeader(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            requestBuilder.addHeader(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            requestBuilder.addHeader(androidx.media.b.z(new byte[]{}), deviceInfo.meid);
            requestBuilder.addHeader(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            // The length header is read from the already built form body, so it matches the bytes
            // sent.
            requestBuilder.addHeader(androidx.media.b.z(new byte[]{}), "" + formBody.contentLength());
            requestBuilder.addHeader(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + deviceInfo.aaid);
            requestBuilder.method("POST", formBody);
            // execute blocks the calling thread until the response arrives or a timeout fails the
            // call with an exception.
            return httpClient.newCall(requestBuilder.build()).execute();
        }
        throw new NetworkUnreachableException();
    }

    /**
     * Returns the first 2xx response, which the caller must close. A non-2xx status ends the loop
     * at once with ErrorCodeException, and no connection ends it with NetworkUnreachableException.
     * Example: attempt 1 fails after its 10 second connect timeout; 10000 ms is under the 20000 ms
     * budget, so after a 1 s pause attempt 2 starts on the DNS-routed client.
     */
    public static Response requestWithRetry(String url, String formValue, DeviceInfo deviceInfo, ValueSink valueSink) throws Exception {
        String udid = deviceInfo.udid;
        String vaid = deviceInfo.vaid;
        String oaid = deviceInfo.oaid;
        // Reports the start of the whole request before any attempt is made.
        if (valueSink != null) {
            String eventName = androidx.media.b.z(new byte[]{});
            valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}), vaid, oaid, udid, ""));
        }
        // Start time for the 20 second budget; it is read once, so every attempt and pause counts
        // against it.
        long currentTimeMillis = System.currentTimeMillis();
        Response response = null;
        int i = 0;
        // i is incremented before use, so each attempt from 1 to 4 reports and chooses its client
        // with its own number.
        while (i < 4) {
            i++;
            // Set when no network was found, so the last response is not closed on that path.
            boolean keepResponseOpen = false;
            try {
                try {
                    if (valueSink != null) {
                        String eventName = androidx.media.b.z(new byte[]{});
                        valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}) + i + androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + i, vaid, oaid, udid, ""));
                    }
                    // Attempt 1 goes through the plain client and the system resolver; attempts 2
                    // to 4 switch to the DNS-routed client.
                    response = deviceInfoRequest(url, formValue, deviceInfo, i > 1 ? 1 : 0);
                    int code = response.code();
                    // Any code outside 200 to 299 becomes ErrorCodeException and is not retried.
                    if (code >= 200 && code <= 299) {
                        if (valueSink != null) {
                            String eventName = androidx.media.b.z(new byte[]{});
                            valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}) + i + androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + i, vaid, oaid, udid, androidx.media.b.z(new byte[]{}) + code));
                        }
                        return response;
                    }
                    throw new ErrorCodeException(code);
                } catch (ErrorCodeException e) {
                    if (valueSink != null) {
                        String eventName = androidx.media.b.z(new byte[]{});
                        valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}) + i + androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + i, vaid, oaid, udid, androidx.media.b.z(new byte[]{}) + e.getMessage()));
                    }
                    throw e;
                } catch (NetworkUnreachableException e) {
                    if (valueSink != null) {
                        String eventName = androidx.media.b.z(new byte[]{});
                        valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}) + i + androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + i, vaid, oaid, udid, androidx.media.b.z(new byte[]{}) + e.getMessage()));
                    }
                    keepResponseOpen = true;
                    throw e;
                } catch (Throwable e) {
                    // Other failures are retried while attempts and the 20 second budget remain and the network is up.
                    if (i >= 4 || System.currentTimeMillis() - currentTimeMillis > 20000L) {
                        if (valueSink != null) {
                            String eventName = androidx.media.b.z(new byte[]{});
                            valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + i, vaid, oaid, udid, androidx.media.b.z(new byte[]{}) + e.getMessage()));
                        }
                        throw e;
                    }
                    // Connectivity is checked again, so a failure caused by losing the network
                    // ends the loop instead of pausing and retrying.
                    if (!NetworkUtil.isNetworkConnected()) {
                        if (valueSink != null) {
                            String eventName = androidx.media.b.z(new byte[]{});
                            valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + i, vaid, oaid, udid, androidx.media.b.z(new byte[]{}) + e.getMessage()));
                        }
                        throw e;
                    }
                    if (valueSink != null) {
                        String eventName = androidx.media.b.z(new byte[]{});
                        valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + i, vaid, oaid, udid, androidx.media.b.z(new byte[]{}) + e.getMessage()));
                    }
                    // The pause comes after the budget check, so a failure at 19.5 s still leads
                    // to an attempt that starts after 20 s.
                    Thread.sleep(1000L);
                }
            } catch (Throwable e) {
                // Releases the body of the last response held before propagating, so a failed
                // status does not hold its connection.
                if (!keepResponseOpen && response != null) {
                    response.body().close();
                }
                throw e;
            }
            if (response != null) {
                response.body().close();
            }
        }
        if (valueSink != null) {
            valueSink.accept(androidx.media.b.z(new byte[]{}), CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + (i + 1), vaid, oaid, udid, ""));
        }
        throw new PlayerException(androidx.media.b.z(new byte[]{}));
    }
}
