/*
 * Sends form-encoded POST requests with OkHttp and retries transient failures. postWithRetry calls
 * postRequest, which uses the shared plain client on the first attempt and the client from
 * getDnsClient on later attempts; that client resolves names through DnsResolver. Both clients are
 * static fields built lazily under the class lock, with a 10 s connect timeout, a 60 s read
 * timeout, HTTP/1.1 and HTTP/2, and no proxy. A 2xx response is returned with its body open, so
 * the caller must close it. Any other status closes the body and fails at once, without a retry.
 */
package net.zalrorix;

import app.device.MediaUtils;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import deviceid.NetworkUtil;

import errors.BaseException;
import errors.ErrorCodeException;
import errors.NoNetworkException;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HttpRequests {

    public static OkHttpClient defaultClient;
    public static OkHttpClient dnsClient;
    /**
     * This counts all attempts, including the first, so a request is sent at most three times.
     */
    private static final int UPLOAD_RETRY_TIMES = 3;
    /**
     * The wait between attempts only happens while NetworkUtil reports a connection.
     */
    private static final int UPLOAD_RETRY_DELAY_MILLIS = 1000;

    static {
        MediaType.parse(MediaUtils.runCodedCommand(new byte[]{}));
    }

    public static Response postWithRetry(String url, String value) throws Exception {
        boolean success;
        long startTime = System.currentTimeMillis();
        success = false;
        Response result = null;
        // Attempt 0 uses type 0, the plain client, and attempts 1 and 2 use type 1, the
        // DnsResolver client. A failure on the default resolver therefore moves the retries onto
        // the managed lookup.
        for (int retry = 0; retry < UPLOAD_RETRY_TIMES; retry++) {
            try {
                if (retry > 0) {
                    result = postRequest(1, url, value);
                } else {
                    result = postRequest(0, url, value);
                }
                // Only codes 200 to 299 count as success. For example, 304 or 500 goes on to the
                // ErrorCodeException below.
                if (result.code() >= 200 && result.code() <= 299) {
                    success = true;
                    break;
                }
                // This throw is caught by the first catch just below, which closes the body and
                // rethrows, so an HTTP error status is never retried.
                throw new ErrorCodeException(result.code());
            } catch (ErrorCodeException e) {
                if (result != null) {
                    // Closing the body releases the connection before the error propagates.
                    result.body().close();
                }
                throw e;
            } catch (NoNetworkException e) {
                // NoNetworkException from postRequest ends the loop at once, because retrying
                // without a connection cannot succeed.
                throw e;
            } catch (Throwable throwable) {
                // Other failures, such as an IOException, are retried unless this was the last
                // attempt or more than 20000 ms have passed since the first one. For example, a
                // failure at retry 2 gives 2 >= 2 and is rethrown.
                if (retry >= UPLOAD_RETRY_TIMES - 1 || System.currentTimeMillis() - startTime > 20000) {
                    throw throwable;
                }
                // If the network has dropped, the failure is rethrown instead of waiting for a
                // retry.
                if (NetworkUtil.isNetworkConnected()) {
                    Thread.sleep(UPLOAD_RETRY_DELAY_MILLIS);
                } else {
                    throw throwable;
                }
            }
        }
        if (result != null) {
            if (!success) {
                result.body().close();
            }
        }
        // On success the response is handed back with its body still open, and the caller owns it.
        if (success) {
            return result;
        }
        throw new BaseException(MediaUtils.runCodedCommand(new byte[]{}));
    }

    /**
     * type picks the client: 0 selects defaultClient and 1 selects the DnsResolver client. The
     * network check comes first, so an offline device gets NoNetworkException before anything is
     * built.
     */
    public static Response postRequest(int type, String url, String value) throws Exception {
        if (!NetworkUtil.isNetworkConnected()) {
            throw new NoNetworkException();
        } else {
            Response uploadSession;
            OkHttpClient okHttpClient;
            FormBody.Builder formBuilder = new FormBody.Builder();
            // The form carries a single field: the name comes from runCodedCommand and the value
            // is the caller's value.
            String key = MediaUtils.runCodedCommand(new byte[]{});
            if (value == null) {
                throw new NullPointerException("value == null");
            } else {
                formBuilder.add(key, value);
                FormBody formBody = formBuilder.build();
                switch (type) {
                    case 0:
                        // The check is repeated inside the lock so that two threads that both saw
                        // null do not each build a client.
                        if (defaultClient == null) {
                            synchronized (HttpRequests.class) {
                                if (defaultClient == null) {
                                    OkHttpClient androidHttpClient = new OkHttpClient();
                                    OkHttpClient.Builder builder = androidHttpClient.newBuilder();
                                    builder.connectTimeout(10L, TimeUnit.SECONDS);
                                    builder.readTimeout(60L, TimeUnit.SECONDS);
                                    builder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)));
                                    builder.proxy(Proxy.NO_PROXY);
                                    defaultClient = builder.build();

                                }
                            }
                        }
                        okHttpClient = defaultClient;
                        break;
                    case 1:
                        okHttpClient = getDnsClient();
                        break;
                    default:
                        okHttpClient = null;
                        break;
                }

                // build the request with its headers and form body
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.addHeader(MediaUtils.runCodedCommand(new byte[]{}), MediaUtils.runCodedCommand(new byte[]{}));
                requestBuilder.addHeader(MediaUtils.runCodedCommand(new byte[]{}), MediaUtils.runCodedCommand(new byte[]{}));
                requestBuilder.addHeader(MediaUtils.runCodedCommand(new byte[]{}), MediaUtils.runCodedCommand(new byte[]{}));
                requestBuilder.addHeader(MediaUtils.runCodedCommand(new byte[]{}), MediaUtils.runCodedCommand(new byte[]{}));
                // The last header carries the encoded form body's length in bytes. It is taken
                // after build, so it matches the body that is sent.
                requestBuilder.addHeader(MediaUtils.runCodedCommand(new byte[]{}), "" + formBody.contentLength());
                requestBuilder.method("POST", formBody);
                // create the http request
                Request request = requestBuilder.build();
                // Execute the request and get the
                // response from server
                uploadSession = okHttpClient.newCall(request).execute();
                // The response is returned unclosed, and closing it is left to postWithRetry or
                // its caller.
                return uploadSession;
            }
        }
    }

    public static OkHttpClient getDnsClient() {

        if (dnsClient == null) {
            synchronized (HttpRequests.class) {
                //1.new
                OkHttpClient androidHttpClient = new OkHttpClient();
                //2.builder build
                OkHttpClient.Builder builder = androidHttpClient.newBuilder();
                //3.configure
                builder.connectTimeout(10L, TimeUnit.SECONDS);
                builder.readTimeout(60L, TimeUnit.SECONDS);
                builder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)));
                // Constructing DnsResolver here also sets its static appId, which every
                // DnsResolver instance then uses.
                builder.dns(new DnsResolver(MediaUtils.runCodedCommand(new byte[]{})));
                builder.proxy(Proxy.NO_PROXY);

                dnsClient = builder.build();

            }
        }


        return dnsClient;
    }
}
