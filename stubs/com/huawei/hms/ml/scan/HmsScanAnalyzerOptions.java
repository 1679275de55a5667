// Stand-in for the scan kit's options (com.huawei.hms.ml.scan, an outside SDK that no registry
// serves): which code types the scanner looks for; 0 means all.
package com.huawei.hms.ml.scan;

public final class HmsScanAnalyzerOptions {
    public final int scanTypes;
    /** Whether a code read with errors is dropped instead of returned. */
    public final boolean errorCheck;

    private HmsScanAnalyzerOptions(int scanTypes, boolean errorCheck) {
        this.scanTypes = scanTypes;
        this.errorCheck = errorCheck;
    }

    public static final class Creator {
        private int scanTypes;
        private boolean errorCheck;

        public Creator setHmsScanTypes(int type, int... others) {
            int types = type;
            for (int other : others) {
                types |= other;
            }
            this.scanTypes = types;
            return this;
        }

        public Creator setErrorCheck(boolean errorCheck) {
            this.errorCheck = errorCheck;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, errorCheck);
        }
    }
}
