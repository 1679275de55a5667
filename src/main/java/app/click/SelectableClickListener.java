/*
 * Click listener whose switch has three branches, but every type value does the same thing: it
 * reports the click to VdsAgent and takes no other action.
 */
package app.click;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SelectableClickListener implements View.OnClickListener {
    public final int type;

    public SelectableClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        // Case 0, case 1 and default make the identical call, so the stored type doesn't change
        // behaviour.
        switch (this.type) {
            case 0:
                VdsAgent.lambdaOnClick(view);
                return;
            case 1: {
                VdsAgent.lambdaOnClick(view);
                return;
            }
            default: {
                VdsAgent.lambdaOnClick(view);
                return;
            }
        }
    }
}
