/*
 * Gives an Unbinder whose unbind call does nothing, for cases with nothing to release.
 */
package app.binding;

import butterknife.Unbinder;

public final class NoOpUnbinder implements Unbinder {
    @Override
    public void unbind() {
        // do nothing
    }
}
