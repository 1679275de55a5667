/*
 * Subclass of u5.h_2 whose overrides call the matching superclass method and cast the result back
 * to ImageRequestOptions, so chained option calls keep this type. ImageRequestManager.n builds one
 * of these and calls a on it to take in options of any other class. A few overrides depart from
 * plain delegation: one reroutes, one throws, and one sets a flag directly.
 */
package app.net;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ImageRequestOptions extends u5.h_2 {
    @Override
    public final u5.a_2 A(d5.f_2 key) {
        return (ImageRequestOptions) super.A(key);
    }

    @Override
    public final u5.a_2 B() {
        return (ImageRequestOptions) super.B();
    }

    @Override
    public final u5.a_2 C() {
        return (ImageRequestOptions) super.C();
    }

    @Override
    public final u5.a_2 D(Resources.Theme theme) {
        return (ImageRequestOptions) super.D(theme);
    }

    /**
     * Calls F with true instead of super.E.
     */
    @Override
    public final u5.a_2 E(d5.m_2 transformation) {
        return (ImageRequestOptions) F(transformation, true);
    }

    @Override
    public final u5.a_2 J() {
        return (ImageRequestOptions) super.J();
    }

    /**
     * The only override with a typed return, so callers such as ImageRequestManager.n get
     * ImageRequestOptions without a cast.
     */
    @Override
    public final ImageRequestOptions a(u5.a_2<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final u5.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    /**
     * Always throws NullPointerException, without calling the superclass.
     */
    @Override
    public final u5.a_2 c() {
        throw new NullPointerException();
    }

    @Override
    public final u5.a_2 d_5() {
        return (ImageRequestOptions) super.d_5();
    }

    /**
     * clone is served by d_5, so both return the same kind of result.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (ImageRequestOptions) super.d_5();
    }

    @Override
    public final u5.a_2 f(Class type) {
        return (ImageRequestOptions) super.f(type);
    }

    @Override
    public final u5.a_2 g(f5.l_2 strategy) {
        return (ImageRequestOptions) super.g(strategy);
    }

    @Override
    public final u5.a_2 i() {
        return (ImageRequestOptions) super.i();
    }

    @Override
    public final u5.a_2 j(m5.k_2 strategy) {
        return (ImageRequestOptions) super.j(strategy);
    }

    @Override
    public final u5.a_2 k(int i) {
        return (ImageRequestOptions) super.k(i);
    }

    /**
     * Sets the inherited w0 flag and returns this, skipping the superclass's own m.
     */
    @Override
    public final u5.a_2 m() {
        w0 = true;
        return this;
    }

    @Override
    public final u5.a_2 o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    public final u5.a_2 p() {
        return (ImageRequestOptions) super.p();
    }

    @Override
    public final u5.a_2 q() {
        return (ImageRequestOptions) super.q();
    }

    @Override
    public final u5.a_2 t(int i, int i2) {
        return (ImageRequestOptions) super.t(i, i2);
    }

    @Override
    public final u5.a_2 u(int i) {
        return (ImageRequestOptions) super.u(i);
    }

    @Override
    public final u5.a_2 v(Drawable drawable) {
        return (ImageRequestOptions) super.v(drawable);
    }

    @Override
    public final u5.a_2 w() {
        return (ImageRequestOptions) super.w();
    }

    @Override
    public final u5.a_2 z(d5.h_2 option, Object value) {
        return (ImageRequestOptions) super.z(option, value);
    }
}
