/*
 * Click listener that reports each click to VdsAgent and then passes the clicked view to
 * RecordParamSettingActivity.onSeventhOptionClick, the same target as listeners C, D and F.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public final class RecordParamClickListenerE implements View.OnClickListener {
    /**
     * Fixed at construction; a null activity makes every click throw NullPointerException after
     * the agent call.
     */
    public final RecordParamSettingActivity activity;

    public RecordParamClickListenerE(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onSeventhOptionClick(view);
    }
}
