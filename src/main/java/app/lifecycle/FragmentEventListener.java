package app.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Generic {@link android.app.Fragment} event listener that defines all the callbacks for the
 * lifecycle events to be received and processed.
 *
 */
public abstract class FragmentEventListener {
	// region Callbacks
	/**
	 * Called on the fragment pre-creation event.
	 */
	public void onFragmentPreCreated(final Object fragmentManager, final Object fragment, final
	Bundle savedInstanceState) {
	}

	/**
	 * Called on the fragment creation event.
	 */
	public void onFragmentCreated(final Object fragmentManager, final Object fragment, final Bundle
			savedInstanceState) {
	}

	/**
	 * Called on the fragment view creation event.
	 */
	public void onFragmentViewCreated(final Object fragmentManager, final Object fragment, final
	View v, final Bundle savedInstanceState) {
	}

	/**
	 * Called on the fragment activity creation event.
	 */
	public void onFragmentActivityCreated(final Object fragmentManager, final Object fragment, final
	Bundle savedInstanceState) {
	}

	/**
	 * Called on the fragment start event.
	 */
	public void onFragmentStarted(final Object fragmentManager, final Object fragment) {
	}

	/**
	 * Called on the fragment resume event.
	 */
	public void onFragmentResumed(final Object fragmentManager, final Object fragment) {
	}

	/**
	 * Called on the fragment save state event.
	 */
	public void onFragmentSaveInstanceState(final Object fragmentManager, final Object fragment,
			final Bundle outState) {
	}

	/**
	 * Called on the fragment pre-attach event.
	 */
	public void onFragmentPreAttached(final Object fragmentManager, final Object fragment, final
	Context context) {
	}

	/**
	 * Called on the fragment attach event.
	 */
	public void onFragmentAttached(final Object fragmentManager, final Object fragment, final
	Context context) {
	}

	/**
	 * Called on the fragment stop event.
	 */
	public void onFragmentStopped(final Object fragmentManager, final Object fragment) {
	}

	/**
	 * Called on the fragment pause event.
	 */
	public void onFragmentPaused(final Object fragmentManager, final Object fragment) {
	}

	/**
	 * Called on the fragment view destroy event.
	 */
	public void onFragmentViewDestroyed(final Object fragmentManager, final Object fragment) {
	}

	/**
	 * Called on the fragment destroy event.
	 */
	public void onFragmentDestroyed(final Object fragmentManager, final Object fragment) {
	}

	/**
	 * Called on the fragment detach event.
	 */
	public void onFragmentDetached(final Object fragmentManager, final Object fragment) {
	}
	// endregion
}
