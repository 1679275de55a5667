/*
 * Startup step that builds the intent for MainActivity from the launch intent: it copies the
 * extras, logs the push click and looks for push data. Without push data it maps the goto,
 * nativeGoto and logMap extras onto the new intent. It then either starts MainActivity and returns
 * a StepResult with launched set, or throws InterceptorException for a repeated launch from the
 * launcher icon.
 */
package startup2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.Analytics;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.PhotonPushManager;
import com.galravan.photon.push.notification.MoNotify;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.bean.LogMap;
import com.normelix.gartalor.welcome.SplashActivity;


import app.net.GsonUtils;


/**
 * 推送点击处理步骤。
 * 解析启动 Intent 中的推送数据及跳转参数，并启动 MainActivity。
 * 非首次启动且从桌面图标进入、又没有跳转参数时，抛出异常中断流水线。
 */
public final class PushClickStep implements interceptor.Interceptor<StartContext, StepResult> {
    @Override
    public final StepResult intercept(interceptor.InterceptorChain chain) throws interceptor.InterceptorException {
        StartContext ctx = (StartContext) chain.request;
        StepResult result = new StepResult();
        SplashActivity activity = ctx.activity;
        Intent intent = new Intent(activity, MainActivity.class);

        Intent startIntent = ctx.intent;
        Bundle bundle = startIntent.getExtras();

        if (bundle != null) {
            // All launch extras are carried over to MainActivity.
            intent.putExtras(bundle);
        }
        try {
            // Click-logging failures are ignored so the launch continues.
            PhotonPushManager.getInstance().logPushClick(startIntent);
        } catch (Exception e) {
            //
        }
        MoNotify data = null;
        try {
            Object obj = startIntent.getSerializableExtra("key_push_data");
            data = obj instanceof MoNotify ? (MoNotify) obj : null;
        } catch (Throwable t) {
            MDLog.printErrStackTrace("push", t);
        }
        // Falls back to a JSON string extra when no serializable push data is found.
        if (data == null) {
            try {
                String jsonData = startIntent.getStringExtra("key_push_json_data");
                if (!TextUtils.isEmpty(jsonData)) {
                    data = MoNotify.fromJson(jsonData);
                }
            } catch (Throwable t) {
                MDLog.printErrStackTrace("push", t);
            }
        }

        // Push data is discarded when no push app id is set, so the extras path is taken instead.
        if (TextUtils.isEmpty(PhotonPushManager.APP_ID)) {
            data = null;
        }

        if (data == null) {
            Bundle extras = startIntent.getExtras();
            // With no extras both values are null; a missing key gives an empty string.
            String gotoData = extras != null ? extras.getString("goto", "") : null;
            String nativeGoto = extras != null ? extras.getString("nativeGoto", "") : null;

            // An empty goto falls back to the goto query parameter of the launch Uri.
            if (gotoData == null || gotoData.length() == 0) {
                try {
                    Uri uri = startIntent.getData();
                    gotoData = uri != null ? uri.getQueryParameter("goto") : null;
                } catch (Exception e) {
                    //
                }
            }

            String logMapStr = extras != null ? extras.getString("logMap", "") : null;
            if (logMapStr != null && logMapStr.length() > 0) {
                // The parsed source is forwarded as KEY_PUSH_SOURCE and tracked as a click_push
                // event.
                LogMap logMap = GsonUtils.GSON.fromJson(logMapStr, LogMap.class);
                String source = logMap.getSource();
                intent.putExtra("KEY_PUSH_SOURCE", source);
                Analytics.INSTANCE.track("click_push", kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("push_source", source)));
            }
            if (nativeGoto == null || nativeGoto.length() == 0) {
                // do nothing
            } else {
                intent.putExtra("key_native_goto", nativeGoto);
            }

            if (gotoData == null || gotoData.length() == 0) {
                // do nothing
            } else {
                intent.putExtra("key_goto", gotoData);
            }

            // key_log_map is always put, even when empty or null.
            intent.putExtra("key_log_map", logMapStr);
        } else {
            data.toJson();
        }

        // A relaunch from the launcher icon with no key_goto, whether set above or copied from the
        // launch extras, counts as repeated; e.g. a second icon tap with no extras throws and
        // MainActivity is not started.
        boolean isReplay = !ctx.firstLaunch && startIntent.hasCategory(android.content.Intent.CATEGORY_LAUNCHER)
                && (intent.getStringExtra("key_goto") == null
                || intent.getStringExtra("key_goto").length() == 0);
        if (isReplay) {
            throw new interceptor.InterceptorException("重复启动splash");
        } else {
            activity.startActivity(intent);
            // Passing 0 for both animations turns off the transition.
            activity.overridePendingTransition(0, 0);
            result.launched = true;
            return result;
        }
    }
}
