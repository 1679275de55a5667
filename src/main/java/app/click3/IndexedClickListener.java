/*
 * Turns a plain view click into an indexed one: each instance is built with a fixed position and
 * forwards that position with the clicked view to its listener, after reporting the click to
 * VdsAgent.
 */
package app.click3;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class IndexedClickListener implements View.OnClickListener {
    public final OnIndexedClickListener mListener;
    public final int mPosition;

    public IndexedClickListener(OnIndexedClickListener listener, int position) {
        mListener = listener;
        // The position is fixed at construction, so a click reports it even if the item has since
        // moved.
        mPosition = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        mListener.onIndexedClick(mPosition, v);
    }

    public interface OnIndexedClickListener {
        void onIndexedClick(int position, View view);
    }
}
