/*
 * Reconciles a fetched splash configuration with the cached one and schedules downloads for
 * resources that are not yet ready. An item counts as ready only when its file exists and the
 * cached entry for the same URL was ready. The new configuration, with these flags, then replaces
 * the cache.
 */
package app.home

import android.text.TextUtils
import app.color.FlagHolder
import prefs.SpUtils
import com.google.gson.Gson
import com.normelix.gartalor.local.bean.SplashList
import java.io.File

class SplashListProcessor(private val owner: MainViewModel) : (SplashList?) -> Unit {

    override fun invoke(newConfig: SplashList?) {
        newConfig?.let {
            val cache = SpUtils.getString(owner.splashConfigKey, "")
            val config = if (!TextUtils.isEmpty(cache)) {
                val gson = Gson()
                // Cached items are indexed by resource URL, and with duplicate URLs the last one
                // wins. If the cached lists is null, the map is null, and the lookup below treats
                // every item as not ready.
                gson.fromJson(cache, SplashList::class.java).lists?.associateBy { ele -> ele.resource?.url }
            } else {
                mapOf()
            }
            newConfig.lists?.let { list ->
                for (item in list) {
                    item.resource?.let { res ->
                        val fileName = MainViewModel.lastPathSegment(res.url)
                        // An item whose URL yields an empty file name is skipped and keeps its
                        // isReady value as received.
                        if (fileName.isNotEmpty()) {
                            val target = File(MainViewModel.getInnerFilePath(item.endTime.toString()))
                            // Exceptions from creating the directory are only printed and
                            // processing continues. If the directory still does not exist, no
                            // download is scheduled below.
                            try {
                                if (!target.exists()) target.mkdirs()
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                            val check = File(target, fileName)
                            // A present file is not enough. For example, if its cached entry has
                            // isReady false, or no entry exists because the cache is empty on a
                            // first run, the file is downloaded again.
                            if (check.exists() && config?.get(res.url)?.isReady == true) {
                                FlagHolder.checkFlagAlt()
                                item.isReady = true
                            } else {
                                item.isReady = false
                                val listener = SplashExistsHandler(
                                    resource = res,
                                    fileName = fileName,
                                    item = item,
                                    owner = owner,
                                    list = newConfig,
                                )
                                if (target.exists()) listener.invoke(target)
                            }
                        }
                    }
                }
            }
            // The cache is written even when newConfig.lists is null, while a null newConfig
            // leaves it untouched.
            SpUtils.put(Gson().toJson(newConfig), owner.splashConfigKey)
        }
    }

}
