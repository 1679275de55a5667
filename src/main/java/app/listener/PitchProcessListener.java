package app.listener;

/**
 * Marks the listener a video edit hands to the audio pitch shifter; the shifter's task casts it
 * back to the edit's own listener (app.recorder2.PitchListener) to close the waiting dialog and
 * start the preview once the audio is ready.
 */
public interface PitchProcessListener {
}
