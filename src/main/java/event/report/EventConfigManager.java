/*
 * Keeps a process-wide list of element event configurations and fetches them from the local cache
 * or from a server. loadEvents answers from the in-memory list when it is non-empty. Otherwise it
 * hands a ConfigLoadTask to a shared executor, which fills events and calls back on the main
 * thread. report posts the client source and project scheme to an endpoint and passes the reply on
 * through the dispatcher. parseEvents turns a JSON array into ElementEvent objects.
 */
package event.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import dispatch.Dispatcher;

import app.autotrack.util.Callback;
import app.autotrack.util.ExecutorHolder;
import app.autotrack.util.JsonUtils;
import app.autotrack.util.Logger2;

import app.bridge.BridgeLoader;
import app.bridge.HttpClient;

import config.ProjectConfig;

import task.RunnableTask;

import tracker.EventConfigLoader;

import model.ElementEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventConfigManager {
    /**
     * 事件列表。
     */
    public List<ElementEvent> events = new CopyOnWriteArrayList<>();
    /**
     * 主线程 Handler。
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 上下文实例。
     */
    public final Context context;

    /**
     * 实例。
     */
    public static volatile EventConfigManager instance;

    /**
     * 构造函数。
     *
     * @param ctx 上下文。
     */
    public EventConfigManager(final Context ctx) {
        // Only the application context is kept, whatever context is passed in.
        this.context = ctx.getApplicationContext();
    }

    /**
     * 获取单例。
     *
     * @param ctx 上下文。
     * @return 单例。
     */
    public static EventConfigManager getInstance(final Context ctx) {
        // Double-checked locking on the volatile field; the context argument matters only on the
        // first call, the one that creates the instance.
        if (instance == null) {
            synchronized (EventConfigManager.class) {
                if (instance == null) {
                    instance = new EventConfigManager(ctx);
                }
            }
        }
        return instance;
    }


    /**
     * 加载数据。
     *
     * @param callback 加载回调。
     */
    public final void loadEvents(final EventConfigLoader callback) {
        try {
            // A cache hit calls back at once on the caller's thread, while a miss calls back later
            // on the main thread.
            if (null != this.events && this.events.size() > 0) {
                callback.onEventsLoaded(this.events);
                return;
            }
            ExecutorHolder.getInstance();
            ExecutorHolder.executor.execute(new ConfigLoadTask(this, callback));
        } catch (Exception e) {
        }
    }

    /**
     * 事件列表查询回调接口。
     */
    public interface LoadCallback {

    }


    /**
     * 网络请求处理。
     */
    public final void report(final EventListCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("clientSource", "android");
            // ProjectConfig.instance is created with argument 3 if nothing has set it yet; its
            // osVersion is sent as projectScheme.
            if (ProjectConfig.instance == null) {
                ProjectConfig.instance = new ProjectConfig(3);
            }
            params.put("projectScheme", (String) ProjectConfig.instance.osVersion);
            HashMap map = JsonUtils.jsonToMap(params);

            HttpClient c =  BridgeLoader.getBridge(HttpClient.class);
            Callback cb = new Callback() {
                /**
                 * 接收到返回结果。
                 *
                 * @param msg 返回结果。
                 */
                @Override
                public void onMessage(final String msg) {
                    Logger2.debug(msg);
                    // The reply goes to the dispatcher as a RunnableTask carrying msg and the
                    // caller's EventListCallback; warnings are only logged.
                    Dispatcher.post(2, new RunnableTask(this, 1, msg, callback));
                }
                @Override
                public void onWarning(final String msg) {
                    Logger2.debug(msg);
                }
            };

            // A system property can replace the default endpoint, and a non-empty base URL from
            // the HttpClient bridge replaces the whole URL, path included.
            String url = System.getProperty("gartalor.server", "https://point-gateway.example") + "/javapoints/m/point/report/getElements";

            HttpClient httpClient = BridgeLoader.getBridge(HttpClient.class);
            if (httpClient != null) {
                if (!TextUtils.isEmpty(httpClient.getBaseUrl())) {
                    url = httpClient.getBaseUrl();
                }
            }

            // Without an HttpClient bridge no request is sent and the callback never fires.
            if (c != null) {
                c.postAsync(url, map, cb);

            } else {
                new IllegalStateException("请在MATConfigOptions中增加MATHttpRequest的实现配置");
            }

        } catch (Exception e) {
        }
    }

    /**
     * 事件列表查询回调接口。
     */
    public interface EventListCallback {
        /**
         * 事件列表数据回调。
         *
         * @param events 事件列表。
         */
        void onEventList(List<ElementEvent> events);
    }

    /**
     * 解析事件列表。
     *
     * @param value 事件列表字符串。
     * @return 事件列表。
     */
    public static ArrayList<ElementEvent> parseEvents(String value) {
        // Parsing stops at the first failure and keeps the entries read before it; invalid JSON
        // gives an empty list, never null.
        ArrayList<ElementEvent> list = new ArrayList<>();
        try {
            final JSONArray jsonArr = new JSONArray(value);
            for (int i = 0; i < jsonArr.length(); i = i + 1) {
                final ElementEvent mark = new ElementEvent();
                final JSONObject jsonObj = jsonArr.getJSONObject(i);
                if (jsonObj != null) {
                    // Missing fields fall back to org.json defaults, e.g. {"elementId":"x"} yields
                    // eventType 0, elementId x and an empty eventName.
                    mark.eventType = jsonObj.optInt("eventType");
                    mark.elementId = jsonObj.optString("elementId");
                    mark.eventName = jsonObj.optString("eventName");
                    list.add(mark);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }
}
