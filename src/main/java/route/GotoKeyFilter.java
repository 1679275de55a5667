/*
 * Interceptor that returns true when the request has no params map or its gotokey entry is empty,
 * and false otherwise.
 */
package route;

import bellanix.GotoInterceptor;
import bellanix.GotoRequest;

import java.util.HashMap;

import util.TextUtils2;

public final class GotoKeyFilter implements GotoInterceptor {
    @Override
    public boolean accept(GotoRequest chain) {
        HashMap<String, String> map = chain.params;
        if (map != null) {
            return TextUtils2.isEmpty(map.get("gotokey"));
        }
        return true;
    }
}
