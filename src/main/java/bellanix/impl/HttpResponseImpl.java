/*
 * Concrete HttpResponse whose constructor passes null, 0 or 0L for every superclass argument.
 */
package bellanix.impl;

public final class HttpResponseImpl extends HttpResponse {

    protected HttpResponseImpl() {
        super(null, null, null, null, 0, null, 0L, 0L, null);
    }
}
