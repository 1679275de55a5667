/*
 * Lazily builds one OkHttpClient under double-checked locking and hands that same instance to
 * every caller, so requests share its connection pool and threads.
 */
package com.galravan.photon.im.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client that the IM SDK's requests share.
 */
public final class IMHttpClient {
    private static volatile OkHttpClient client;

    private IMHttpClient() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (IMHttpClient.class) {
                if (client == null) {
                    // Connecting may take up to 15 seconds, and each read or write up to 30.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
