package app.lifecycle;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Lifecycle hook for the {@link android.app.Activity}. Replaces the instrumentation of the
 * current activity thread and notifies all the registered listeners before and after each
 * activity lifecycle call.
 *
 */
public final class LifecycleHook {
	// region Data
	/** All the activity lifecycle listeners. */
	public static final HashSet listeners = new HashSet();

	static {
		// Runs once, when this class is first initialized, for example by the first access to
		// listeners; activity events before that point are never reported. Any failure is
		// swallowed and leaves the activity thread's own instrumentation in place, so listeners
		// then get no callbacks.
		try {
			// attach the custom instrumentation to the current activity thread
			final Class threadClass = Class.forName("android.app.ActivityThread");
			Method method = threadClass.getDeclaredMethod("currentActivityThread");
			// The member is not public API, so access checks must be lifted before invoking it.
			method.setAccessible(true);
			// A static method, so the receiver is null.
			final Object activityThread = method.invoke(null);

			// Get attached instrumentation
			final Field mInstrumentation = threadClass.getDeclaredField("mInstrumentation");
			mInstrumentation.setAccessible(true);
			final Instrumentation realInstrumentation = (Instrumentation) mInstrumentation.get
					(activityThread);

			// set proxy one
			final Instrumentation proxy = new HookInstrumentation(realInstrumentation);
			// After this write the activity thread dispatches lifecycle calls to the proxy's
			// callActivityOn methods.
			mInstrumentation.set(activityThread, proxy);
		} catch (Throwable e) {
			// ignore the throwable as there is not much can be done
		}
	}

	/**
	 * Activity lifecycle event listener interface.
	 *
	 */
	public static interface ActivityListener {
		/**
		 * Called before the call of the {@link android.app.Activity#onCreate(android.os.Bundle)}.
		 */
		void beforeActivityCreate(final Activity activity, final Bundle savedInstanceState);

		/**
		 * Called right after the {@link android.app.Activity#onCreate(android.os.Bundle)} was
		 * called.
		 */
		void afterActivityCreate(final Activity activity, final Bundle savedInstanceState);

		/**
		 * Called before the call of the {@link android.app.Activity#onStart()}.
		 */
		void beforeActivityStart(final Activity activity);

		/**
		 * Called right after the {@link android.app.Activity#onStart()} was called.
		 */
		void afterActivityStart(final Activity activity);

		/**
		 * Called before the call of the {@link android.app.Activity#onResume()}.
		 */
		void beforeActivityResume(final Activity activity);

		/**
		 * Called right after the {@link android.app.Activity#onResume()} was called.
		 */
		void afterActivityResume(final Activity activity);

		/**
		 * Called before the call of the {@link android.app.Activity#onPause()}.
		 */
		void beforeActivityPause(final Activity activity);

		/**
		 * Called right after the {@link android.app.Activity#onPause()} was called.
		 */
		void afterActivityPause(final Activity activity);

		/**
		 * Called before the call of the {@link android.app.Activity#onStop()}.
		 */
		void beforeActivityStop(final Activity activity);

		/**
		 * Called right after the {@link android.app.Activity#onStop()} was called.
		 */
		void afterActivityStop(final Activity activity);

		/**
		 * Called before the call of the {@link android.app.Activity#onDestroy()}.
		 */
		void beforeActivityDestroy(final Activity activity);

		/**
		 * Called right after the {@link android.app.Activity#onDestroy()} was called.
		 */
		void afterActivityDestroy(final Activity activity);
	}

	/**
	 * Hook implementation of the Instrumentation support for the activity.
	 *
	 */
	public static final class HookInstrumentation extends Instrumentation {
		/** The activity thread's own instrumentation, which each intercepted call is handed on to. */
		private final Instrumentation base;

		public HookInstrumentation(Instrumentation base) {
			this.base = base;
		}

		// region Instrumentation
		// region Activity
		@Override
		public final void callActivityOnCreate(Activity activity, Bundle savedInstanceState) {
			// Listeners run in HashSet order, which is unspecified, and an equal listener added
			// twice is held and called once. The set is unsynchronized and its iterator fails
			// fast, so adding or removing listeners from inside a callback throws
			// ConcurrentModificationException. An exception from any listener stops the loop and
			// skips the real call.
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				final ActivityListener listener = (ActivityListener) it.next();
				listener.beforeActivityCreate(activity, savedInstanceState);
			}
			// The real call sits between the two loops; moving it changes which state the before
			// and after listeners observe. Each method below follows the same pattern.
			base.callActivityOnCreate(activity, savedInstanceState);
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				((ActivityListener) it.next()).afterActivityCreate(activity,
						savedInstanceState);
			}
		}

		/**
		 * Only create, start, resume, pause, stop and destroy are intercepted; other
		 * callActivityOn calls use the inherited behaviour without notifying listeners.
		 */
		@Override
		public final void callActivityOnDestroy(Activity activity) {
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				final ActivityListener listener = (ActivityListener) it.next();
				listener.beforeActivityDestroy(activity);
			}
			base.callActivityOnDestroy(activity);
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				((ActivityListener) it.next()).afterActivityDestroy(activity);
			}
		}

		@Override
		public final void callActivityOnPause(Activity activity) {
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				final ActivityListener listener = (ActivityListener) it.next();
				listener.beforeActivityPause(activity);
			}
			base.callActivityOnPause(activity);
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				((ActivityListener) it.next()).afterActivityPause(activity);
			}
		}

		@Override
		public final void callActivityOnResume(Activity activity) {
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				final ActivityListener listener = (ActivityListener) it.next();
				listener.beforeActivityResume(activity);
			}
			base.callActivityOnResume(activity);
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				((ActivityListener) it.next()).afterActivityResume(activity);
			}
		}

		// region Start/Stop
		@Override
		public final void callActivityOnStart(Activity activity) {
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				final ActivityListener listener = (ActivityListener) it.next();
				listener.beforeActivityStart(activity);
			}
			base.callActivityOnStart(activity);
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				((ActivityListener) it.next()).afterActivityStart(activity);
			}
		}

		@Override
		public final void callActivityOnStop(Activity activity) {
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				final ActivityListener listener = (ActivityListener) it.next();
				listener.beforeActivityStop(activity);
			}
			base.callActivityOnStop(activity);
			for (Iterator it = listeners.iterator(); it.hasNext(); ) {
				((ActivityListener) it.next()).afterActivityStop(activity);
			}
		}
		// endregion
		// endregion
		// endregion
	}
	// endregion
}
