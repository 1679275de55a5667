/*
 * Declares a stateful, monitored connection that exposes its config, its state, its transport and
 * optional info.
 */
package app.session;

import core.Monitored;
import core.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.ActivityRecreateCompat;
import ui.DeferredViewAction2;
import viewmodel.ReplyViewModel;

public interface Connection extends Stateful, Monitored
{
	@NotNull ActivityRecreateCompat getConfig();

	@NotNull DeferredViewAction2 getState();

	/**
	 * May return null, so callers must check it before use.
	 */
	@Nullable ConnectionInfo getInfo();

	@NotNull ReplyViewModel getTransport();
}
