package net.zalrorix;

import app.device.MediaUtils;

import b00.e0_2;
import b00.p_2;
import b00.s_2;
import b00.u_2;
import b00.w_2;
import b00.x_2;
import b00.y_2;
import b00.z_2;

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

    public static w_2 defaultClient;
    public static w_2 dnsClient;
    private static final int UPLOAD_RETRY_TIMES = 3;
    private static final int UPLOAD_RETRY_DELAY_MILLIS = 1000;

    static {
        u_2.b(MediaUtils.runCodedCommand(new byte[]{}));
    }

    public static e0_2 postWithRetry(String url, String value) throws Exception {
        boolean success;
        long startTime = System.currentTimeMillis();
        success = false;
        e0_2 result = null;
        for (int retry = 0; retry < UPLOAD_RETRY_TIMES; retry++) {
            try {
                if (retry > 0) {
                    result = postRequest(1, url, value);
                } else {
                    result = postRequest(0, url, value);
                }
                if (result.X >= 200 && result.X <= 299) {
                    success = true;
                    break;
                }
                throw new ErrorCodeException(result.X);
            } catch (ErrorCodeException e) {
                if (result != null) {
                    result.b0.close();
                }
                throw e;
            } catch (NoNetworkException e) {
                throw e;
            } catch (Throwable throwable) {
                if (retry >= UPLOAD_RETRY_TIMES - 1 || System.currentTimeMillis() - startTime > 20000) {
                    throw throwable;
                }
                if (NetworkUtil.isNetworkConnected()) {
                    Thread.sleep(UPLOAD_RETRY_DELAY_MILLIS);
                } else {
                    throw throwable;
                }
            }
        }
        if (result != null) {
            if (!success) {
                result.b0.close();
            }
        }
        if (success) {
            return result;
        }
        throw new BaseException(MediaUtils.runCodedCommand(new byte[]{}));
    }

    public static e0_2 postRequest(int type, String url, String value) throws Exception {
        if (!NetworkUtil.isNetworkConnected()) {
            throw new NoNetworkException();
        } else {
            e0_2 uploadSession;
            w_2 okHttpClient;
            List<String> params = new ArrayList<String>();
            List<String> values = new ArrayList<String>();
            String key = MediaUtils.runCodedCommand(new byte[]{});
            if (value == null) {
                throw new NullPointerException("value == null");
            } else {
                params.add(s_2.c(key, false, null));
                values.add(s_2.c(value, false, null));
                p_2 formBody = new p_2(params, values);
                switch (type) {
                    case 0:
                        if (defaultClient == null) {
                            synchronized (HttpRequests.class) {
                                if (defaultClient == null) {
                                    w_2 androidHttpClient = new w_2();
                                    w_2.b builder = new w_2.b(androidHttpClient);
                                    builder.b(10L, TimeUnit.SECONDS);
                                    builder.d(60L, TimeUnit.SECONDS);
                                    builder.c(Collections.unmodifiableList(Arrays.asList(x_2.HTTP_1_1, x_2.HTTP_2)));
                                    builder.b_4 = Proxy.NO_PROXY;
                                    defaultClient = new w_2(builder);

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
                z_2.a_2 requestBuilder = new z_2.a_2();
                requestBuilder.f(url);
                requestBuilder.c.d(MediaUtils.runCodedCommand(new byte[]{}), MediaUtils.runCodedCommand(new byte[]{}));
                requestBuilder.c.d(MediaUtils.runCodedCommand(new byte[]{}), MediaUtils.runCodedCommand(new byte[]{}));
                requestBuilder.c.d(MediaUtils.runCodedCommand(new byte[]{}), MediaUtils.runCodedCommand(new byte[]{}));
                requestBuilder.c.d(MediaUtils.runCodedCommand(new byte[]{}), MediaUtils.runCodedCommand(new byte[]{}));
                requestBuilder.c.d(MediaUtils.runCodedCommand(new byte[]{}), "" + formBody.a());
                requestBuilder.b("POST", formBody);
                // create the http request
                z_2 request = requestBuilder.a();
                // Execute the request and get the
                // response from server
                uploadSession = y_2.b(okHttpClient, request, false).n();
                return uploadSession;
            }
        }
    }

    public static w_2 getDnsClient() {

        if (dnsClient == null) {
            synchronized (HttpRequests.class) {
                //1.new
                w_2 androidHttpClient = new w_2();
                //2.builder build
                w_2.b builder = new w_2.b(androidHttpClient);
                //3.configure
                builder.b(10L, TimeUnit.SECONDS);
                builder.d(60L, TimeUnit.SECONDS);
                builder.c(Collections.unmodifiableList(Arrays.asList(x_2.HTTP_1_1, x_2.HTTP_2)));
                builder.r = new DnsResolver(MediaUtils.runCodedCommand(new byte[]{}));
                builder.b_4 = Proxy.NO_PROXY;

                dnsClient = new w_2(builder);

            }
        }


        return dnsClient;
    }
}
