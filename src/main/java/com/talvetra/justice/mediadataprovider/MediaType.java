/*
 * Kinds of media; each constant's int is passed to the constructor and discarded.
 */
package com.talvetra.justice.mediadataprovider;

public enum MediaType {
    DEFAULT(0),
    IMAGE(1),
    ANIMATION(2),
    AUDIO(3),
    VIDEO(4);

    MediaType(int value) {}
}
