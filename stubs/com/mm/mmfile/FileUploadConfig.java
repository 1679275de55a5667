// Part of the stand-in for the maker's mmfile log library (com.mm.mmfile), which no registry serves:
// who uploads the log files, how often (seconds between upload rounds), and whether a sent file is deleted.
package com.mm.mmfile;

public final class FileUploadConfig {
    public final boolean deleteAfterUploaded;
    public final int uploadClockTimeSeconds;
    public final IMMFileUploader uploader;

    private FileUploadConfig(Builder builder) {
        deleteAfterUploaded = builder.deleteAfterUploaded;
        uploadClockTimeSeconds = builder.uploadClockTimeSeconds;
        uploader = builder.uploader;
    }

    public static final class Builder {
        private boolean deleteAfterUploaded;
        private int uploadClockTimeSeconds;
        private IMMFileUploader uploader;

        public Builder deleteAfterUploaded(boolean delete) {
            deleteAfterUploaded = delete;
            return this;
        }

        public Builder uploadClockTimeSeconds(int seconds) {
            uploadClockTimeSeconds = seconds;
            return this;
        }

        public Builder uploader(IMMFileUploader uploader) {
            this.uploader = uploader;
            return this;
        }

        public FileUploadConfig build() {
            return new FileUploadConfig(this);
        }
    }
}
