/*
 * Binds the llNoSayHiMsg layout into SayHiSessionFragment.llNoMsg and clears it again on unbind. A
 * missing view or wrong type fails at bind time.
 */
package com.galravan.photonim.imbase.session;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

public class SayHiSessionFragment_ViewBinding implements Unbinder {
    private SayHiSessionFragment target;

    public SayHiSessionFragment_ViewBinding(SayHiSessionFragment target, View source) {
        this.target = target;

        target.llNoMsg = Utils.castView(Utils.findRequiredView(source, R.id.llNoSayHiMsg, "field 'llNoMsg'"), R.id.llNoSayHiMsg, "field 'llNoMsg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SayHiSessionFragment target = this.target;
        // A second unbind throws, because the target reference is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoMsg = null;
    }
}
