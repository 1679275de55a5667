package shared.kit.mln.core.common;

import android.content.Context;

import oaid2.OaidHelper;

/**
 * Asks the device's OAID provider through the project's OaidHelper, which stores the answer under
 * MLN_KIT_OAID and then tells the listener.
 */
public final class OaidRequester {
    private final OaidHelper helper;

    public OaidRequester(OaidHelper.OaidListener listener, Object unused) {
        this.helper = new OaidHelper(listener);
    }

    public void request(Context context, boolean old) {
        helper.fetchOaid(context, old);
    }
}
