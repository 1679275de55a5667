/*
 * Mutable holder of a view's visibility, false by default, and its label.
 */
package view;

public final class ViewState {

    public boolean visible = false;

    public String label;
}
