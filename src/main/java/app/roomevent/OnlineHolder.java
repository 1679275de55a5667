/*
 * Carries one IMOnline in a public final field that the constructor sets and nothing reassigns.
 */
package app.roomevent;

import com.normelix.gartalor.local.bean.IMOnline;

import org.jetbrains.annotations.NotNull;

public final class OnlineHolder {
    @NotNull
    public final IMOnline online;

    public OnlineHolder(@NotNull IMOnline online) {
        this.online = online;
    }
}
