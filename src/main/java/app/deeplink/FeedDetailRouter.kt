/*
 * Routes a bundle to a feed screen. It reads a face-verification flag and an "id", then asks the
 * activity-scoped FeedDetailViewModel for that feed. The returned theme decides between the
 * all-answers screen and the detail screen.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.color.FlagHolder
import app.feed.callback2.FeedDetailViewModel
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.net.ApiException
import kotlin.jvm.internal.Ref

class FeedDetailRouter: ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        val forceVerifyFaceStr = bundle.getString("forceVerifyFace")
        // Held in a Ref so the success lambda below reads the value set here; only the exact
        // string "true" sets it, and a null or other string leaves it false.
        val forceVerifyFace = Ref.BooleanRef()
        if (TextUtils.equals(forceVerifyFaceStr, "true")) {
            forceVerifyFace.element = true
        }
        FlagHolder.checkFlagAlt()

        val id = bundle.getString("id")
        // Nothing opens unless an id is present and the activity can own ViewModels, because
        // ViewModelProvider needs a ViewModelStoreOwner.
        if (id != null && activity is ViewModelStoreOwner) {
            ViewModelProvider(activity).get(FeedDetailViewModel::class.java)
                .getFeedDetail(id, "GOTO", {
                    // theme 为 2 时打开全部回答页，否则打开详情页
                    if (it.theme == 2) {
                        AllAnswersActivity.Launcher.startWithDefaults(activity, id, "GOTO", -1, forceVerifyFace.element)
                    } else {
                        // A missing commentId is passed on as an empty string.
                        FeedDetailActivity
                            .start(activity, id, -1, it.theme, "GOTO", bundle.getString("commentId") ?: "", forceVerifyFace.element)
                    }
                }, ApiErrorCallback)
        }
    }

    /**
     * A single shared instance serves as getFeedDetail's error callback; its invoke has an empty
     * body.
     */
    object ApiErrorCallback : (ApiException?) -> Unit {
        override fun invoke(exception: ApiException?) {
        }

    }
}
