package gotoregistry;

import java.util.List;

import bellanix.GotoAction;
import bellanix.GotoCallback;
import bellanix.GotoInterceptor;
import bellanix.GotoRequest;

/**
 * Holds the app's navigator (GotoCallback): init registers each goto action that the navigator
 * lists under its key, and the navigator's interceptors and fallback serve every GotoRequest.
 */
public final class GotoRegistry {
    public GotoCallback callback;

    public static final class GotoRegistryInstance {
        public static final GotoRegistry INSTANCE = new GotoRegistry();
    }

    public synchronized void init(GotoCallback navigator) {
        callback = navigator;
        for (Object action : navigator.getInterceptors()) {
            if (action instanceof GotoAction) {
                GotoRegistryMap.gotoMap.put(((GotoAction) action).getKey(), (GotoAction) action);
            }
        }
    }

    /**
     * True when one of the interceptors takes the request, which stops the goto; they are asked
     * in list order and the first that accepts ends the pass. No list means no interceptor.
     */
    public boolean runInterceptors(List<GotoInterceptor> interceptors, GotoRequest request) {
        if (interceptors == null) {
            return false;
        }
        for (GotoInterceptor interceptor : interceptors) {
            if (interceptor.accept(request)) {
                return true;
            }
        }
        return false;
    }
}
