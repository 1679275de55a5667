/*
 * Glide data fetcher that loads an InputStream over an HTTP call. loadData builds a request from
 * the url and its header entries, creates a call through the factory, and passes itself, the
 * holder of onResponse and onFailure, to that call. Those handlers then report to the stored Glide
 * callback. cleanup closes what onResponse opened. cancel may come from another thread, which is
 * why the call field is volatile.
 */
package fetch;

import b00.d_2;
import b00.e0_2;
import b00.e_2;
import b00.g0_2;
import b00.z_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import j5.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import x5.c_2;

public final class OkHttpStreamFetcher implements DataFetcher<InputStream>, e_2 {

    public final d_2.a_2 callFactory;
    public final g_2 url;
    public DataFetcher.DataCallback<? super InputStream> callback;
    public g0_2 responseBody;
    public c_2 stream;
    public volatile d_2 call;

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    public OkHttpStreamFetcher(d_2.a_2 callFactory, g_2 url) {
        this.callFactory = callFactory;
        this.url = url;
    }

    @Override
    public final void cleanup() {
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (IOException ignored) {
        }
        g0_2 responseBody = this.responseBody;
        if (responseBody != null) {
            responseBody.close();
        }
        this.callback = null;
    }

    @Override
    public final void cancel() {
        // Reads the volatile field once so the null check and the cancel act on the same call.
        d_2 call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        z_2.a_2 requestBuilder = new z_2.a_2();
        requestBuilder.f(this.url.d());
        // Copies each header entry from the url onto the request before it is built.
        for (Map.Entry<String, String> header : this.url.b.a().entrySet()) {
            requestBuilder.c.a(header.getKey(), header.getValue());
        }
        z_2 request = requestBuilder.a();
        this.callback = callback;
        this.call = this.callFactory.a(request);
        this.call.u0(this);
    }

    @Override
    public final d5.a_2 getDataSource() {
        return d5.a_2.REMOTE;
    }

    @Override
    public final void onFailure(d_2 call, IOException e) {
        this.callback.onLoadFailed(e);
    }

    @Override
    public final void onResponse(d_2 call, e0_2 response) {
        this.responseBody = response.b0;
        // When response.b() holds, the body is wrapped with its content length into the stream
        // handed to Glide. Otherwise the load fails with an exception built from response fields,
        // and the body stays stored so cleanup can close it.
        if (response.b()) {
            g0_2 responseBody = this.responseBody;
            jv.c_2.p(responseBody);
            long contentLength = responseBody.e();
            this.stream = new c_2(this.responseBody.b(), contentLength);
            this.callback.onDataReady(this.stream);
            return;
        }
        this.callback.onLoadFailed(new d5.e_2(response.Y, response.X, null));
    }
}
