package app.bridge2

import android.content.Intent
import app.analytics.BoostRouter
import media.camera.DebugFlags
import app.analytics.RouteRequest
import app.analytics.StatsTracker
import com.normelix.gartalor.flutter.FlutterActivity
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.profile.ProfileActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import java.util.Objects

class FlutterNavigator : BoostRouter {

    override fun open(intent: RouteRequest) {
        // The choice is passed on as the enum's name string, not as the enum itself.
        val enum = if (intent.transparent) {
            FlutterActivityLaunchConfigs.BackgroundMode.opaque
        } else {
            FlutterActivityLaunchConfigs.BackgroundMode.transparent
        }.name

        // An existing HashMap is reused and any other map is copied into one, since the extra
        // needs a Serializable type. Null params give a null extra.
        val urlParams: HashMap<String, Any?>? = with(intent.params) {
            this as? HashMap<String, Any?> ?: this?.let { HashMap(it) }
        }

        val flutterActivity = StatsTracker.Holder.instance.currentActivity()

        val url = intent.url

        val newIntent = Intent(flutterActivity, FlutterActivity::class.java)
            .putExtra("cached_engine_id", "flutter_boost_default_engine")
            .putExtra("destroy_engine_with_activity", true)
            .putExtra("background_mode", enum)
            .putExtra("url", url)
            .putExtra("url_param", urlParams)
            .putExtra("unique_id", intent.uniqueId ?: DebugFlags.uniqueIdFor(url))

        StatsTracker.Holder.instance.currentActivity().startActivity(newIntent)
    }

    /**
     * Only acts while a FlutterActivity is on top. Any other activity, or an unknown url, is
     * ignored.
     */
    override fun openNative(request: RouteRequest) {

        if (StatsTracker.Holder.instance.currentActivity() !is FlutterActivity) return

        when {
            request.url.equals("localProfile") -> {
                val intent = Intent(StatsTracker.Holder.instance.currentActivity(), ProfileActivity::class.java)
                val userId = request.params["userId"]
                // A missing userId throws NullPointerException here, before anything is launched.
                Objects.requireNonNull(userId)
                intent.putExtra("uid", userId.toString())
                val fragment = (StatsTracker.Holder.instance.currentActivity() as FlutterActivity).flutterFragment
                // The result goes back to the Flutter fragment under the caller's requestCode.
                fragment.startActivityForResult(intent, request.requestCode)
            }
            request.url.equals("feedDetail") -> {
                // postId, from and commentId are all required. Each missing one throws
                // NullPointerException, so no partial launch happens.
                FeedDetailActivity.start(
                    StatsTracker.Holder.instance.currentActivity(),
                    request.params["postId"].run {
                        Objects.requireNonNull(this)
                        toString()
                    },
                    -1,
                    1,
                    request.params["from"].run {
                        Objects.requireNonNull(this, "")
                        toString()
                    },
                    request.params["commentId"].run {
                        Objects.requireNonNull(this, "")
                        toString()
                    },
                    false,
                    false,
                    false
                )
            }
        }
    }

    override fun close() {
    }
}
