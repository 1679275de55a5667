package anim;

/**
 * Listener type that a text view's letter animation is given (HTextView.setAnimationListener).
 */
public interface ApiService {
}
