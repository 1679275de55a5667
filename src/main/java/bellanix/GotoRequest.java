package bellanix;

import android.content.Context;


import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.HashMap;

import gotoregistry.GotoRegistry;
import gotoregistry.GotoRegistryMap;

/**
 * 路由参数
 */
public final class GotoRequest {
    // 路由key
    public final String key;

    public final Context context;

    /**
     * Must be set before execute(): its "gotokey" entry is read without a null check and picks the
     * action.
     */
    public HashMap<String, String> params;

    /** The page that the goto starts from, handed on to the target in the params' "from". */
    public String from;

    /** The params again, as the goto parsers left them for the interceptors. */
    public final InterceptorParams interceptors = new InterceptorParams();

    public static final class InterceptorParams {
        public HashMap<String, String> params;
    }

    public GotoRequest(String key, Context context) {
        this.key = key;
        this.context = context;
    }


    /**
     * 启动目标
     */
    public final static class GotoExecutor {
        public final GotoRequest request;

        public GotoExecutor(String key, Context context) {
            this.request = new GotoRequest(key, context);
        }

        /**
         * Order is fixed: collected interceptors, action lookup, execute(), a second interceptor
         * pass, then executeGoto(). A true result from either pass stops the goto.
         */
        public final void execute() {
            GotoRegistry registry = GotoRegistry.GotoRegistryInstance.INSTANCE;
            // 前置处理
            ArrayList<GotoInterceptor> interceptors = new ArrayList<>();
            GotoCallback callback = registry.callback;
            if (callback != null) {
                interceptors.addAll(callback.collectInterceptors(request));
            }
            // Stops before any action is looked up, so neither the action nor the fallback runs.
            if (registry.runInterceptors(interceptors, request)) {
                MDLog.i("NewGoto", "executeGoto prepareInterceptors fail");
                return;
            }
            // The lookup uses the "gotokey" param, not the key passed to the constructor.
            String key = request.params.get("gotokey");
            GotoAction iGoto = GotoRegistryMap.gotoMap.get(key);
            // An unknown key goes to the callback's fallback. Nothing happens if no callback is
            // registered.
            if (iGoto == null) {
                // Goto不存在，使用ActivityHandler方式
                MDLog.i("NewGoto", "executeGoto key:" + request.key + ",goto is null,use ActivityHandler");
                GotoCallback fallbackCallback = registry.callback;
                if (fallbackCallback != null) {
                    fallbackCallback.handleFallback(request);
                }
                return;
            }
            // 动作处理
            iGoto.execute();
            // 拦截器处理
            if (registry.runInterceptors(null, request)) {
                MDLog.i("NewGoto", "executeGoto executeInterceptors fail");
                return;
            }
            // 开始Goto动作
            try {
                MDLog.i("NewGoto", "executeGoto iGoto key:" + key);
                // Exceptions here are logged and the callback state is cleared; they never reach
                // the caller.
                iGoto.executeGoto(request);
            } catch (Exception e) {
                MDLog.printErrStackTrace("NewGoto", e);
                GotoCallback errorCallback = registry.callback;
                if (errorCallback != null) {
                    errorCallback.clearState();
                }
            }
        }
    }
}
