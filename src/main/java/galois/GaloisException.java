/*
 * Checked exception type for the galois package; it carries no message or state of its own.
 */
package galois;

@SuppressWarnings("serial")
public final class GaloisException extends Exception {
}
