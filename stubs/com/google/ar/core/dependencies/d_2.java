// Stand-in for ARCore's shaded Binder stub base (renamed d_2; no registry serves ARCore): a local Binder
// that answers queryLocalInterface for its descriptor with itself.
package com.google.ar.core.dependencies;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class d_2 extends Binder implements IInterface {
    protected d_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
