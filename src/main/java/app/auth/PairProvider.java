package app.auth;

import pair.Pair2;

import org.jetbrains.annotations.NotNull;

public interface PairProvider {

    @NotNull
    Pair2<String, String> getFirstPair();

    @NotNull
    Pair2<String, String> getSecondPair();

    @NotNull
    Pair2<String, String> getThirdPair();
}
