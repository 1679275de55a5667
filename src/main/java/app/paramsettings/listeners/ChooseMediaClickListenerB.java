/*
 * Click listener that reports each click to VdsAgent and then passes the clicked view to
 * ChooseMediaParamSettingActivity.onOptionClick, exactly as ChooseMediaClickListener does.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public final class ChooseMediaClickListenerB implements View.OnClickListener {
    /**
     * Set once by the constructor; a null activity makes every click throw a NullPointerException
     * after the agent call.
     */
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaClickListenerB(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onOptionClick(view);
    }
}
