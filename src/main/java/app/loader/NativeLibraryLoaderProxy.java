package app.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.vr.dynamite.client.INativeLibraryLoader;

/**
 * Client-side proxy for INativeLibraryLoader. Each method sends a single string and reads a single
 * value back.
 */
public final class NativeLibraryLoaderProxy extends com.google.ar.core.dependencies.c_2 implements INativeLibraryLoader {
    public NativeLibraryLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.vr.dynamite.client.INativeLibraryLoader");
    }

    @Override  // com.google.vr.dynamite.client.INativeLibraryLoader
    public final long initializeAndLoadNativeLibrary(String s) throws RemoteException {
        Parcel parcel1 = a();
        parcel1.writeString(s);
        // Code 1 selects initializeAndLoadNativeLibrary. Its reply carries one long.
        Parcel parcel2 = b(1, parcel1);
        long result = parcel2.readLong();
        parcel2.recycle();
        return result;
    }

    @Override  // com.google.vr.dynamite.client.INativeLibraryLoader
    public final int checkVersion(String s) throws RemoteException {
        Parcel parcel1 = a();
        parcel1.writeString(s);
        // Code 2 selects checkVersion. Its reply carries one int.
        Parcel parcel2 = b(2, parcel1);
        int result = parcel2.readInt();
        parcel2.recycle();
        return result;
    }
}
