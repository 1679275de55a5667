package httpclient;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.RequestCallback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form POST of the given fields, with the given headers, that runs off the caller's thread and
 * reports to a RequestCallback: onSuccess for a 2xx answer (with the answer's text), onError for any
 * other answer (its code) or for none at all (code -1), then onFinish.
 */
public final class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final String url;
    public final Map<?, ?> params;
    public final Map<?, ?> headers;

    public HttpRequest(String url, Map<?, ?> params, Map<?, ?> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    public void execute(final RequestCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                send(callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void send(RequestCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<?, ?> field : params.entrySet()) {
            form.add(String.valueOf(field.getKey()), String.valueOf(field.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        for (Map.Entry<?, ?> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.addHeader(header.getKey().toString(), header.getValue().toString());
            }
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                callback.onSuccess(response.code(), null, body);
            } else {
                callback.onError(response.code(), response.message(), body);
            }
        } catch (IOException e) {
            callback.onError(-1, e.toString(), null);
        }
        callback.onFinish();
    }
}
