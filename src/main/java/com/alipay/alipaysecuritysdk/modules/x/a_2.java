/*
 * Collects a de-duplicated list of function names for each file path and turns them into a JSON
 * report. a(path, function) fills the map; a() then reads each file's content, size and
 * modification time in seconds, and emits one object per path that carries the kind given at
 * construction. The map is never cleared, so repeated calls to a() report everything gathered so
 * far.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按插件文件收集函数，并附带文件摘要、大小和修改时间生成上报内容
 */
public final class a_2 {

    private int a                               = 0;
    private Map<String, List<String>> b = new HashMap<>();

    public a_2(int kind) {
        this.a = kind;
    }

    /**
     * Keeps first-seen order within each path and skips a function that is already listed for it;
     * the duplicate check is a linear scan of that path's list.
     */
    public final void a(String pluginPath, String function) {
        if (b.containsKey(pluginPath)) {
            if (!b.get(pluginPath).contains(function)) {
                b.get(pluginPath).add(function);
            }
        } else {
            List<String> pluginInfo = new ArrayList<>();
            pluginInfo.add(function);
            b.put(pluginPath, pluginInfo);
        }
    }

    public final JSONArray a() {
        if (b.isEmpty()) {
            // Returns null, not an empty array, when nothing has been added.
            return null;
        }

        JSONArray report = new JSONArray();
        for (String path : b.keySet()) {
            JSONObject pluginInfo = new JSONObject();

            JSONArray pluginFunctions = new JSONArray(b.get(path));
            try {
                byte[] content = aw_2.a(path);
                File fl = new File(path);
                long size = fl.exists() ? fl.length() : 0;
                fl = new File(path);
                // Milliseconds divided by 1000 give whole seconds, so 1500 ms becomes 1. A missing
                // file gives 0 for both size and mtime.
                long lastModified = fl.exists() ? ((fl.lastModified()) / 1000) : 0;

                String md5 = aa_2.b(content);
                String sha1 = aa_2.a(content);

                pluginInfo.put("kind", a);
                pluginInfo.put("plugin", path);
                pluginInfo.put("function", pluginFunctions);
                pluginInfo.put("md5", md5);
                pluginInfo.put("sha1", sha1);
                pluginInfo.put("size", size);
                pluginInfo.put("mtime", lastModified);
            } catch (JSONException e) {
                //do nothing
            }

            // If a put throws JSONException, the partly filled object is still added to the
            // report.
            report.put(pluginInfo);
        }

        return report;
    }
}
