/*
 * Dialog click handler whose only action is reporting the click to VdsAgent. On an AlertDialog
 * button, the dialog still dismisses itself after the click.
 */
package app.recorder.callbacks;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 空点击事件
 */

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    /**
     * 构造函数
     */
    public EmptyClickListener() {
        super();
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
    }
}
