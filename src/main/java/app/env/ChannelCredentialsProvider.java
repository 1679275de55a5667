/*
 * Supplies three fixed credential pairs through the PairProvider methods: each pairs an app id
 * with a key, a public key or a secret. Every call builds a new Pair from constant strings, so
 * callers share no state.
 */
package app.env;

import app.auth.PairProvider;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class ChannelCredentialsProvider implements PairProvider {
    @NotNull
    @Override
    public final Pair<String, String> getFirstPair() {
        return new Pair<>(
                "YOUR_FIRST_APP_ID",
                "YOUR_FIRST_APP_KEY"
        );
    }

    @NotNull
    @Override
    public final Pair<String, String> getSecondPair() {
        return new Pair<>(
                "YOUR_SECOND_APP_ID",
                "YOUR_SECOND_PUBLIC_KEY"
        );
    }

    @NotNull
    @Override
    public final Pair<String, String> getThirdPair() {
        return new Pair<>(
                "YOUR_THIRD_APP_ID",
                "YOUR_THIRD_APP_SECRET"
        );
    }
}
