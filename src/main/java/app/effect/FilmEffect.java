/*
 * Chains film noise, grayscale and the letterbox panels into one effect. Frames enter at the noise
 * stage, pass through grayscale, and leave from the letterbox stage, which forwards to this
 * object.
 */
package app.effect;

import project.android.imageprocessing.filter.c_2;

/**
 * This effect creates a film-like effect.
 * It is a chain of {@link FilmNoiseFilter}, {@link GrayscaleFilter}, {@link LetterboxFilter}
 */
public final class FilmEffect extends c_2
{

    public FilmEffect()
    {
        FilmNoiseFilter filmNoiseFilter = new FilmNoiseFilter();
        // All three parameters are set to 1.0. If they were left at their default of 0, the noise
        // and line terms in the FilmNoiseFilter shader would add nothing to the frame.
        filmNoiseFilter.countValue = 1.0f;
        filmNoiseFilter.linesValue = 1.0f;
        filmNoiseFilter.noiseValue = 1.0f;

        GrayscaleFilter grayscaleFilter = new GrayscaleFilter();

        LetterboxFilter letterboxFilter = new LetterboxFilter();

        filmNoiseFilter.addTarget(grayscaleFilter);
        grayscaleFilter.addTarget(letterboxFilter);
        letterboxFilter.addTarget(this);

        registerEffectInnerFilter(filmNoiseFilter);
        registerEffectInnerFilter(grayscaleFilter);
        registerEffectInnerFilter(letterboxFilter);
        registerFilter(filmNoiseFilter);
        registerFilter(grayscaleFilter);
        registerFilter(letterboxFilter);
        registerInitialFilter(filmNoiseFilter);
        registerTerminalFilter(letterboxFilter);
    }
}
