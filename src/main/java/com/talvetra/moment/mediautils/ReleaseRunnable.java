/*
 * Runnable that invokes the holder's release callback, if one is set when it runs.
 */
package com.talvetra.moment.mediautils;

public final class ReleaseRunnable implements Runnable {
	public final AppHolder holder;

	public ReleaseRunnable(AppHolder appHolder) {
		this.holder = appHolder;
	}

	@Override
	public final void run() {
		AppHolder.Callback callback = this.holder.callback;
		if (callback != null) {
			callback.onRelease();
		}
	}
}
