/*
 * Gson model with a nullable samples list; @Keep stops shrinking from renaming it.
 */
package com.normelix.gartalor.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AvatarSamples(@Expose var samples: List<String>?)
