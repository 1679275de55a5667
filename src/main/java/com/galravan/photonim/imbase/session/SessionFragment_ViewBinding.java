/*
 * Binds ten views of SessionFragment's layout into its fields in the constructor and sets all ten
 * back to null in unbind. findRequiredView fails at once if an id is missing from the layout.
 * castView also checks the view type for the five fields declared as LinearLayout or TextView. The
 * other five are assigned as plain View. unbind can run only once per binder.
 */
package com.galravan.photonim.imbase.session;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

public class SessionFragment_ViewBinding implements Unbinder {
    private SessionFragment target;

    public SessionFragment_ViewBinding(SessionFragment target, View source) {
        this.target = target;

        target.llNoMsg = Utils.castView(Utils.findRequiredView(source, R.id.llNoMsg, "field 'llNoMsg'"), R.id.llNoMsg, "field 'llNoMsg'", LinearLayout.class);
        // ivBack and the four ll_notify containers have no cast, so their fields only need to
        // accept a plain View.
        target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ll_notify_comment = Utils.findRequiredView(source, R.id.ll_notify_comment, "field 'll_notify_comment'");
        target.ll_notify_hug = Utils.findRequiredView(source, R.id.ll_notify_hug, "field 'll_notify_hug'");
        target.ll_notify_hug_real = Utils.findRequiredView(source, R.id.ll_notify_hug_real, "field 'll_notify_hug_real'");
        target.ll_notify_follow = Utils.findRequiredView(source, R.id.ll_notify_follow, "field 'll_notify_follow'");
        // The four notify TextViews are type-checked here, so a layout change to another widget
        // type fails when binding rather than later on use.
        target.notify_comment = Utils.castView(Utils.findRequiredView(source, R.id.notify_comment, "field 'notify_comment'"), R.id.notify_comment, "field 'notify_comment'", TextView.class);
        target.notify_follow = Utils.castView(Utils.findRequiredView(source, R.id.notify_follow, "field 'notify_follow'"), R.id.notify_follow, "field 'notify_follow'", TextView.class);
        target.notify_hug = Utils.castView(Utils.findRequiredView(source, R.id.notify_hug, "field 'notify_hug'"), R.id.notify_hug, "field 'notify_hug'", TextView.class);
        target.notify_hug_real = Utils.castView(Utils.findRequiredView(source, R.id.notify_hug_real, "field 'notify_hug_real'"), R.id.notify_hug_real, "field 'notify_hug_real'", TextView.class);
    }

    @Override
    public void unbind() {
        SessionFragment target = this.target;
        // The target is cleared before the fields are nulled, so any later unbind call throws
        // instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoMsg = null;
        target.ivBack = null;
        target.ll_notify_comment = null;
        target.ll_notify_hug = null;
        target.ll_notify_hug_real = null;
        target.ll_notify_follow = null;
        target.notify_comment = null;
        target.notify_follow = null;
        target.notify_hug = null;
        target.notify_hug_real = null;
    }
}
