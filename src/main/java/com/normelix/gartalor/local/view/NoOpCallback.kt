/*
 * Function object that does nothing when called as a no-argument callback.
 */
package com.normelix.gartalor.local.view

class NoOpCallback : () -> Unit{
    override fun invoke() {
        // 什么都不做
    }
}
