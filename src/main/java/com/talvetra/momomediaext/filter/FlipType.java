package com.talvetra.momomediaext.filter;

/**
 * How the live picture is mirrored: not at all, left to right, or top to bottom.
 */
public enum FlipType {
    NONE,
    HORIZONTAL,
    VERTICAL
}
