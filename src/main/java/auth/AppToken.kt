package auth

/** The app id that an SDK's open configuration is read and cached under. */
class AppToken(val appId: String?)
