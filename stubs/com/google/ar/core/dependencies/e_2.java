// Stand-in for ARCore's shaded Parcel helpers (renamed e_2; no registry serves ARCore).
package com.google.ar.core.dependencies;

import android.os.IInterface;
import android.os.Parcel;

public final class e_2 {
    private e_2() {
    }

    /** Writes the interface's binder, or null for a null interface. */
    public static void d(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
