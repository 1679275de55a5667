package app.binding;

import app.media.MediaOutput;

/**
 * Binder callbacks: a Binder takes a value and the media output it is shown on.
 */
public interface Bindings {
    interface Binder {
        void bind(Object value, MediaOutput output);
    }
}
