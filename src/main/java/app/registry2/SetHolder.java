/*
 * Shares one raw-typed HashSet through a static field, created at class load.
 */
package app.registry2;

import java.util.HashSet;

public final class SetHolder {
    public static final HashSet registry = new HashSet();
}
