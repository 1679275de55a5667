/*
 * Global list of AppHolder listeners told when a fragment is ready. snapshot copies the list under
 * its lock, so callbacks run outside the lock. It returns null rather than an empty array when
 * nothing is registered.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class FragmentListenerRegistry {

    public static final ArrayList<AppHolder> listeners
            = new ArrayList<>();

    public static Object[] snapshot() {
        synchronized (listeners) {
            if (listeners.size() > 0) {
                return listeners.toArray();
            }
            return null;
        }
    }

    public static void notifyFragment(Fragment fragment) {
        Object[] array = snapshot();
        if (array != null) {
            for (int i = 0; i < array.length; ++i) {
                AppHolder h = (AppHolder) array[i];
                h.onFragmentReady();
            }
        }
    }
}
