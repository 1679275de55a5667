/*
 * Click listener whose behavior is chosen by the action code given at construction. Each branch
 * reports the click through VdsAgent.lambdaOnClick; only action 1 also shows a fixed toast through
 * ToastShower.showSafely. Action 0 and any other code do nothing beyond the report.
 */
package app.dialog2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.dialog.LiveBottomProfileDialog;
import com.normelix.gartalor.local.view.SearchButton;

import java.util.LinkedHashMap;

import app.toast.ToastShower;

public final class ClickRouter implements View.OnClickListener{


    public final int action;

    public ClickRouter(int action){
        this.action=action;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action){
            case 0:
                LinkedHashMap pendingExtras = MainActivity.pendingExtras;
                VdsAgent.lambdaOnClick(it);
                break;

            case 1:
                int zero  = LiveBottomProfileDialog.ZERO;
                VdsAgent.lambdaOnClick(it);
                // Shown only for action 1, after the click has been reported.
                ToastShower.showSafely("\u6b63\u5728\u76f4\u64ad\uff0c\u4e0d\u652f\u6301\u8df3\u8f6c");
                break;
            // Any action other than 0 or 1, for example 7, ends here.
            default:
                int defaultInt = SearchButton.DEFAULT_INT;
                VdsAgent.lambdaOnClick(it);
                break;

        }
    }
}
