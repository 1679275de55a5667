/*
 * Holds a Callback that receives an item position and an arbitrary payload, exposed as a
 * BindingListAdapter.ItemListener.
 */
package app.click3;

import app.binding2.BindingListAdapter;

public final class IndexedCallbackAdapter implements BindingListAdapter.ItemListener {
    public final Callback mCallback;

    public IndexedCallbackAdapter(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onResult(int position, Object payload);
    }
}
