// Stand-in for the MSA OAID SDK's id supplier (the SDK is no registry's): what the device answers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();
}
