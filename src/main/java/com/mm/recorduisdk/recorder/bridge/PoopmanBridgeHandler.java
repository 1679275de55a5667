/*
 * Registers itself with the host's script bridge at construction, provided the host has a
 * lightning filter. When the script side calls NotifyBridgeReady, it sends fileUri as JSON to the
 * render-side bridge, then echoes arg to the callback and returns it. fileUri should be set before
 * that call, because a null value is formatted as the text null.
 */
package com.mm.recorduisdk.recorder.bridge;

import androidx.annotation.Keep;

import app.host.BridgeHost;
import app.script.Tagged;

import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.xeengine.script.ScriptBridge;

public class PoopmanBridgeHandler {

    public final Tagged host;
    public String fileUri;

    public PoopmanBridgeHandler(BridgeHost host) {
        this.host = host;
        LightningEngineFilter filter = host.lightningFilter;
        if (filter != null) {
            filter.getScriptBridge().add(this, "PoopmanClientSideBridge");
        }
    }

    @Keep
    public String NotifyBridgeReady(String arg, ScriptBridge.Callback callback) {
        LightningEngineFilter filter = ((BridgeHost) host).lightningFilter;
        String message = String.format("{\"FileUri\":\"%s\"}", fileUri);
        if (filter != null) {
            filter.getScriptBridge().call("PoopmanRenderSideBridge", "UpdateFaceImage", message);
        }
        if (callback != null) {
            callback.call(arg);
        }
        return arg;
    }
}
