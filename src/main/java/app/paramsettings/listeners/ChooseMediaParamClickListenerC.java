/*
 * Click listener that reports each click to VdsAgent and then passes the view to
 * RecordParamSettingActivity.onThirdOptionClick; ChooseMediaParamClickListenerD does the same.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public final class ChooseMediaParamClickListenerC implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public ChooseMediaParamClickListenerC(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This runs before the handler, so the agent records the click even when
        // onThirdOptionClick fails.
        VdsAgent.onClick(this, view);
        activity.onThirdOptionClick(view);
    }
}
