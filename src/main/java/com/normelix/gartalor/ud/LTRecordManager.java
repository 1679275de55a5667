/*
 * Sends an analytics event from Lua to GrowingIO, copying the string properties into a JSONObject
 * and tracking it under the given event key.
 */
package com.normelix.gartalor.ud;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.galravan.mdlog.MDLog;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTRecordManager {
    
    @LuaBridge
    public static void upload(String esKey, Map<String,String> properties){
        try {
            JSONObject jsonObject = new JSONObject();
            // A null map sends the event with an empty JSON object, and null keys are skipped.
            if (properties != null){
                for (String key : properties.keySet()) {
                    if (key != null) {
                        jsonObject.put(key, properties.get(key));
                    }
                }
            }
            AbstractGrowingIO.getInstance().track(esKey, jsonObject);
        } catch (JSONException e) {
            // On a JSON failure the error is logged, and the event is not tracked.
            MDLog.e("LTRecordManager", e.getMessage());
        }
    }
}
