/*
 * Built from an IMDeregulation, but the constructor stores nothing, so instances hold no state.
 */
package app.roomevent;

import com.normelix.gartalor.local.bean.IMDeregulation;

import org.jetbrains.annotations.NotNull;

public final class DeregulationHolder {
    public DeregulationHolder(@NotNull IMDeregulation deregulation) {
    }

}
