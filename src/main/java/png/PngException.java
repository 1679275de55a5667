package png;

/**
 * A PNG file that can't be read: a bad signature or a file that ends inside its chunks.
 */
public class PngException extends Exception {
    public PngException(String message) {
        super(message);
    }
}
