/*
 * Click listener that reports each click to VdsAgent and then passes the clicked view to
 * RecordParamSettingActivity.onSeventhOptionClick, the same target as listeners C, E and F.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public final class RecordParamClickListenerD implements View.OnClickListener {
    public final RecordParamSettingActivity activity;

    public RecordParamClickListenerD(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // This runs before the handler, so the click is recorded even when the handler fails.
        VdsAgent.onClick(this, view);
        activity.onSeventhOptionClick(view);
    }
}
