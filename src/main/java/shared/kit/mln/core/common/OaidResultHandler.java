package shared.kit.mln.core.common;

import kotlin.jvm.functions.Function0;

import oaid2.OaidHelper;

/**
 * Runs the kit's pending OAID callback (OaidManager.onResult) once a fetch has ended.
 */
public final class OaidResultHandler implements OaidHelper.OaidListener {
    @Override
    public void onResult(String oaid, boolean old) {
        Function0 callback = OaidManager.onResult;
        if (callback != null) {
            callback.invoke();
        }
    }
}
