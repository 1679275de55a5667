/*
 * Click listener that reports each click to VdsAgent and then passes the view to
 * RecordParamSettingActivity.onFirstOptionClick; RecordParamClickListenerJ does the same.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public final class RecordParamClickListenerH implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamClickListenerH(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This runs first, so the agent records the click even if onFirstOptionClick throws.
        VdsAgent.onClick(this, view);
        activity.onFirstOptionClick(view);
    }
}
