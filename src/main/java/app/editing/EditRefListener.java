/*
 * Holds an EditProcess as the s0_2.e_2 callback and adds no behaviour of its own.
 */
package app.editing;

import com.talvetra.moment.mediautils.s0_2;

public final class EditRefListener implements s0_2.e_2 {
    public final EditProcess editProcess;

    public EditRefListener(EditProcess editProcess) {
        this.editProcess = editProcess;
    }
}
