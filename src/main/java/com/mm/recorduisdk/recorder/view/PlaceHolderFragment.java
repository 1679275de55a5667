/*
 * Supplies a fragment whose view is a blank View in its container's context, tagged with a
 * caller-set serial and label that only toString reads. Each lifecycle and visibility override
 * runs the Fragment behaviour first, then forwards the same event to VdsAgent.
 */
package com.mm.recorduisdk.recorder.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class PlaceHolderFragment extends Fragment {
    /**
     * Public and never assigned here, so it keeps its default of 0 until a caller sets it.
     */
    public long serial;
    public String label;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // The container must be non-null, because the new view takes its context from it.
        return new View(container.getContext());
    }

    @Override
    public final String toString() {
        // A serial of 3 and an unset label give "PlaceHolderFragment 3 null".
        return "PlaceHolderFragment " + serial + " " + label;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // The superclass handles the change before VdsAgent receives this fragment and the hidden
        // flag, the same order the overrides below follow.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(PlaceHolderFragment.this, hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(PlaceHolderFragment.this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(PlaceHolderFragment.this);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(PlaceHolderFragment.this, isVisibleToUser);
    }
}
