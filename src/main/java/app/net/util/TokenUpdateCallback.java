/*
 * Stores each reported oaid in DeviceIdentity and runs onSuccess only for a non-empty result
 * flagged true.
 */
package app.net.util;

import kotlin.Unit;

import oaid2.OaidHelper;

import org.jetbrains.annotations.Nullable;

import util.TextUtils2;

import kotlin.jvm.functions.Function0;

public final class TokenUpdateCallback implements OaidHelper.OaidListener {
    public final Function0<Unit> onSuccess;

    public TokenUpdateCallback(Function0<Unit> function0) {
        this.onSuccess = function0;
    }

    @Override
    public final void onResult(@Nullable String str, boolean z11) {
        // Stored before the check, so a null or failed result still overwrites the earlier value.
        DeviceIdentity.oaid = str;
        if (z11 && TextUtils2.isNotEmpty(str)) {
            this.onSuccess.invoke();
        }
    }
}
