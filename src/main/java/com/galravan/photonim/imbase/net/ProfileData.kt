/*
 * Kept profile response that maps string keys to UserProfileData entries.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class ProfileData (
        @Expose
        var userMap: HashMap<String, UserProfileData>)
