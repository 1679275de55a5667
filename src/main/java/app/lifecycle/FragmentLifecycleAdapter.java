/*
 * Receives platform android.app.Fragment lifecycle callbacks and passes each one, with unchanged
 * arguments, to one FragmentEventListener after running the base-class handler. Because
 * FragmentEventListener takes the manager and fragment as Object, one listener can serve both
 * these platform fragments and androidx ones. @TargetApi(26) only silences lint and adds no
 * runtime check, so this class works only where FragmentManager.FragmentLifecycleCallbacks exists.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Framework {@link android.app.Fragment} lifecycle callbacks that call the default
 * implementation and forward every event to the {@link FragmentEventListener}.
 *
 */
@TargetApi(26)
public final class FragmentLifecycleAdapter extends FragmentManager.FragmentLifecycleCallbacks {
	// region Data
	/** Event listener callback delegate. */
	public final FragmentEventListener delegate;

	/**
	 * Constructor.
	 *
	 */
	public FragmentLifecycleAdapter(FragmentEventListener listener) {
		// Kept for the adapter's whole life. A null listener is accepted here, and the first event
		// then throws NullPointerException right after its super call.
		delegate = listener;
	}
	// endregion

	// region FragmentLifecycleCallbacks
	@Override
	public final void onFragmentActivityCreated(FragmentManager fragmentManager, android.app
			.Fragment fragment, Bundle savedInstanceState) {
		// Every override here calls super before the delegate, so whatever the platform base class
		// does is finished before the listener sees the event.
		super.onFragmentActivityCreated(fragmentManager, fragment, savedInstanceState);
		delegate.onFragmentActivityCreated(fragmentManager, fragment, savedInstanceState);
	}

	@Override
	public final void onFragmentAttached(FragmentManager fragmentManager, android.app.Fragment
			fragment, Context activity) {
		// The platform names this Context activity, and it reaches the listener unchanged as its
		// context argument.
		super.onFragmentAttached(fragmentManager, fragment, activity);
		delegate.onFragmentAttached(fragmentManager, fragment, activity);
	}

	@Override
	public final void onFragmentCreated(FragmentManager fragmentManager, android.app.Fragment
			fragment, Bundle savedInstanceState) {
		super.onFragmentCreated(fragmentManager, fragment, savedInstanceState);
		delegate.onFragmentCreated(fragmentManager, fragment, savedInstanceState);
	}

	@Override
	public final void onFragmentDestroyed(FragmentManager fragmentManager, android.app.Fragment
			fragment) {
		super.onFragmentDestroyed(fragmentManager, fragment);
		delegate.onFragmentDestroyed(fragmentManager, fragment);
	}

	@Override
	public final void onFragmentDetached(FragmentManager fragmentManager, android.app.Fragment
			fragment) {
		super.onFragmentDetached(fragmentManager, fragment);
		delegate.onFragmentDetached(fragmentManager, fragment);
	}

	@Override
	public final void onFragmentPaused(FragmentManager fragmentManager, android.app.Fragment
			fragment) {
		super.onFragmentPaused(fragmentManager, fragment);
		delegate.onFragmentPaused(fragmentManager, fragment);
	}

	@Override
	public final void onFragmentPreAttached(FragmentManager fragmentManager, android.app.Fragment
			fragment, Context context) {
		// Pre-attach arrives before the fragment's onAttach, so the listener gets it ahead of
		// onFragmentAttached for the same fragment.
		super.onFragmentPreAttached(fragmentManager, fragment, context);
		delegate.onFragmentPreAttached(fragmentManager, fragment, context);
	}

	@Override
	public final void onFragmentPreCreated(FragmentManager fragmentManager, android.app.Fragment
			fragment, Bundle savedInstanceState) {
		// Pre-create comes before the fragment's onCreate and before onFragmentCreated.
		// savedInstanceState is null unless the fragment is being restored.
		super.onFragmentPreCreated(fragmentManager, fragment, savedInstanceState);
		delegate.onFragmentPreCreated(fragmentManager, fragment, savedInstanceState);
	}

	@Override
	public final void onFragmentResumed(FragmentManager fragmentManager, android.app.Fragment
			fragment) {
		super.onFragmentResumed(fragmentManager, fragment);
		delegate.onFragmentResumed(fragmentManager, fragment);
	}

	@Override
	public final void onFragmentSaveInstanceState(FragmentManager fragmentManager, android.app
			.Fragment fragment, Bundle outState) {
		// outState is the Bundle the fragment saved into, handed to the listener unchanged.
		super.onFragmentSaveInstanceState(fragmentManager, fragment, outState);
		delegate.onFragmentSaveInstanceState(fragmentManager, fragment, outState);
	}

	@Override
	public final void onFragmentStarted(FragmentManager fragmentManager, android.app.Fragment
			fragment) {
		super.onFragmentStarted(fragmentManager, fragment);
		delegate.onFragmentStarted(fragmentManager, fragment);
	}

	@Override
	public final void onFragmentStopped(FragmentManager fragmentManager, android.app.Fragment
			fragment) {
		super.onFragmentStopped(fragmentManager, fragment);
		delegate.onFragmentStopped(fragmentManager, fragment);
	}

	@Override
	public final void onFragmentViewCreated(FragmentManager fragmentManager, android.app.Fragment
			fragment, View view, Bundle savedInstanceState) {
		// view is the root view returned by the fragment's onCreateView, forwarded as is.
		super.onFragmentViewCreated(fragmentManager, fragment, view, savedInstanceState);
		delegate.onFragmentViewCreated(fragmentManager, fragment, view, savedInstanceState);
	}

	@Override
	public final void onFragmentViewDestroyed(FragmentManager fragmentManager, android.app
			.Fragment fragment) {
		// For a fragment being torn down, this arrives before onFragmentDestroyed.
		super.onFragmentViewDestroyed(fragmentManager, fragment);
		delegate.onFragmentViewDestroyed(fragmentManager, fragment);
	}
	// endregion
}
