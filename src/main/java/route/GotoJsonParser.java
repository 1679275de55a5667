/*
 * Interceptor that turns a request key into a params map, reading pageName and param from a JSON
 * key's "goto" object or using a plain key as gotokey; it stores the map on the request and its
 * interceptors and returns false, or returns true when parsing fails.
 */
package route;

import bellanix.GotoInterceptor;
import bellanix.GotoRequest;

import java.util.HashMap;

import org.json.JSONObject;

import util.TextUtils2;

public final class GotoJsonParser implements GotoInterceptor {
    @Override
    public boolean accept(GotoRequest chain) {
        String key = chain.key;
        HashMap<String, String> map;
        try {
            String defaultSource = "";
            map = new HashMap<>();
            boolean isJson = false;
            try {
                new JSONObject(key);
                isJson = true;
            } catch (Exception unused) {
            }
            if (isJson) {
                // A JSON key without a "goto" object leaves gotoObject null, so the next call
                // throws and accept returns true.
                JSONObject gotoObject = new JSONObject(key).optJSONObject("goto");
                String pageName = gotoObject.optString("pageName", "");
                String param = gotoObject.optString("param", "");
                map.put("gotokey", pageName);
                map.put("param", param);
                map.put("websource", !TextUtils2.isEmpty(param) ? param : defaultSource);
            } else {
                map.put("gotokey", key);
            }
        } catch (Exception e) {
            map = null;
        }
        if (map == null) {
            return true;
        }
        // "from" carries the request's source page; the other two keys map to null.
        map.put("from", chain.from);
        map.put("oldfrom", null);
        map.put("sourcedata", null);
        chain.params = map;
        chain.interceptors.params = map;
        return false;
    }
}
