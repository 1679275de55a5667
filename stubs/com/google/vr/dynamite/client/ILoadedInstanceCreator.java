// Stand-in for the Google VR/ARCore dynamite client's ILoadedInstanceCreator (no registry serves it):
// the Binder interface that app/loader's LoadedInstanceCreatorProxy speaks (code 1).
package com.google.vr.dynamite.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILoadedInstanceCreator extends IInterface {
    INativeLibraryLoader newNativeLibraryLoader(IObjectWrapper first, IObjectWrapper second) throws RemoteException;
}
