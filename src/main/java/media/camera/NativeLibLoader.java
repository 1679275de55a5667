package media.camera;

/**
 * Lets callers decide how a native library is loaded by its name.
 */
public interface NativeLibLoader {
    /**
     * loads a native library.
     *
     * @param libName the name of the library to load
     */
    void loadLibrary(String libName);
}
