package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

/**
 * A listener kept in FragmentListenerRegistry.listeners; notifyFragment tells each one that a
 * fragment is ready.
 */
public interface AppHolder {
    void onFragmentReady();
}
