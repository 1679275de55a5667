// Part of the stand-in for the maker's mmfile log library (com.mm.mmfile), which no registry serves:
// what MMFileHelper.install sets up - the businesses that log, how files are written and how they are uploaded.
package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

public final class Strategy {
    public final String[] businesses;
    public final FileWriteConfig fileWriteConfig;
    public final FileUploadConfig fileUploadConfig;

    private Strategy(Builder builder) {
        businesses = builder.businesses;
        fileWriteConfig = builder.fileWriteConfig;
        fileUploadConfig = builder.fileUploadConfig;
    }

    public static final class Builder {
        private String[] businesses;
        private FileWriteConfig fileWriteConfig;
        private FileUploadConfig fileUploadConfig;

        public Builder businesses(String[] names) {
            businesses = names;
            return this;
        }

        public Builder fileWriteConfig(FileWriteConfig config) {
            fileWriteConfig = config;
            return this;
        }

        public Builder fileUploadConfig(FileUploadConfig config) {
            fileUploadConfig = config;
            return this;
        }

        public Strategy build() {
            return new Strategy(this);
        }
    }
}
