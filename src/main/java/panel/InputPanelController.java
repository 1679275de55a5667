package panel;

/**
 * A child panel (emote, more actions...) that an input panel switches between and the keyboard;
 * the input panel keeps them in order, the first being the current one.
 */
public interface InputPanelController {
}
