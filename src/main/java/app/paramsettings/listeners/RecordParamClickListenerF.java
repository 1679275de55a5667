/*
 * Click listener that reports each click to VdsAgent and then passes the clicked view to
 * RecordParamSettingActivity.onSeventhOptionClick, the same target as listeners C, D and E.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public final class RecordParamClickListenerF implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamClickListenerF(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This runs first, so the agent has seen the click even if onSeventhOptionClick throws.
        VdsAgent.onClick(this, view);
        activity.onSeventhOptionClick(view);
    }
}
