package app.callback5;

/**
 * What the face panel's category tabs tell when a tab is picked; PanelBinder binds it to one panel.
 */
public interface FacePanelListener {
}
