/*
 * Click listener that reports each click to VdsAgent and then passes the view to
 * RecordParamSettingActivity.onFourthOptionClick, like RecordParamClickListenerM.
 */
package app.paramsettings.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.sdkdemo.RecordParamSettingActivity;

public final class RecordParamClickListenerN implements View.OnClickListener {
    /**
     * Fixed at construction; a null activity makes every click throw NullPointerException after
     * the agent call.
     */
    public final RecordParamSettingActivity activity;

    public RecordParamClickListenerN(RecordParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onFourthOptionClick(view);
    }
}
