/*
 * Carries one IMTopMsg in a public final field, assigned once at construction.
 */
package app.roomevent;

import com.normelix.gartalor.local.bean.IMTopMsg;

import org.jetbrains.annotations.NotNull;

public final class TopMsgHolder {
    @NotNull
    public final IMTopMsg topMsg;

    public TopMsgHolder(@NotNull IMTopMsg topMsg) {
        this.topMsg = topMsg;
    }
}
