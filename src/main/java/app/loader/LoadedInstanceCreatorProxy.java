package app.loader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.vr.dynamite.client.ILoadedInstanceCreator;
import com.google.vr.dynamite.client.INativeLibraryLoader;
import com.google.vr.dynamite.client.IObjectWrapper;

/**
 * Client-side Binder proxy for ILoadedInstanceCreator. The descriptor passed to super has to match
 * the one the remote service answers to.
 */
public final class LoadedInstanceCreatorProxy extends com.google.ar.core.dependencies.c_2 implements ILoadedInstanceCreator {

    public LoadedInstanceCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.vr.dynamite.client.ILoadedInstanceCreator");
    }

    @Override  // com.google.vr.dynamite.client.ILoadedInstanceCreator
    public final INativeLibraryLoader newNativeLibraryLoader(
            IObjectWrapper firstWrapper,
            IObjectWrapper secondWrapper
    ) throws RemoteException {
        Parcel parcel1 = a();
        com.google.ar.core.dependencies.e_2.d(parcel1, firstWrapper);
        com.google.ar.core.dependencies.e_2.d(parcel1, secondWrapper);
        // Transaction code 1. The two wrappers are written in argument order, and the remote side
        // must read them back in that same order.
        Parcel parcel2 = b(1, parcel1);
        IBinder strongBinder = parcel2.readStrongBinder();
        INativeLibraryLoader result;
        if(strongBinder == null) {
            result = null;
        } else {
            // When the binder lives in this process, the local object is returned instead of being
            // wrapped in a new proxy.
            IInterface localObject = strongBinder.queryLocalInterface("com.google.vr.dynamite.client.INativeLibraryLoader");
            if(localObject instanceof INativeLibraryLoader) {
                result = (INativeLibraryLoader)localObject;
            } else {
                result = new NativeLibraryLoaderProxy(strongBinder);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        parcel2.recycle();
        return result;
    }
}
