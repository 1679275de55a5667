/*
 * Interceptor whose accept returns true exactly when the request's key is empty by
 * TextUtils2.isEmpty.
 */
package route;

import bellanix.GotoInterceptor;
import bellanix.GotoRequest;

import util.TextUtils2;

public final class ExcludeEmptyFilter implements GotoInterceptor {
    @Override
    public boolean accept(GotoRequest chain) {
        return TextUtils2.isEmpty(chain.key);
    }
}
