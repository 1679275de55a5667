/*
 * Click listener that reports each click to VdsAgent and then hands the clicked view to onTypeTwo
 * on the ChooseMediaParamSettingActivity it was given at construction.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

public final class ChooseMediaClickListener07 implements View.OnClickListener {

    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaClickListener07(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int counter = ChooseMediaParamSettingActivity.sCounter;
        activity.onTypeTwo(v);
    }
}
