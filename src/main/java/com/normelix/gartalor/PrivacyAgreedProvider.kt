/*
 * Delegates a Boolean function to UserManager.isAgreePrivacy and returns its result unchanged.
 */
package com.normelix.gartalor

import com.normelix.gartalor.ud.UserManager

object PrivacyAgreedProvider : () -> Boolean by UserManager::isAgreePrivacy
