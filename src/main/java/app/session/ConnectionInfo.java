/*
 * Named connection details that also expose a label that is never null.
 */
package app.session;

import core.Named;

import org.jetbrains.annotations.NotNull;

public interface ConnectionInfo extends Named
{
	@NotNull String getLabel();
}
