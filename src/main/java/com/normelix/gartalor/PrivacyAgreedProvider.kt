package com.normelix.gartalor

import privacy.isAgreePrivacy

/**
 * Each call forwards to isAgreePrivacy, so it reads the current consent value rather than a cached
 * one.
 */
object PrivacyAgreedProvider : () -> Boolean by ::isAgreePrivacy
