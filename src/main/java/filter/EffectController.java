package filter;

/**
 * The effect timeline's list of effects (FilterEffectList): the effects a user can lay over a
 * stretch of the video, and those laid so far.
 */
public interface EffectController {
    /** Mirrors the laid effects' times for a clip of the given length played backwards. */
    void updateEffectTimes(long time);
}
