/*
 * Implements each ActivityListener callback as an empty method, so a subclass overrides only the
 * lifecycle events it needs. An instance added to LifecycleHook.listeners receives the before and
 * after calls that HookInstrumentation makes around each activity lifecycle step.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Useful {@link android.app.Activity} event listener implementation that allows to descendant
 * classes implement only necessary event methods.
 *
 */
public class EmptyActivityListener implements LifecycleHook.ActivityListener {

	/**
	 * Both create callbacks get the same Bundle, which is null on a first launch and non-null only
	 * when the activity is re-created.
	 */
	public void beforeActivityCreate(final Activity activity, final Bundle savedInstanceState) {

	}

	public void afterActivityCreate(final Activity activity, final Bundle savedInstanceState) {

	}

	public void beforeActivityStart(final Activity activity) {

	}

	public void afterActivityStart(final Activity activity) {

	}

	public void beforeActivityResume(final Activity activity) {

	}

	public void afterActivityResume(final Activity activity) {

	}

	public void beforeActivityPause(final Activity activity) {

	}

	public void afterActivityPause(final Activity activity) {

	}

	public void beforeActivityStop(final Activity activity) {

	}

	public void afterActivityStop(final Activity activity) {

	}

	public void beforeActivityDestroy(final Activity activity) {

	}

	public void afterActivityDestroy(final Activity activity) {

	}
}
