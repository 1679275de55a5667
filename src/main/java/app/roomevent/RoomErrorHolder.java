/*
 * Carries one IMRoomError in a public final field, assigned once at construction and expected
 * non-null.
 */
package app.roomevent;

import com.normelix.gartalor.local.bean.IMRoomError;

import org.jetbrains.annotations.NotNull;

public final class RoomErrorHolder {
    @NotNull
    public final IMRoomError roomError;

    public RoomErrorHolder(@NotNull IMRoomError roomError) {
        this.roomError = roomError;
    }
}
