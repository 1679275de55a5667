/*
 * A plain Dialog whose show and dismiss never throw: a failed show prints its stack trace, and a
 * failed dismiss is logged through TagLogger. Only a successful show is reported to the
 * instrumentation agent.
 */
package com.talvetra.momo.android.view.dialog;

import app.log.TagLogger;

import android.app.Dialog;
import android.content.Context;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class WebViewLoadingDialog extends Dialog {

    @Override
    public final void show() {
        try{
            super.show();
            VdsAgent.showDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        try{
            super.dismiss();
        } catch (Exception e) {
            TagLogger.getInstance().logError(e);
        }
    }

    protected WebViewLoadingDialog(Context context) {
        super(context);
    }

}
