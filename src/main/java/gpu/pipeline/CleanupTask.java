/*
 * Runnable that flushes a filter input control when run; a null control makes it do nothing.
 */
package gpu.pipeline;

import control.FilterInputControl;

public final class CleanupTask implements Runnable {

    public final FilterInputControl target;

    public CleanupTask(FilterInputControl filterInputControl) {
        this.target = filterInputControl;
    }

    @Override
    public final void run() {
        FilterInputControl filterInputControl = this.target;
        if (filterInputControl != null) {
            filterInputControl.flush();
        }
    }
}
