/*
 * Relays each androidx Fragment lifecycle callback to one FragmentEventListener and never calls
 * the base-class method. The manager, the fragment and any Context, View or Bundle pass through
 * unchanged. Every override is final and only forwards, so the listener decides what each event
 * means. The listener sees the androidx objects as Object and has to cast them before using them.
 */
package app.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Support {@link androidx.fragment.app.Fragment} lifecycle callbacks that forward every event
 * to the {@link FragmentEventListener}.
 *
 */
public final class SupportFragmentCallbacksCopy extends FragmentManager.FragmentLifecycleCallbacks {
	// region Data
	/** Event listener callback delegate. */
	public final FragmentEventListener delegate;

	/**
	 * Constructor.
	 *
	 */
	public SupportFragmentCallbacksCopy(FragmentEventListener parent) {
		// Stored once and never replaced. With a null listener, construction succeeds but the
		// first forwarded callback throws NullPointerException.
		delegate = parent;
	}
	// endregion

	// region FragmentLifecycleCallbacks
	@Override
	public final void onFragmentActivityCreated(FragmentManager manager, Fragment f, Bundle
	savedInstanceState) {
		delegate.onFragmentActivityCreated(manager, f, savedInstanceState);
	}

	@Override
	public final void onFragmentAttached(FragmentManager manager, Fragment f, Context context) {
		// context is the host the fragment is attaching to, forwarded after the pre-attach event
		// for the same fragment.
		delegate.onFragmentAttached(manager, f, context);
	}

	@Override
	public final void onFragmentCreated(FragmentManager manager, Fragment f, Bundle
			savedInstanceState) {
		// savedInstanceState is non-null only when the fragment is being restored from saved
		// state.
		delegate.onFragmentCreated(manager, f, savedInstanceState);
	}

	@Override
	public final void onFragmentDestroyed(FragmentManager manager, Fragment f) {
		delegate.onFragmentDestroyed(manager, f);
	}

	@Override
	public final void onFragmentDetached(FragmentManager manager, Fragment f) {
		delegate.onFragmentDetached(manager, f);
	}

	@Override
	public final void onFragmentPaused(FragmentManager manager, Fragment f) {
		delegate.onFragmentPaused(manager, f);
	}

	@Override
	public final void onFragmentPreAttached(FragmentManager manager, Fragment f, Context context) {
		delegate.onFragmentPreAttached(manager, f, context);
	}

	@Override
	public final void onFragmentPreCreated(FragmentManager manager, Fragment f, Bundle
			savedInstanceState) {
		delegate.onFragmentPreCreated(manager, f, savedInstanceState);
	}

	@Override
	public final void onFragmentResumed(FragmentManager manager, Fragment f) {
		delegate.onFragmentResumed(manager, f);
	}

	@Override
	public final void onFragmentSaveInstanceState(FragmentManager manager, Fragment f, Bundle
			outState) {
		// The listener receives the same outState Bundle, so values it puts there are saved with
		// the fragment.
		delegate.onFragmentSaveInstanceState(manager, f, outState);
	}

	@Override
	public final void onFragmentStarted(FragmentManager manager, Fragment f) {
		delegate.onFragmentStarted(manager, f);
	}

	@Override
	public final void onFragmentStopped(FragmentManager manager, Fragment f) {
		delegate.onFragmentStopped(manager, f);
	}

	@Override
	public final void onFragmentViewCreated(FragmentManager manager, Fragment f, View v, Bundle
	savedInstanceState) {
		delegate.onFragmentViewCreated(manager, f, v, savedInstanceState);
	}

	@Override
	public final void onFragmentViewDestroyed(FragmentManager manager, Fragment f) {
		// Arrives when the view is torn down, ahead of onFragmentDestroyed.
		delegate.onFragmentViewDestroyed(manager, f);
	}
	// endregion
}
