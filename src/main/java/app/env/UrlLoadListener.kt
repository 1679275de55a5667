/*
 * Implements ResultCallback with every callback left empty, so each notification is ignored.
 */
package app.env

import app.paramsettings.listeners.ResultCallback

class UrlLoadListener : ResultCallback {
    override fun onCancel() {
    }

    override fun onError() {
    }

    override fun onFinish() {
    }

    override fun onReady() {
    }

    override fun onResult(url: String, host: String) {
    }
}
