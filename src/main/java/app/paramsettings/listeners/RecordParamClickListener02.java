/*
 * Click listener that reports each click to VdsAgent and then hands the clicked view to
 * onOptionTwo on the RecordParamSettingActivity it was given at construction.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public final class RecordParamClickListener02 implements View.OnClickListener {

    public final RecordParamSettingActivity activity;

    public RecordParamClickListener02(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int index = RecordParamSettingActivity.sIndex;
        activity.onOptionTwo(v);
    }
}
