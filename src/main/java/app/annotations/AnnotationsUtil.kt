/*
 * Merges two annotation sets; an empty side yields the other unchanged.
 */
package app.annotations

fun composeAnnotations(first: Annotations, second: Annotations): Annotations {
    return when {
        first.isEmpty() -> second
        second.isEmpty() -> first
        else -> CompositeAnnotations(first, second)
    }
}
