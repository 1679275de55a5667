/*
 * Mutable holder for a push token string, null until assigned.
 */
package app.push3;

public final class PushToken {

    public String token;
}
