/*
 * Immutable wrapper around one Android PackageInfo reference, which may be null.
 */
package app.pkginfo;

import android.content.pm.PackageInfo;

public final class PackageInfoHolder {
    public final PackageInfo packageInfo;

    public PackageInfoHolder(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
