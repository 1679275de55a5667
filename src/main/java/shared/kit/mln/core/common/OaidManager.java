package shared.kit.mln.core.common;

import kotlin.jvm.functions.Function0;

/**
 * The Lua kit's OAID fetch: the one requester that asks the device for it, and what runs once an
 * answer has been stored (the Lua callback reads the stored OAID).
 */
public final class OaidManager {
    public static Function0 onResult;
    public static OaidRequester requester;

    private OaidManager() {
    }
}
