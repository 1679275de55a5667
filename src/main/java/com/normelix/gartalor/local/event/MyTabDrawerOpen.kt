/*
 * Event with a mutable isOpen flag that the creator must supply.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class MyTabDrawerOpen(var isOpen: Boolean){
}
