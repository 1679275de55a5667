/*
 * An MAlertDialog that dismisses itself when an AdapterView delivers an item click to it, after
 * reporting the click to the instrumentation agent. It acts only once it is registered as that
 * view's OnItemClickListener.
 */
package com.talvetra.momo.android.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity;

/**
 * 点击条目后自动关闭的dialog
 */
public class MAlertListDialog extends MAlertDialog implements AdapterView.OnItemClickListener {

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        dismiss();
    }

    protected MAlertListDialog(AvatarEditeDetailActivity activity) {
        super(activity);
    }

}
