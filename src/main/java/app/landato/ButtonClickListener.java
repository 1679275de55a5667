/*
 * Click listener that reports each click to the instrumentation agent and then calls submit on the
 * edit process it was built with.
 */
package app.landato;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ButtonClickListener implements View.OnClickListener {

    public final app.landato.EditProcess editProcess;

    public ButtonClickListener(app.landato.EditProcess editProcess) {
        this.editProcess = editProcess;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The agent call comes first, so the click is recorded even if submit throws.
        VdsAgent.onClick(this, view);
        this.editProcess.submit();
    }
}
