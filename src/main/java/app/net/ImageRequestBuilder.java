/*
 * Subclasses Glide's RequestBuilder so that chained calls keep returning this subclass: most
 * overrides call the matching superclass method and cast the result to ImageRequestBuilder. A few
 * overrides reroute instead, sending the call to a different superclass method, and one sets a
 * flag directly. A cast succeeds only when the superclass hands back an ImageRequestBuilder;
 * otherwise it throws ClassCastException.
 */
package app.net;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;

public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder {
    @Override
    public final u5.a_2 A(d5.f_2 key) {
        return (ImageRequestBuilder) super.A(key);
    }

    @Override
    public final u5.a_2 B() {
        return (ImageRequestBuilder) super.B();
    }

    @Override
    public final u5.a_2 C() {
        return (ImageRequestBuilder) super.C();
    }

    @Override
    public final u5.a_2 D(Resources.Theme theme) {
        return (ImageRequestBuilder) super.D(theme);
    }

    /**
     * Goes to F with true rather than to super.E, so this override and a direct call to F with
     * true take the same path.
     */
    @Override
    public final u5.a_2 E(d5.m_2 transformation) {
        return (ImageRequestBuilder) F(transformation, true);
    }

    @Override
    public final u5.a_2 I(d5.m_2[] transformations) {
        return (ImageRequestBuilder) super.I(transformations);
    }

    @Override
    public final u5.a_2 J() {
        return (ImageRequestBuilder) super.J();
    }

    @Override
    public final RequestBuilder K(u5.g_2 listener) {
        return (ImageRequestBuilder) super.K(listener);
    }

    @Override
    public final RequestBuilder L_2(u5.a_2 options) {
        return (ImageRequestBuilder) super.L_2(options);
    }

    @Override
    public final RequestBuilder O_2() {
        return (ImageRequestBuilder) super.O_2();
    }

    @Override
    public final RequestBuilder R(u5.g_2 listener) {
        return (ImageRequestBuilder) super.R(listener);
    }

    @Override
    public final RequestBuilder S(Bitmap bitmap) {
        return (ImageRequestBuilder) super.S(bitmap);
    }

    @Override
    public final RequestBuilder T(Uri uri) {
        return (ImageRequestBuilder) super.T(uri);
    }

    @Override
    public final RequestBuilder U(Integer resourceId) {
        return (ImageRequestBuilder) super.U(resourceId);
    }

    /**
     * Any Object model goes through X, the same path that W uses for String models.
     */
    @Override
    public final RequestBuilder V(Object model) {
        return (ImageRequestBuilder) X(model);
    }

    @Override
    public final RequestBuilder W(String model) {
        return (ImageRequestBuilder) X(model);
    }

    /**
     * Forwards to super.L_2, not super.a, so a and L_2 give the same result here.
     */
    @Override
    public final u5.a_2 a(u5.a_2 options) {
        return (ImageRequestBuilder) super.L_2(options);
    }

    @Override
    public final u5.a_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    /**
     * Forwards to super.O_2, the same call that O_2 and clone make.
     */
    @Override
    public final u5.a_2 d_5() {
        return (ImageRequestBuilder) super.O_2();
    }

    /**
     * Returns whatever O_2 yields, cast to this type; nothing here throws
     * CloneNotSupportedException.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (ImageRequestBuilder) super.O_2();
    }

    @Override
    public final u5.a_2 f(Class type) {
        return (ImageRequestBuilder) super.f(type);
    }

    @Override
    public final u5.a_2 g(f5.l_2 strategy) {
        return (ImageRequestBuilder) super.g(strategy);
    }

    @Override
    public final u5.a_2 j(m5.k_2 strategy) {
        return (ImageRequestBuilder) super.j(strategy);
    }

    @Override
    public final u5.a_2 k(int i) {
        return (ImageRequestBuilder) super.k(i);
    }

    /**
     * Sets the inherited w0 flag and returns this directly, skipping any superclass step for m.
     */
    @Override
    public final u5.a_2 m() {
        w0 = true;
        return this;
    }

    @Override
    public final u5.a_2 o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public final u5.a_2 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final u5.a_2 q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public final u5.a_2 t(int i, int i2) {
        return (ImageRequestBuilder) super.t(i, i2);
    }

    @Override
    public final u5.a_2 u(int i) {
        return (ImageRequestBuilder) super.u(i);
    }

    @Override
    public final u5.a_2 v(Drawable drawable) {
        return (ImageRequestBuilder) super.v(drawable);
    }

    @Override
    public final u5.a_2 w() {
        return (ImageRequestBuilder) super.w();
    }

    @Override
    public final u5.a_2 z(d5.h_2 option, Object value) {
        return (ImageRequestBuilder) super.z(option, value);
    }

    /**
     * Passes null for all four superclass constructor arguments. The class is final and the
     * constructor is protected, so only code in app.net can call it.
     */
    protected ImageRequestBuilder() {
        super(null, null, null, null);
    }
}
