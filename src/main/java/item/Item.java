package item;

/**
 * An entry that item and transition listeners are told about.
 */
public interface Item {
}
