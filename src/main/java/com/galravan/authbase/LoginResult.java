package com.galravan.authbase;

/**
 * Result of a carrier one-tap token request: whether it succeeded, the carrier's result code and
 * description, and the token (and telecom access code) that the login request sends on.
 */
public class LoginResult {
    public boolean success;
    public String resultCode;
    public String desc;
    public String token;
    public String accessCode;

    @Override
    public String toString() {
        return "LoginResult{success=" + success + ", resultCode=" + resultCode + ", desc=" + desc
                + ", token=" + token + ", accessCode=" + accessCode + "}";
    }
}
