// Part of the plain stand-in for the maker's device-id SDK (com.talvetra.hdata, "MMUID"), which no
// registry serves: told when the device id is ready or could not be had.
package mdevice;

public interface MmuidListener {
    void onMMUIDGetError(Throwable e);

    void onMMUIDGetComplete(String uid);
}
