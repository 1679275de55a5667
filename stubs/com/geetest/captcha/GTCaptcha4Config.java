// Stand-in for the captcha SDK's settings (com.geetest.captcha, an outside SDK that no registry
// serves): debug logging and whether a tap outside closes the challenge.
package com.geetest.captcha;

public final class GTCaptcha4Config {
    public final boolean debug;
    public final boolean canceledOnTouchOutside;

    private GTCaptcha4Config(Builder builder) {
        this.debug = builder.debug;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    public static final class Builder {
        private boolean debug;
        private boolean canceledOnTouchOutside = true;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config(this);
        }
    }
}
