/*
 * Carries one IMLike in a public final field, assigned once by the constructor.
 */
package app.roomevent;

import com.normelix.gartalor.local.bean.IMLike;

import org.jetbrains.annotations.NotNull;

public final class LikeHolder {
    @NotNull
    public final IMLike like;

    public LikeHolder(@NotNull IMLike like) {
        this.like = like;
    }
}
