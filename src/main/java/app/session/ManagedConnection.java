/*
 * A connection that can also be disposed, combining both contracts.
 */
package app.session;

import core.Disposable;

public interface ManagedConnection extends Disposable, Connection {}
