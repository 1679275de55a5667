/*
 * Handles a tap on a category tab. It reports the click to VdsAgent, plays a 300 ms scale bounce
 * on the tab, then checks the selection. If the holder still has a position and that tab was not
 * already selected, it updates the adapter's selection and asks the listener's panel to show that
 * category.
 */
package app.quavotec;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.callback5.FacePanelListener;
import app.moment.PanelBinder;

@SuppressWarnings({"all"})
public final class QuavoTecClickListener implements View.OnClickListener {

    public final QuavoTecAdapter.TabViewHolder holder;
    public final QuavoTecAdapter tabAdapter;

    public QuavoTecClickListener(QuavoTecAdapter tabAdapter, QuavoTecAdapter.TabViewHolder holder) {
        this.tabAdapter = tabAdapter;
        this.holder = holder;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // -1 is returned when the holder no longer has an adapter position, and then the selection
        // is left unchanged.
        final int adapterPosition = this.holder.getAdapterPosition();
        final QuavoTecAdapter tabAdapter = this.tabAdapter;

        AnimatorSet set = new AnimatorSet();
        // The scale runs 0.9, 1.0, 1.1, 1.0 over 300 ms in both axes. It plays even when the tab
        // is already selected.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.9F, 1.0F, 1.1F, 1.0F});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.9F, 1.0F, 1.1F, 1.0F});
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.setDuration(300L);
        set.start();

        if (adapterPosition != -1 && tabAdapter.selectPosition(adapterPosition)) {

            // The listener must be a PanelBinder, because it is cast to one below.
            final FacePanelListener listener = tabAdapter.listener;
            if (listener != null) {
                final int selectedPosition = tabAdapter.selectedPosition;
                ((PanelBinder) listener).panel.showCategory(selectedPosition);
            }
        }
    }
}
