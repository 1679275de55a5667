/*
 * Click listener keyed by an int type, where all three switch branches only report the click to
 * VdsAgent, so any type value behaves the same.
 */
package app.click;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class TypedClickListener implements View.OnClickListener {
    public final int type;

    public TypedClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        // Adding behaviour for one type means editing only that case; the default branch covers
        // every value other than 0 and 1.
        switch (this.type) {
            case 0: {
                VdsAgent.lambdaOnClick(view);
                return;
            }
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
