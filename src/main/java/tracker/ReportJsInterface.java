/*
 * Exposes one method to JavaScript in a WebView. It returns a JSON object holding report_id and
 * status, read from shared preferences through PrefsUtil with the context held by LangStatusStore.
 */
package tracker;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.talvetra.autotracker.android.sdk.LangStatusStore;

import app.storage.PrefsUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJsInterface {

    public ReportJsInterface(View view) {
        super();
        if (view != null) {
            new WeakReference(view);
        }
    }

    @JavascriptInterface
    public String js_call_app_report_sdk() {
        String str = "";
        try {
            JSONObject jSONObject = new JSONObject();
            // getInstance is called before each read of the static prefs field, so the field is
            // set up with this context.
            PrefsUtil.getInstance(LangStatusStore.getInstance().context);
            jSONObject.put("report_id", PrefsUtil.prefs.getString("report_id", ""));
            PrefsUtil.getInstance(LangStatusStore.getInstance().context);
            jSONObject.put("status", PrefsUtil.prefs.getBoolean("status", false));
            return jSONObject.toString();
        } catch (JSONException unused) {
            return str;
        }
    }
}
