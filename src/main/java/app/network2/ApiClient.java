package app.network2;

import b00.e0_2;
import b00.p_2;
import b00.w_2;
import b00.x_2;
import b00.y_2;
import b00.z_2;

import app.error.ErrorCodeException;
import error.NetworkUnavailableException;
import app.error.PlayerException;
import app.report2.DeviceInfo;
import app.report2.NetworkUtils;
import app.router.CommonUtils;
import app.diag.ValueSink;

import java.net.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class ApiClient {
    public static final String dnsAppName = androidx.media.b.z(new byte[]{});
    public static w_2 client = null;
    public static w_2 dnsClient = null;

    public static w_2 getDnsClient() {
        if (dnsClient == null) {
            synchronized (ApiClient.class) {
                w_2 baseClient = new w_2();
                w_2.b builder = new w_2.b(baseClient);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.b(10L, timeUnit);
                builder.d(60L, timeUnit);
                builder.c(Collections.unmodifiableList(Arrays.asList(new x_2[]{x_2.HTTP_1_1, x_2.HTTP_2})));
                builder.r = new DnsResolver(dnsAppName);
                builder.b_4 = Proxy.NO_PROXY;
                dnsClient = new w_2(builder);
            }
        }
        return dnsClient;
    }

    public static e0_2 deviceInfoRequest(String url, String formValue, DeviceInfo deviceInfo, int i) throws Exception {
        boolean useDefaultClient = i == 0;
        boolean useDnsClient = i == 1;
        if (NetworkUtils.isNetworkConnected()) {
            p_2.a_2 formBuilder = new p_2.a_2();
            formBuilder.a(androidx.media.b.z(new byte[]{}), formValue);
            formBuilder.a(androidx.media.b.z(new byte[]{}), deviceInfo.udid);
            formBuilder.a(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            formBuilder.a(androidx.media.b.z(new byte[]{}), deviceInfo.serial);
            p_2 formBody = formBuilder.b();
            w_2 httpClient = null;
            if (useDefaultClient) {
                if (client == null) {
                    synchronized (ApiClient.class) {
                        if (client == null) {
                            w_2 baseClient = new w_2();
                            w_2.b builder = new w_2.b(baseClient);
                            TimeUnit timeUnit = TimeUnit.SECONDS;
                            builder.b(10L, timeUnit);
                            builder.d(60L, timeUnit);
                            builder.c(Collections.unmodifiableList(Arrays.asList(new x_2[]{x_2.HTTP_1_1, x_2.HTTP_2})));
                            builder.b_4 = Proxy.NO_PROXY;
                            client = new w_2(builder);
                        }
                    }
                }
                httpClient = client;
            } else if (useDnsClient) {
                httpClient = getDnsClient();
            }
            z_2.a_2 requestBuilder = new z_2.a_2();
            requestBuilder.f(url);
            requestBuilder.c.d(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            requestBuilder.c.d(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            requestBuilder.c.d(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            requestBuilder.c.d(androidx.media.b.z(new byte[]{}), deviceInfo.meid);
            requestBuilder.c.d(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}));
            requestBuilder.c.d(androidx.media.b.z(new byte[]{}), "" + formBody.a());
            requestBuilder.c.d(androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + deviceInfo.aaid);
            requestBuilder.b("POST", formBody);
            return y_2.b(httpClient, requestBuilder.a(), false).n();
        }
        throw new NetworkUnavailableException();
    }

    public static e0_2 requestWithRetry(String url, String formValue, DeviceInfo deviceInfo, ValueSink valueSink) throws Exception {
        String udid = deviceInfo.udid;
        String vaid = deviceInfo.vaid;
        String oaid = deviceInfo.oaid;
        if (valueSink != null) {
            String eventName = androidx.media.b.z(new byte[]{});
            valueSink.accept(eventName, CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}), vaid, oaid, udid, ""));
        }
        long currentTimeMillis = System.currentTimeMillis();
        e0_2 response = null;
        int i = 0;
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
                    response = deviceInfoRequest(url, formValue, deviceInfo, i > 1 ? 1 : 0);
                    int code = response.X;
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
                } catch (NetworkUnavailableException e) {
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
                    if (!NetworkUtils.isNetworkConnected()) {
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
                    Thread.sleep(1000L);
                }
            } catch (Throwable e) {
                if (!keepResponseOpen && response != null) {
                    response.b0.close();
                }
                throw e;
            }
            if (response != null) {
                response.b0.close();
            }
        }
        if (valueSink != null) {
            valueSink.accept(androidx.media.b.z(new byte[]{}), CommonUtils.buildJsonPayload(System.currentTimeMillis(), androidx.media.b.z(new byte[]{}), androidx.media.b.z(new byte[]{}) + (i + 1), vaid, oaid, udid, ""));
        }
        throw new PlayerException(androidx.media.b.z(new byte[]{}));
    }
}
