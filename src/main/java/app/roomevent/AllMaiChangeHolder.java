/*
 * Carries one IMAllMaiChange in a final field marked non-null, set once by the constructor and
 * never reassigned.
 */
package app.roomevent;

import com.normelix.gartalor.local.bean.IMAllMaiChange;

import org.jetbrains.annotations.NotNull;

public final class AllMaiChangeHolder {
    @NotNull
    public final IMAllMaiChange allMaiChange;

    public AllMaiChangeHolder(@NotNull IMAllMaiChange allMaiChange) {
        this.allMaiChange = allMaiChange;
    }
}
