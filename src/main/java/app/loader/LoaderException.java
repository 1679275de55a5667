package app.loader;

public final class LoaderException extends Exception {

    public final int code;

    @Override  // java.lang.Throwable
    public final String getMessage() {
        // Only code 1 produces a specific message. Any other code reads "Unknown error".
        return "LoaderException{" + (this.code != 1 ? "Unknown error" : "Package not available") + "}";
    }

    /**
     * This is the only constructor, so code is always 1.
     */
    public LoaderException() {
        this.code = 1;
    }
}
