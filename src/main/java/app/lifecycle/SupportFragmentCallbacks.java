/*
 * Receives androidx Fragment lifecycle callbacks and hands each one, with unchanged arguments,
 * straight to one FragmentEventListener without calling the base-class method. The androidx
 * FragmentManager and Fragment reach the listener typed as Object. A listener that also receives
 * platform events from FragmentLifecycleAdapter has to check the argument types to tell the two
 * apart.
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
public final class SupportFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
	// region Data
	/** Event listener callback delegate. */
	public final FragmentEventListener delegate;

	/**
	 * Constructor.
	 *
	 */
	public SupportFragmentCallbacks(FragmentEventListener parent) {
		// The FragmentEventListener argument is stored as the delegate, so every
		// Listener is one. A null argument is accepted here but makes the first event throw
		// NullPointerException.
		delegate = parent;
	}
	// endregion

	// region FragmentLifecycleCallbacks
	@Override
	public final void onFragmentActivityCreated(FragmentManager manager, Fragment f, Bundle
	savedInstanceState) {
		// savedInstanceState is null for a newly created fragment and non-null only when state is
		// being restored.
		delegate.onFragmentActivityCreated(manager, f, savedInstanceState);
	}

	@Override
	public final void onFragmentAttached(FragmentManager manager, Fragment f, Context context) {
		delegate.onFragmentAttached(manager, f, context);
	}

	@Override
	public final void onFragmentCreated(FragmentManager manager, Fragment f, Bundle
			savedInstanceState) {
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
		// Arrives before onFragmentAttached for the same fragment, while onAttach has not yet run.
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
		// outState is forwarded as given, so anything the listener adds goes into the same Bundle.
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
		// v is the fragment's root view, passed through unchanged.
		delegate.onFragmentViewCreated(manager, f, v, savedInstanceState);
	}

	@Override
	public final void onFragmentViewDestroyed(FragmentManager manager, Fragment f) {
		// Comes before onFragmentDestroyed when a fragment that has a view is torn down.
		delegate.onFragmentViewDestroyed(manager, f);
	}
	// endregion
}
