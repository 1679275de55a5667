package app.env;

import app.login.UserSession;

import oaid2.PrivacyChecker;

public final class PrivacyAgreementChecker implements PrivacyChecker {
    @Override
    public final boolean isAgreed() {
        return UserSession.isPrivacyAgreed();
    }
}
