/*
 * Declares three getters, each returning a non-null pair of strings for implementers to supply.
 */
package app.auth;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface PairProvider {

    @NotNull
    Pair<String, String> getFirstPair();

    @NotNull
    Pair<String, String> getSecondPair();

    @NotNull
    Pair<String, String> getThirdPair();
}
