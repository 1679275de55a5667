/*
 * Glide RequestManager whose builder-returning overrides hand back ImageRequestBuilder instances,
 * and whose n override makes sure the options passed to the superclass are ImageRequestOptions.
 */
package app.net;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ImageRequestManager extends RequestManager {
    @Override
    public final RequestBuilder a(Class resourceClass) {
        // Creates the builder directly from this manager and the inherited V and W fields. The
        // casts in the other overrides succeed only if the superclass results are
        // ImageRequestBuilder instances.
        return new ImageRequestBuilder<>(V, this, resourceClass, W);
    }

    @Override
    public final RequestBuilder b() {
        return (ImageRequestBuilder) super.b();
    }

    @Override
    public final RequestBuilder c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final RequestBuilder d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final RequestBuilder f() {
        return (ImageRequestBuilder) super.f();
    }

    @Override
    public final RequestBuilder g(Bitmap bitmap) {
        return (ImageRequestBuilder) super.g(bitmap);
    }

    @Override
    public final RequestBuilder h(Uri uri) {
        return (ImageRequestBuilder) super.h(uri);
    }

    @Override
    public final RequestBuilder i(j5.g_2 model) {
        return (ImageRequestBuilder) super.i(model);
    }

    @Override
    public final RequestBuilder j(Integer resourceId) {
        return (ImageRequestBuilder) super.j(resourceId);
    }

    @Override
    public final RequestBuilder k(String model) {
        return (ImageRequestBuilder) super.k(model);
    }

    @Override
    public final void n(u5.h_2 options) {
        // Options already of the subclass pass through unchanged; any other u5.h_2 is handed to a
        // on a new ImageRequestOptions, and that result is passed on.
        if (options instanceof ImageRequestOptions) {
            super.n(options);
        } else {
            super.n(new ImageRequestOptions().a(options));
        }
    }

    protected ImageRequestManager() {
        super(null, null, null, null);
    }
}
