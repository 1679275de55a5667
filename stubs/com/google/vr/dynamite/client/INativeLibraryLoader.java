// Stand-in for the Google VR/ARCore dynamite client's INativeLibraryLoader (no registry serves it):
// the Binder interface that app/loader's NativeLibraryLoaderProxy speaks (codes 1 and 2).
package com.google.vr.dynamite.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface INativeLibraryLoader extends IInterface {
    long initializeAndLoadNativeLibrary(String libraryName) throws RemoteException;

    int checkVersion(String version) throws RemoteException;
}
