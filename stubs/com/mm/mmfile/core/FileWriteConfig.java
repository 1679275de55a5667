// Part of the stand-in for the maker's mmfile log library (com.mm.mmfile), which no registry serves:
// where log files go (log and cache folders), their name prefix, and the common info written at the top of each new file.
package com.mm.mmfile.core;

public final class FileWriteConfig {
    public final String cacheDir;
    public final String logDir;
    public final String filePrefix;
    public final MMLogInfo commonInfo;

    private FileWriteConfig(Builder builder) {
        cacheDir = builder.cacheDir;
        logDir = builder.logDir;
        filePrefix = builder.filePrefix;
        commonInfo = builder.commonInfo;
    }

    public static final class Builder {
        private String cacheDir;
        private String logDir;
        private String filePrefix;
        private MMLogInfo commonInfo;

        public Builder cacheDir(String dir) {
            cacheDir = dir;
            return this;
        }

        public Builder logDir(String dir) {
            logDir = dir;
            return this;
        }

        public Builder filePrefix(String prefix) {
            filePrefix = prefix;
            return this;
        }

        public Builder commonInfo(MMLogInfo info) {
            commonInfo = info;
            return this;
        }

        public FileWriteConfig build() {
            return new FileWriteConfig(this);
        }
    }
}
