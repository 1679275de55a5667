/*
 * Loads the cached event configuration away from the caller's thread and reports it on the main
 * thread. run reads the param column of the config table in the event cache and parses it. It
 * stores the result in the manager's events field, then posts the callback through the manager's
 * main-thread handler.
 */
package event.report;

import android.database.Cursor;

import java.util.List;

import app.storage.EventCache;

import tracker.EventConfigLoader;

import model.ElementEvent;

public final class ConfigLoadTask implements Runnable {
     /**
     * 缓存配置事件列表查询回调接口
     */
     public final EventConfigManager.LoadCallback callback;

    /**
     * 事件配置管理器。
     */
    public final EventConfigManager manager;

    /**
     * 构造函数。
     *
     * @param manager 事件配置管理器。
     * @param callback 查询缓存配置事件列表回调接口。
     */
    public ConfigLoadTask(final EventConfigManager manager, final EventConfigLoader callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        EventConfigManager owner = this.manager;
        EventCache cache = EventCache.getInstance(owner.context);
        List<ElementEvent> list = null;
        try {
            String param = "";
            Cursor cursor = cache.db.query("config", new String[]{"_id", "param"}, null, null, null, null, null, null);
            // 取最后一行的配置
            while (cursor.moveToNext()) {
                param = cursor.getString(cursor.getColumnIndex("param"));
            }
            cursor.close();
            list = EventCache.parseEvents(param);
        } catch (Exception e) {
        }
        // If the query or the parse throws, list is still null, so the manager's events become
        // null.
        owner.events = list;
        owner.mainHandler.post(new Runnable() {
            /**
             * 在主线程回调结果。
             */
            @Override
            public final void run() {
                // The cast holds because the only constructor takes an EventConfigLoader. The
                // manager's field is read when the post runs, not the local list.
                try {
                    ((EventConfigLoader) ConfigLoadTask.this.callback).onEventsLoaded(ConfigLoadTask.this.manager.events);
                } catch (Exception e) {
                }
            }
        });
    }
}
