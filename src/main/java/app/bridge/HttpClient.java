/*
 * Network bridge contract: a POST that reports through a Callback, a blocking POST that returns a
 * String or throws, and getters for secret, token, base URL and agent.
 */
package app.bridge;

import app.autotrack.util.Callback;

import java.util.HashMap;

/**
 * @Description 网络相关 的 桥梁接口
 */
public interface HttpClient {

    /**
     * 异步请求
     */
    void postAsync(final String url, final HashMap<String, String> params, final Callback callback);

    /**
     * 同步请求
     */
    String postSync(final String url, final HashMap<String, String> params) throws Exception;

    String getSecret();

    String getToken();

    String getBaseUrl();

    String getAgent();

}
