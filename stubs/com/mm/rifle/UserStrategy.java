// Stand-in for the crash-report SDK's collection strategy (com.mm.rifle, the maker's SDK, which the first
// commit holds only in part and no registry serves): what the host asks the SDK to collect, built once.
package com.mm.rifle;

public final class UserStrategy {
    /** Whether the SDK swallows a crash instead of handing it on to the system's handler. */
    public final boolean consumeCrash;
    public final boolean enableJavaCollector;
    public final boolean enableNativeCollector;

    private UserStrategy(Builder builder) {
        this.consumeCrash = builder.consumeCrash;
        this.enableJavaCollector = builder.enableJavaCollector;
        this.enableNativeCollector = builder.enableNativeCollector;
    }

    public static final class Builder {
        private boolean consumeCrash;
        private boolean enableJavaCollector;
        private boolean enableNativeCollector;

        public Builder consumeCrash(boolean consume) {
            this.consumeCrash = consume;
            return this;
        }

        public Builder enableJavaCollector(boolean enable) {
            this.enableJavaCollector = enable;
            return this;
        }

        public Builder enableNativeCollector(boolean enable) {
            this.enableNativeCollector = enable;
            return this;
        }

        public UserStrategy build() {
            return new UserStrategy(this);
        }
    }
}
