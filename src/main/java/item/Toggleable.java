/*
 * Contract for an item that reports whether it is currently checked.
 */
package item;

public interface Toggleable {
    boolean isChecked();
}
