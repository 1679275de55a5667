/*
 * Numbers for the hash algorithm kept in FileInfo.hashAlg_; NONE is the zero default that FileInfo
 * leaves out when writing.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Internal;

public enum HashAlgorithm implements Internal.EnumLite {
    NONE(0),
    MD5(1),
    SHA1(2),
    SHA256(3),
    UNRECOGNIZED(-1);
    
    private static final Internal.EnumLiteMap<HashAlgorithm> internalValueMap;
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Maps 0 to 3 to their constants and returns null for any other number, including -1, so
     * UNRECOGNIZED never comes back from here.
     */
    public static HashAlgorithm forNumber(int i) {
        if (i == 0) {
            return NONE;
        }
        if (i == 1) {
            return MD5;
        }
        if (i == 2) {
            return SHA1;
        }
        if (i != 3) {
            return null;
        }
        return SHA256;
    }

    static {
        internalValueMap = new Internal.EnumLiteMap<HashAlgorithm>() {
            public final HashAlgorithm findValueByNumber(int i) {
                return HashAlgorithm.forNumber(i);
            }
        };
    }

    private HashAlgorithm(int value) {
        this.value = value;
    }
}
