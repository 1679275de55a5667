package app.dnsclient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client that one app id's DNS resolver sends its lookups with. Lookups are small and must
 * not hold up the connection they are made for, so the timeouts are short.
 */
public final class DnsRequestBuilder {
    public final String appId;
    public final OkHttpClient httpClient;

    public DnsRequestBuilder(String appId) {
        this.appId = appId;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(5L, TimeUnit.SECONDS)
                .build();
    }
}
