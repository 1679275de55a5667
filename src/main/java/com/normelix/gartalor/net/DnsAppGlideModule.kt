package com.normelix.gartalor.net

import android.content.Context
import app.login.UserSession
import app.net.MiitIdSource
import b00.o_2
import b00.w_2
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.talvetra.mmdns.MMOkHttpDns
import net.jalvovia.HttpErrorListener
import prefs.SpUtils
import s5.a_2
import java.util.concurrent.TimeUnit

class DnsAppGlideModule : a_2() {
    override fun b(context: Context, glide: Glide, registry: Registry) {
        // Nothing is registered unless the dns_enable preference (default true) is on and privacy
        // was agreed.
        if (SpUtils.getBoolean("dns_enable", true) && UserSession.isPrivacyAgreed()) {
            val builder = w_2.b()
            // Two 5000 ms limits are applied to the client.
            builder.d(5000L, TimeUnit.MILLISECONDS)
            builder.b(5000L, TimeUnit.MILLISECONDS)
            builder.r = MMOkHttpDns("YOUR_MMDNS_APP_ID")
            builder.g = o_2.factory(MiitIdSource())
            // Throws NullPointerException when HttpErrorListener.FACTORY is null, so no loader
            // gets registered.
            builder.g = HttpErrorListener.FACTORY ?: throw NullPointerException("eventListenerFactory == null")
            registry.l(OkHttpUrlLoader.Factory(w_2(builder)))
        }
    }
}
