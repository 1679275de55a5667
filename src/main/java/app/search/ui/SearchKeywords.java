/*
 * Holds a single process-wide mutable set of keyword strings, shared through a static field.
 */
package app.search.ui;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

public final class SearchKeywords {

    @NotNull
    public static final HashSet<String> keywords = new HashSet<String>();


}
