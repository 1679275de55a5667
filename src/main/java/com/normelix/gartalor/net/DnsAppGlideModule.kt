/*
 * When the stored dns_enable flag is on (default true) and privacy has been agreed, Glide's
 * GlideUrl-to-stream loader is replaced with an OkHttp-backed one using custom DNS and event
 * listeners. Otherwise Glide keeps its default loader.
 */
package com.normelix.gartalor.net

import android.content.Context
import app.login.UserSession
import app.net.MiitIdSource
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.OkHttpClient
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.talvetra.mmdns.MMOkHttpDns
import net.jalvovia.HttpErrorListener
import prefs.SpUtils
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import java.util.concurrent.TimeUnit

class DnsAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Both conditions must hold, and a missing dns_enable preference counts as enabled.
        if (SpUtils.getBoolean("dns_enable", true) && UserSession.isPrivacyAgreed()) {
            val builder = OkHttpClient.Builder()
            // Connect and read each time out after 5000 ms for every image request sent through
            // this client.
            builder.connectTimeout(5000L, TimeUnit.MILLISECONDS)
            builder.readTimeout(5000L, TimeUnit.MILLISECONDS)
            // Host names are resolved through MMOkHttpDns rather than the system resolver.
            builder.dns(MMOkHttpDns("YOUR_MMDNS_APP_ID"))
            builder.eventListener(MiitIdSource())
            // If HttpErrorListener.FACTORY is null, this throws during Glide setup.
            builder.eventListenerFactory(HttpErrorListener.FACTORY ?: throw NullPointerException("eventListenerFactory == null"))
            registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(builder.build()))
        }
    }
}
