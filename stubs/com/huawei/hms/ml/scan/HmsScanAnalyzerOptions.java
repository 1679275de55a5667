// Stand-in for the scan kit's options (com.huawei.hms.ml.scan, an outside SDK that no registry
// serves): which code types the scanner looks for; 0 means all.
package com.huawei.hms.ml.scan;

public final class HmsScanAnalyzerOptions {
    public final int scanTypes;

    private HmsScanAnalyzerOptions(int scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static final class Creator {
        private int scanTypes;

        public Creator setHmsScanTypes(int type, int... others) {
            int types = type;
            for (int other : others) {
                types |= other;
            }
            this.scanTypes = types;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
