/*
 * Enables the OAID config only when UserSession reports that the privacy agreement was accepted.
 */
package app.env;

import app.login.UserSession;

import oaid2.OaidConfig;

public final class PrivacyAgreementChecker implements OaidConfig {
    @Override
    public final boolean enabled() {
        return UserSession.isPrivacyAgreed();
    }
}
