/*
 * Click listener that reports each click to VdsAgent and then passes the view to
 * RecordParamSettingActivity.onEighthOptionClick; RecordParamClickListenerI does the same.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public final class RecordParamClickListenerG implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamClickListenerG(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This runs first, so the agent records the click even if onEighthOptionClick throws.
        VdsAgent.onClick(this, view);
        activity.onEighthOptionClick(view);
    }
}
