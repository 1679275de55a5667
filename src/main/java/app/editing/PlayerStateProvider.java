/*
 * Exposes EditProcess state to the renderer. getValue returns the current source holder's value,
 * or null when no holder is set. reset sets the player controller's r to one past q while holding
 * the controller's p lock.
 */
package app.editing;

import com.talvetra.moment.mediautils.m_2;

import render.SourceProvider;
import source.SourceHolder;

public final class PlayerStateProvider implements SourceProvider {
    public final EditProcess editProcess;

    public PlayerStateProvider(EditProcess process) {
        this.editProcess = process;
    }

    @Override
    public final Object getValue() {
        EditProcess process = editProcess;
        SourceHolder holder = process.sourceHolder;
        if (holder != null) {
            return holder.value;
        }
        return null;
    }

    @Override
    public final void reset() {
        EditProcess process = editProcess;
        m_2 controller = process.playerController;
        if (controller != null) {
            synchronized (controller.p) {
                controller.r = controller.q + 1;
            }
        }
    }
}
