/*
 * Click listener that reports each click to VdsAgent and then passes the clicked view to
 * ChooseMediaParamSettingActivity.onOptionClick; ChooseMediaClickListenerB behaves the same way.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public final class ChooseMediaClickListener implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaClickListener(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This runs first, so the agent has already seen the click even if onOptionClick throws.
        VdsAgent.onClick(this, view);
        activity.onOptionClick(view);
    }
}
