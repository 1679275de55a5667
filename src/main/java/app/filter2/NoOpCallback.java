/*
 * A FilterGroup.FilterGroupCallback with no members of its own; FilterPipeline attaches one to its
 * sticker filter group.
 */
package app.filter2;

import gpufilter.FilterGroup;

@SuppressWarnings({"all"})
public final class NoOpCallback implements FilterGroup.FilterGroupCallback {
}
