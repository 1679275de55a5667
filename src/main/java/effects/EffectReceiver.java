package effects;

/**
 * Takes the effect timing of a recording session; the record manager holds one as its timer.
 */
public interface EffectReceiver {
}
