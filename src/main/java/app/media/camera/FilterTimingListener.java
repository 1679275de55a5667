/*
 * Retunes the encoder's slideshow timing when the transition effect changes. Three effect indices
 * get 2500 ms per image with 500 ms transitions, and every other index gets 3000 ms and 1000 ms. A
 * repeated index returns early, and currentFilterType records the applied index so the next call
 * can compare against it.
 */
package app.media.camera;

import project.android.imageprocessing.filter.effect.EffectFilter;
import project.android.imageprocessing.filter.effect.FilterChangeListener;

/**
 * Adjusts image and transition durations of the image move encoder to the chosen transition filter.
 */
public final class FilterTimingListener implements FilterChangeListener {
    public final ImageMoveEncoder encoder;
    public FilterTimingListener(ImageMoveEncoder encoder) {
        this.encoder = encoder;
    }
    @Override
    public void onFilterChanged(int filterType) {
        if (filterType == encoder.currentFilterType) {
            return;
        }
        if (filterType == EffectFilter.FILTER_DIFFUSION_INDEX
                || filterType == EffectFilter.FILTER_BOTTOM_TO_TOP_INDEX
                || filterType == EffectFilter.FILTER_RIGHT_TO_LEFT_INDEX) {
            encoder.imageDurationMs = 2500;
            encoder.transitionMs = 500;
        } else {
            encoder.imageDurationMs = 3000;
            encoder.transitionMs = 1000;
        }
        encoder.currentFilterType = filterType;
    }
}
