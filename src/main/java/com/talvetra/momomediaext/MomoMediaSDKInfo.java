/*
 * Returns the SDK version as a fixed string built into the class.
 */
package com.talvetra.momomediaext;

public class MomoMediaSDKInfo {
    public static String getSdkVersion() {
        return "1.6.4.3_20230825";
    }
}
