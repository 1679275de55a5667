/*
 * Size choice with two constants, BIG and SMALL, carrying no data.
 */
package app.videocomment;

public enum ItemSize {
    BIG,
    SMALL
}
